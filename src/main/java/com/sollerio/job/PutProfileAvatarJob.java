/*
 * Tells the V3 API to use an already uploaded image URL as the user's avatar and reports the
 * outcome as a sticky PutProfileAvatarEvent. The image itself is not sent; only its URL string
 * goes in the request. onRun enqueues the call and returns at once, and the reply, a network
 * failure, a thrown exception or cancellation each lead to sendEvent.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.util.Util;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores an uploaded image URL as the user's avatar and posts a sticky PutProfileAvatarEvent.
 */
public class PutProfileAvatarJob extends BaseJob {

    private final String access_token;
    private final String url;

    public PutProfileAvatarJob(String access_token, String url) {
        super(new Params(1).addTags("profile-avatar"));
        this.access_token = access_token;
        this.url = url;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .updateProfileAvatar(access_token, url)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The reply stays a raw, unparsed ResponseBody; on a non-2xx status
                            // Retrofit gives null here, so the event carries null with success
                            // false.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the call and reports them the
            // same way as a network failure.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(ResponseBody model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.PutProfileAvatarEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
