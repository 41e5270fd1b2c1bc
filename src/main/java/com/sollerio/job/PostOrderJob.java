/*
 * Sends an order request model to the v3 API with the user's access token and posts the reply as a
 * sticky PostOrderEvent. The endpoint answers with the same OrderRequestModel type that was sent.
 * The event carries that reply, not the original request.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports a store purchase for an order and posts a sticky PostOrderEvent.
 */
public class PostOrderJob extends BaseJob {

    private final String access_token;
    /**
     * Sent as the request body; the job keeps it only to pass it to postOrder.
     */
    private final OrderRequestModel orderRequestModel;

    public PostOrderJob(String access_token, OrderRequestModel orderRequestModel) {
        super(new Params(1).addTags("post-order"));
        this.access_token = access_token;
        this.orderRequestModel = orderRequestModel;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .postOrder(access_token, orderRequestModel)
                    .enqueue(new Callback<OrderRequestModel>() {
                        @Override
                        public void onResponse(Call<OrderRequestModel> call, Response<OrderRequestModel> response) {
                            // Any 2xx status counts as success. On an error status the body is
                            // null, so listeners get no order data back on failure.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<OrderRequestModel> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            // A synchronous throw posts a failure event, just like a transport failure.
            sendEvent(null, false);
        }
    }

    private void sendEvent(OrderRequestModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.PostOrderEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancelling reports failure, so a listener is not left waiting.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
