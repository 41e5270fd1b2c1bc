/*
 * Asks the beacon API for per-event stats for a set of ids and reports them as a sticky
 * CursorStatEvent. A result counts as success only when the status is 200, a body is present and
 * its data list is non-empty. All other outcomes post null with false, including cancellation.
 * Network failures are both logged and sent to Sentry.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.GetUserStatResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the comma-separated event ids to the beacon API and posts the returned stats as a sticky
 * CursorStatEvent.
 */
public class GetUserStatsJob extends BaseJob {

    /**
     * Package-private and mutable; whatever value it holds when onRun executes is sent to
     * getCursor.
     */
    String eventIds;

    public GetUserStatsJob(String eventIds) {
        super(new Params(1).addTags("cursor-state"));
        this.eventIds = eventIds;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiBeaconFactoryV3()
                    .getApi()
                    .getCursor(eventIds)
                    .enqueue(new Callback<GetUserStatResponse>() {
                        @Override
                        public void onResponse(Call<GetUserStatResponse> call, Response<GetUserStatResponse> response) {
                            // The checks run left to right, so getData() is read only after the
                            // body is known to be present. For example, a 200 with an empty data
                            // list posts null with false.
                            if (response.code() == 200 && response.body() != null && response.body().getData().size() > 0) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetUserStatResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            // getClass() names the anonymous callback, not the job.
                            Util.captureSentryException(getClass().getName()+" "+t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Errors here are logged but, unlike those in onFailure, not sent to Sentry.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(GetUserStatResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.CursorStatEvent(model, success));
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
