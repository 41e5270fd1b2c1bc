/*
 * Asks the beacon API for a cursor through its own factory rather than the main v3 one, and posts
 * it as a sticky CursorEvent. The request carries no parameters from the job. The callback, the
 * catch block and onCancel all route through sendEvent.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.CursorResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class to get subscriber cursor for beacon service
 */

public class GetStatsJob extends BaseJob {

    public GetStatsJob() {
        // Priority 1 and tagged "cursor"; the job holds no state of its own.
        super(new Params(1).addTags("cursor"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiBeaconFactoryV3()
                    .getApi()
                    .getCursor()
                    .enqueue(new Callback<CursorResponse>() {
                        @Override
                        public void onResponse(Call<CursorResponse> call, Response<CursorResponse> response) {
                            // Both checks are needed, because status 200 alone can still come with
                            // a null body, and a 201 or 204 is treated as a failure. For example,
                            // a 204 posts null with false.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<CursorResponse> call, Throwable t) {
                            // Network and conversion errors post false, like a non-200 response.
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(CursorResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.CursorEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts the same null-and-false event as a failed request.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
