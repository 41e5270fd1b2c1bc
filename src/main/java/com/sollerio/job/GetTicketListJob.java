/*
 * Loads the purchase list for an access token and posts it as a sticky TicketEvent. Only a 200
 * with a body counts as success. Every other outcome posts a null model with false, including
 * network failures, exceptions while building the call and cancellation.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTicketListJob extends BaseJob {


    /**
     * Sent with getPurchaseList and not checked for null or empty before the call.
     */
    private final String access_token;

    public GetTicketListJob(String access_token) {
        super(new Params(1).addTags("ticket-list"));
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
                    .getPurchaseList(access_token)
                    .enqueue(new Callback<DetailsModel>() {
                        @Override
                        public void onResponse(Call<DetailsModel> call, Response<DetailsModel> response) {
                            // Example: a 204 and a 401 both post null with false, and so does a
                            // 200 whose body decoded to null.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<DetailsModel> call, Throwable t) {
                            // The event is posted before the message is logged; this order does
                            // not change what listeners receive.
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Reached only for errors raised before or during enqueue, because the callbacks run
            // later, outside this try.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }

    }

    private void sendEvent(DetailsModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.TicketEvent(model, success));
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
