/*
 * Runs as a queued job that fetches one event's details by id with the user's token from the v3
 * API and posts them on the app event bus. getEventsDetailList takes the id first and the token
 * second, which is the reverse of the constructor order. onRun enqueues the request and returns,
 * and the callback posts the outcome. Unlike the equality checks elsewhere in the package, success
 * here is decided by isSuccessful, so any 2xx code counts.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one event by id for the event card and posts it as a sticky EventDetailsEvent.
 */
public class GetEventDetailJob extends BaseJob {

    /**
     * The token is passed as-is to the request.
     */
    private final String access_token;
    private final String id;

    public GetEventDetailJob(String access_token, String id) {
        // The tag lets the event-card detail load be cancelled by tag.
        super(new Params(1).addTags("event-detail"));
        this.access_token = access_token;
        this.id = id;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getEventsDetailList(id, access_token)
                    .enqueue(new Callback<FeatureModel>() {
                        @Override
                        public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                            // A non-2xx status is flagged false; the model is null then.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<FeatureModel> call, Throwable t) {
                            // A network or parse failure posts null with false but writes nothing
                            // to the log.
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Reached only if the request cannot be built or enqueued.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        // A sticky EventDetailsEvent replaces the previous one, so reopening the card shows the
        // latest result.
        Root.getInstance().getEventBus().postSticky(new Event.EventDetailsEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts a failure result, just like a failed request.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
