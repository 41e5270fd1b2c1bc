/*
 * Runs as a queued job that loads an event's gating data by event id and user token from the v3
 * API and posts it to the app event bus. getEventsGatingList takes eventId before the token, the
 * reverse of the constructor order. onRun enqueues the Retrofit call and returns, so the callback
 * supplies the result later. Only a 200 reply with a body is posted as success. Any other code, a
 * network failure, an exception during setup, or a cancel posts null with false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.GatingResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the access-code gate texts of an event and posts them as a sticky EventDetailsGatingEvent.
 */
public class GetEventGettingJob extends BaseJob {

    /**
     * The token is sent unchanged with the gating request.
     */
    private final String access_token;
    private final String eventId;

    public GetEventGettingJob(String access_token, String eventId) {
        // The tag string is used as it stands; cancelling by tag must use this exact spelling.
        super(new Params(1).addTags("event-gatting"));
        this.access_token = access_token;
        this.eventId = eventId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getEventsGatingList(eventId, access_token)
                    .enqueue(new Callback<GatingResponse>() {
                        @Override
                        public void onResponse(Call<GatingResponse> call, Response<GatingResponse> response) {
                            // Code 200 alone is not enough: a 200 that parses to a null body is
                            // also posted as failure.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<GatingResponse> call, Throwable t) {
                            // Subscribers are told of the failure before it is logged.
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions from building or enqueuing the call only.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(GatingResponse model, boolean success) {
        // Posted sticky, so the latest EventDetailsGatingEvent stays on the bus for late
        // subscribers.
        Root.getInstance().getEventBus().postSticky(new Event.EventDetailsGatingEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancelled job posts a failure result with no model.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
