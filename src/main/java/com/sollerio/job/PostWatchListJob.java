/*
 * Adds one event to the user's watch list through the V3 API and reports the outcome as a sticky
 * PostWatchListEvent on the app event bus. onRun only enqueues the call and returns; the reply, a
 * network failure, an exception while building the call, or cancelling the job each end in
 * sendEvent, so subscribers get one result whichever way it goes, with a null WatchList when it
 * failed.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.watchlist.WatchList;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an event to the watch list from the event card and posts a sticky PostWatchListEvent.
 */
public class PostWatchListJob extends BaseJob {

    private final String access_token;
    private final String eventId;

    public PostWatchListJob(String access_token, String eventId) {
        super(new Params(1).addTags("post-watch-list"));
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
                    .postWatchList(access_token, eventId)
                    .enqueue(new Callback<WatchList>() {
                        @Override
                        public void onResponse(Call<WatchList> call, Response<WatchList> response) {
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<WatchList> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(WatchList model, boolean success) {
        // Posted sticky, so a screen that subscribes after the reply still receives it.
        Root.getInstance().getEventBus().postSticky(new Event.PostWatchListEvent(model, success));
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
