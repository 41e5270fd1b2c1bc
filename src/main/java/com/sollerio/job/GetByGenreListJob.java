/*
 * Runs as a queued job that requests the list for one genre name from the v3 API and posts it as
 * an A-Z result on the app event bus. onRun enqueues the Retrofit call and returns, so the
 * callback or the catch block supplies the result later. A success flag goes out only with a 200
 * reply that has a body. Every failure, including a cancel, posts a null model with false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.atoz.AToZResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the A-Z events of a genre and posts them as a sticky ATOZEvent.
 */
public class GetByGenreListJob extends BaseJob {

    /**
     * The genre name is sent unchanged, with no trimming or null check.
     */
    private final String name;

    public GetByGenreListJob(String name) {
        // The tag lets pending genre requests be cancelled together.
        super(new Params(1).addTags("genre-list"));
        this.name = name;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getByGenreList(name)
                    .enqueue(new Callback<AToZResponse>() {
                        @Override
                        public void onResponse(Call<AToZResponse> call, Response<AToZResponse> response) {
                            // Both checks are needed: a 200 with an empty body, or any non-200
                            // code such as 304, falls to the failure branch.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<AToZResponse> call, Throwable t) {
                            // The failure is posted before logging, so subscribers are told even
                            // if the log call throws.
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Only reached if the call cannot be created or enqueued.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(AToZResponse model, boolean success) {
        // The sticky ATOZEvent stays on the bus until a newer one of its class replaces it.
        Root.getInstance().getEventBus().postSticky(new Event.ATOZEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancelled job reports failure, so a waiting screen still gets a reply.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
