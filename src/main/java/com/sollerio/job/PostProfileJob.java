/*
 * Sends the edited profile to the v3 API and posts a sticky PostProfileEvent carrying the saved
 * ProfileModel, a success flag and a message string. On success the message is empty. On an error
 * status it is read from the error body's JSON. On a transport failure or a throw it is the
 * exception's message, which may be null.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.ProfileRequestModel;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.util.Util;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the edited profile and posts a sticky PostProfileEvent. A refusal carries the server's
 * "message" from the error body, which the account screen shows as a toast.
 */
public class PostProfileJob extends BaseJob {

    private final String access_token;
    /**
     * Passed unchanged as the request body of postProfile.
     */
    private final ProfileRequestModel profileRequestModel;

    public PostProfileJob(String access_token, ProfileRequestModel profileRequestModel) {
        super(new Params(1).addTags("post-profile"));
        this.access_token = access_token;
        this.profileRequestModel = profileRequestModel;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .postProfile(access_token, profileRequestModel)
                    .enqueue(new Callback<ProfileModel>() {
                        @Override
                        public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                            // Only an exact 200 with a parsed body counts as saved; any other
                            // status goes to the error-body branch.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true, "");
                            } else {
                                // Starts empty, so a missing or unparsable error body still posts
                                // a failure, with an empty message.
                                String messageVal = "";
                                try {
                                    // Example: an error body holding a JSON object whose message
                                    // key is Email taken yields Email taken. A body that lacks the
                                    // key or is not JSON throws here, is logged, and leaves the
                                    // message empty.
                                    messageVal = new JSONObject(response.errorBody().string()).getString("message");
                                } catch (Exception e) {
                                    Util.showErrorLog(e);
                                }
                                sendEvent(null, false, messageVal);
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileModel> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            // The throwable's message becomes the event text and may be null.
                            sendEvent(null, false, t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false, e.getMessage());
        }
    }

    private void sendEvent(ProfileModel model, boolean success, String messageVal) {
        Root.getInstance().getEventBus().postSticky(new Event.PostProfileEvent(model, success, messageVal));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts failure with an empty message.
        sendEvent(null, false, "");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
