/*
 * Sends the free-access redeem request for one event through the V3 API and reports the outcome as
 * a sticky PostRedeemEvent on the app event bus. The job queue calls onRun, which only enqueues
 * the Retrofit call and returns, so the job finishes before the reply arrives and the result
 * reaches subscribers from the callback. Every path, whether a reply, a network failure, a thrown
 * exception or cancellation, ends in sendEvent, so a subscriber gets success false and a null body
 * whenever something goes wrong.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.redeem.RedeemResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Redeems free access to an event and posts a sticky PostRedeemEvent.
 */
public class PostRedeemJob extends BaseJob {

    private final String access_token;
    private final String eventId;

    public PostRedeemJob(String access_token, String eventId) {
        // Priority 1; the tag lets the queue find or cancel pending redeem jobs as a group.
        super(new Params(1).addTags("post-redeem"));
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
                    .postEventsRedeem(eventId, access_token)
                    .enqueue(new Callback<RedeemResponse>() {
                        @Override
                        public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<RedeemResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(RedeemResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.PostRedeemEvent(model, success));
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
