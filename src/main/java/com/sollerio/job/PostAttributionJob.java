/*
 * Sends an attribution request model to the v3 API with the user's access token. The reply is
 * typed as a String and ignored, and failures are only written to the error log. Cancellation is a
 * no-op.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.model.response.AttributionRequestModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports a subscription attribution. Fire and forget: no screen waits for the reply, so no
 * event is posted.
 */
public class PostAttributionJob extends BaseJob {

    private final String access_token;
    /**
     * Passed unchanged as the request body of postAttribution; the job never reads or alters it.
     */
    private final AttributionRequestModel attributionRequestModel;

    public PostAttributionJob(String access_token, AttributionRequestModel attributionRequestModel) {
        super(new Params(1).addTags("attribution"));
        this.access_token = access_token;
        this.attributionRequestModel = attributionRequestModel;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .postAttribution(access_token, attributionRequestModel)
                    .enqueue(new Callback<String>() {
                        // Any status, success or error, lands here and is dropped without
                        // inspection.
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // A throw while issuing the request is only logged. The job still completes normally
            // because the exception is not rethrown.
            Util.showErrorLog(e.getMessage());
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning null here matters only for a Throwable that escapes onRun, since Exceptions
        // are caught above.
        return null;
    }
}
