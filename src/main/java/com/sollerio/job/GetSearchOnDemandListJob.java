/*
 * Fetches the on-demand feature list for a scope and posts it as a sticky featureSearchEvent. A
 * successful response with data is reported as success whatever type the first entity's video
 * previews have. A successful but empty list posts nothing. HTTP errors, network failures, build
 * errors and cancellation post null with false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.feature.FeatureModel;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSearchOnDemandListJob extends BaseJob {

    private final String scope;

    public GetSearchOnDemandListJob(String scope) {
        // Placed in a queue group instead of tagged, so jobs sharing "feature-list-ondemand" run
        // one at a time in order rather than in parallel.
        super(new Params(1).groupBy("feature-list-ondemand"));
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
                            // Nothing is posted for an empty data list.
                            if (response.isSuccessful() && response.body().getData().size() > 0) {
                                // getVideoPreviews can be a Boolean or a VideoPreviews; every
                                // branch, and a first item without entities, posts the same body
                                // flagged true.
                                if (response.body().getData().get(0).getEntities().isEmpty()
                                        || response.body().getData().get(0).getEntities().get(0).getVideoPreviews() instanceof Boolean) {
                                    // Reached when the first item has no entities or its first
                                    // entity's previews are a Boolean; the isEmpty test runs
                                    // first, so get(0) is never called on an empty entity list.
                                    sendEvent(response.body(), true);
                                } else {
                                    if (response.body().getData().get(0).getEntities().get(0).getVideoPreviews() instanceof VideoPreviews) {
                                        sendEvent(response.body(), true);
                                    } else {
                                        sendEvent(response.body(), true);
                                    }
                                }
                            } else if (!response.isSuccessful()) {
                                // Example: a 404 posts null with false here, while a 200 whose
                                // data list is empty matches neither branch.
                                sendEvent(null, false);
                            }

                        }

                        @Override
                        public void onFailure(Call<FeatureModel> call, Throwable t) {
                            // Network or conversion failures are logged before the failure event
                            // is posted.
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.featureSearchEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts a failure, which keeps a cancelled request distinguishable from an
        // empty list, since an empty list posts nothing.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
