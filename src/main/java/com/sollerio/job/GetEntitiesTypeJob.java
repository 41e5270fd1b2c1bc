/*
 * Runs as a queued job that loads one entity's header details from the v3 API by type and id and
 * posts them on the app event bus. type selects the kind of entity and id identifies which one.
 * Both are passed to getEntitiesTypeList in constructor order. onRun only enqueues the call and
 * returns, so the result appears in the Retrofit callback. Only a 200 reply with a body is posted
 * as success; every other outcome, including a cancel, posts null with false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.biodetail.DetailsBioModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads an artist or venue header (type "artists"/"venues") and posts it as a sticky
 * EntitiesTypeEvent.
 */
public class GetEntitiesTypeJob extends BaseJob {

    /**
     * type is sent as given; a value the server does not accept comes back as a non-200 reply.
     */
    private final String type;
    private final String id;

    public GetEntitiesTypeJob(String type, String id) {
        // The tag lets pending header loads be cancelled by tag.
        super(new Params(1).addTags("entities-type"));
        this.type = type;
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
                    .getEntitiesTypeList(type, id)
                    .enqueue(new Callback<DetailsBioModel>() {
                        @Override
                        public void onResponse(Call<DetailsBioModel> call, Response<DetailsBioModel> response) {
                            // A 404 for an unknown id, or any other non-200 code, falls through to
                            // the failure post.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<DetailsBioModel> call, Throwable t) {
                            // Network and parse failures post failure before logging.
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while the request is being created.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(DetailsBioModel model, boolean success) {
        // A sticky post keeps the latest EntitiesTypeEvent for subscribers that register later.
        Root.getInstance().getEventBus().postSticky(new Event.EntitiesTypeEvent(model, success));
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
