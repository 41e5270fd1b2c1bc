/*
 * Asks the v3 API whether the user follows one artist or venue, and posts the answer as a sticky
 * FollowingEvent. Unlike the feature jobs, every outcome posts an event. A 200 with a body posts
 * the reply. An error status, a transport failure, a throw while issuing the call or a
 * cancellation each post a null model with success false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.following.Following;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks whether the user follows an artist or venue and posts a sticky FollowingEvent.
 */
public class GetFollowingJob extends BaseJob {

    /**
     * Passed to getFollowing in this order, together with the access token captured at
     * construction.
     */
    private final String type;
    private final String uid;
    private final String access_token;

    public GetFollowingJob(String type, String uid, String access_token) {
        super(new Params(1).addTags("following"));
        this.type = type;
        this.uid = uid;
        this.access_token = access_token;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getFollowing(type, uid, access_token)
                    .enqueue(new Callback<Following>() {
                        @Override
                        public void onResponse(Call<Following> call, Response<Following> response) {
                            // Only an exact 200 with a body counts. For example, a 201 falls to
                            // the else branch and posts failure, even though Retrofit treats it as
                            // successful.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<Following> call, Throwable t) {
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(Following model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.FollowingEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts the same null-model failure as the other error paths.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
