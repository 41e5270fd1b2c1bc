/*
 * Runs as a queued job that asks the v3 API for the events recommended alongside one event and
 * posts the resulting FeatureModel on the app event bus. The request carries the event id and the
 * user's token, in constructor order. onRun enqueues the call and returns, and the Retrofit
 * callback posts the outcome later. This FeatureModel is the feature-package type, not the
 * eventdetails one used by the detail and stream jobs. Only a 200 reply with a body counts as
 * success.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the events recommended with an event and posts them as a sticky eventRecommendationEvent.
 */
public class GetEventRecommendationListJob extends BaseJob {

    /**
     * The event id is passed to getEventsRecommendation unchanged, with no null check.
     */
    private final String eventId;
    private final String access_token;

    public GetEventRecommendationListJob(String eventId, String access_token) {
        // The tag lets a pending recommendation load be cancelled by tag.
        super(new Params(1).addTags("event-recommendation"));
        this.eventId = eventId;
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
                    .getEventsRecommendation(eventId, access_token)
                    .enqueue(new Callback<FeatureModel>() {
                        @Override
                        public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                            // A 200 with a null body, or any other code such as 500, posts null
                            // and false.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<FeatureModel> call, Throwable t) {
                            // Failure is posted first, then the message is logged.
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Reached only when the call cannot be created or enqueued.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        // The sticky eventRecommendationEvent stays on the bus until a newer one replaces it.
        Root.getInstance().getEventBus().postSticky(new Event.eventRecommendationEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancelled job reports failure with no model.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
