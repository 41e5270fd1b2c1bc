/*
 * Runs as a queued job that fetches a cursor from the beacon API, not the main v3 API, and posts
 * it on the app event bus as a CursorEventDetail. It takes no inputs, so every run sends the same
 * request. onRun enqueues the call and returns, and the Retrofit callback posts the model when the
 * reply is a 200 with a body. Any other reply code, or an exception during setup, posts null with
 * false.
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
 * Gets the subscriber cursor from the beacon service for the event card and posts it as a
 * sticky CursorEventDetail.
 */
public class GetEventStatsJob extends BaseJob {

    /**
     * The constructor only sets the priority and tag, because the request needs no arguments.
     */
    public GetEventStatsJob() {
        super(new Params(1).addTags("cursor-state"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            // The request goes through getApiBeaconFactoryV3, a separate factory from the one the
            // other jobs in the package use.
            Root.getInstance().getApiBeaconFactoryV3()
                    .getApi()
                    .getCursor()
                    .enqueue(new Callback<CursorResponse>() {
                        @Override
                        public void onResponse(Call<CursorResponse> call, Response<CursorResponse> response) {
                            // Only a 200 reply with a parsed body is posted as success.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<CursorResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while the beacon call is being built or enqueued.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(CursorResponse model, boolean success) {
        // A sticky CursorEventDetail replaces the previous cursor result on the bus.
        Root.getInstance().getEventBus().postSticky(new Event.CursorEventDetail(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts null with false.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
