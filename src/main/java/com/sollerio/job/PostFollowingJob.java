/*
 * Asks the v3 API to follow one artist or venue for the user and posts the reply as a sticky
 * RequestFollowingEvent. It takes the same type, uid and token as GetFollowingJob. Here, though,
 * success follows Retrofit's isSuccessful rather than an exact 200 check.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.following.request.RequestFollowing;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows an artist or venue (type "artists"/"venues") and posts a sticky RequestFollowingEvent.
 */
public class PostFollowingJob extends BaseJob {

    private final String type;
    private final String uid;
    private final String access_token;

    public PostFollowingJob(String type, String uid, String access_token) {
        // Priority 1 under the "post-following" tag.
        super(new Params(1).addTags("post-following"));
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
                    .postFollowing(type, uid, access_token)
                    .enqueue(new Callback<RequestFollowing>() {
                        @Override
                        public void onResponse(Call<RequestFollowing> call, Response<RequestFollowing> response) {
                            // Example: a 201 reply posts its body with success true, while a 4xx
                            // reply posts a null body with success false.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<RequestFollowing> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            // Logged first, then reported as a failure with a null model.
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(RequestFollowing model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.RequestFollowingEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exceptions are handled in onRun, so this hook sees only other Throwables.
        return null;
    }
}
