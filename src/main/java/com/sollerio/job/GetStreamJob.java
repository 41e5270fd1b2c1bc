/*
 * Requests the stream for a uid and access token from the v3 API and posts the returned
 * FeatureModel as a sticky StreamEvent. The Call is kept in a local variable so its request can be
 * logged after enqueue. All outcomes post through sendEvent, including cancellation and errors
 * while building the call.
 */
package com.sollerio.job;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetStreamJob extends BaseJob {

    private final String access_token;
    private final String uid;

    /**
     * Takes uid first, matching the order in which getStream receives its arguments, even though
     * the fields are assigned token first.
     */
    public GetStreamJob(String uid, String access_token) {
        super(new Params(1).addTags("stream"));
        this.access_token = access_token;
        this.uid = uid;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            // A null uid is sent as an empty string, so getStream never receives null for it.
            Call<FeatureModel> streamCall = Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getStream(uid != null ? uid : "", access_token);
            streamCall.enqueue(new Callback<FeatureModel>() {
                @Override
                public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                    // A non-2xx status is flagged false; the model is null when no body came back.
                    sendEvent(response.body(), response.isSuccessful());
                }

                @Override
                public void onFailure(Call<FeatureModel> call, Throwable t) {
                    sendEvent(null, false);
                }
            });
            // Logs the built request at error level; reading request() after enqueue does not send
            // the request again.
            Log.e("request","stream "+streamCall.request());
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.StreamEvent(model, success));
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
