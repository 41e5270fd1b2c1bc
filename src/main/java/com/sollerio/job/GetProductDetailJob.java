/*
 * Fetches the products offered for one event, filtered by the vendor string from the app
 * resources, and posts them as a sticky ProductDetailsEvent. The vendor is read inside onRun. The
 * resource lookup is therefore covered by the same catch that reports a request that could not be
 * issued.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.R;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.product.Product;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the purchasable products of an event for this app's store vendor and posts them as a
 * sticky ProductDetailsEvent.
 */
public class GetProductDetailJob extends BaseJob {

    private final String eventId;

    public GetProductDetailJob(String eventId) {
        // Priority 1 with the "event-preview" tag, so anything matching that tag includes this
        // job.
        super(new Params(1).addTags("event-preview"));
        this.eventId = eventId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            // Same vendor string the order requests carry.
            String vendor = Root.getInstance().getContext().getResources().getString(R.string.vendor);
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getProducts(eventId, vendor)
                    .enqueue(new Callback<Product>() {
                        @Override
                        public void onResponse(Call<Product> call, Response<Product> response) {
                            // Only status 200 with a non-null body posts the product data. Any
                            // other status, including other 2xx codes, posts failure with a null
                            // model.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<Product> call, Throwable t) {
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            // A throw from the resource lookup or from building the call lands here and posts
            // failure.
            sendEvent(null, false);
        }
    }

    private void sendEvent(Product model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.ProductDetailsEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // onRun handles every Exception itself, which leaves this hook only for other Throwables.
        return null;
    }
}
