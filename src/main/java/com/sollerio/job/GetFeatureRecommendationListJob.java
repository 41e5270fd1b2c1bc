/*
 * Fetches the feature rails of an event-based scope from the same endpoint the other feature jobs
 * call, and posts them as a sticky featureRecommendationEvent. Only the event type differs from
 * those jobs, so listeners tell the results apart by type rather than by scope.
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
 * Loads the feature rails of a scope ("event_" + id) and posts them as a sticky
 * featureRecommendationEvent.
 */
public class GetFeatureRecommendationListJob extends BaseJob {

    private final String scope;

    public GetFeatureRecommendationListJob(String scope) {
        // Priority 1 under the "feature-recommendation" tag.
        super(new Params(1).addTags("feature-recommendation"));
        this.scope = scope;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getFeaturesOnDemandList(scope)
                    .enqueue(new Callback<FeatureModel>() {
                        @Override
                        public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                            // Nothing is posted for an error status or an empty data list.
                            if (response.isSuccessful() && response.body().getData().size() > 0) {
                                // Both a 2xx status and a non-empty data list are required.
                                // Anything else, including a transport failure in onFailure,
                                // produces no event.
                                sendEvent(response.body(), true);
                            }
                        }

                        @Override
                        public void onFailure(Call<FeatureModel> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            // A failure event with a null model is posted when the request cannot be issued at
            // all.
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.featureRecommendationEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancelling posts the same failure event as a throw in onRun.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
