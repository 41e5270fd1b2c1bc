/*
 * Runs as a queued job that requests an event's stream by uid with the user's token from the v3
 * API and posts the result as a StreamEventDetail. Before the call, a null uid is replaced with an
 * empty string, and the token is passed unchanged. onRun enqueues the request and returns, and the
 * callback reports success from isSuccessful. Network failures, exceptions during setup, and
 * cancels post null with false.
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
 * Loads the stream of an event for the event card and posts it as a sticky StreamEventDetail.
 * A body means the user may watch it.
 */
public class GetEventStreamJob extends BaseJob {

    /**
     * uid may be null; onRun replaces a null uid before building the request.
     */
    private final String uid;
    private final String access_token;

    public GetEventStreamJob(String uid, String access_token) {
        // The tag lets a pending stream request be cancelled by tag.
        super(new Params(1).addTags("event-stream"));
        this.uid = uid;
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
                    .getStream(uid != null ? uid : "", access_token)
                    .enqueue(new Callback<FeatureModel>() {
                        @Override
                        public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                            // A non-2xx status is flagged false; the model is null then.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<FeatureModel> call, Throwable t) {
                            // A failed request posts null with false and writes nothing to the
                            // log.
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown before the request is enqueued.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        // Posted sticky, so a card that subscribes later still sees the last stream result.
        Root.getInstance().getEventBus().postSticky(new Event.StreamEventDetail(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A cancelled job reports that no stream is available.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
