/*
 * Runs one v3 upload-signature request per job and turns each outcome into a sticky
 * ProfileSignatureEvent. onRun returns as soon as the call is enqueued. The callback, the catch
 * block and onCancel all funnel into sendEvent, so a failure reaches listeners as a null model
 * with false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.profile.signature.UploadSignatureResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests an upload signature for an access token and posts it as a sticky ProfileSignatureEvent.
 */
public class GetProfileSignatureJob extends BaseJob {

    private final String access_token;

    public GetProfileSignatureJob(String access_token) {
        super(new Params(1).addTags("profile-signature"));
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
                    .getUploadSignature(access_token)
                    .enqueue(new Callback<UploadSignatureResponse>() {
                        @Override
                        public void onResponse(Call<UploadSignatureResponse> call, Response<UploadSignatureResponse> response) {
                            // Only status 200 counts as success, so a 201 or 204 posts whatever
                            // body came back with false, and any non-2xx status posts null with
                            // false.
                            sendEvent(response.body(), response.code() == 200);
                        }

                        @Override
                        public void onFailure(Call<UploadSignatureResponse> call, Throwable t) {
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(UploadSignatureResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.ProfileSignatureEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation also posts a failure event, so a listener waiting on this request is not
        // left without an answer.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
