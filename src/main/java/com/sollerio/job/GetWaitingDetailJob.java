package com.sollerio.job;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.videopreview.VideoPreviews;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads event details by id and access token and posts them as a sticky
 * EventWaitingDetailsEvent.
 */
public class GetWaitingDetailJob extends BaseJob {

    private final String id;
    private final String access_token;

    /**
     * The constructor takes the access token before id, but getEventsDetailList receives id before
     * the token.
     */
    public GetWaitingDetailJob(String access_token, String id) {
        super(new Params(1).addTags("event-detail"));
        this.access_token = access_token;
        this.id = id;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            Call<FeatureModel> detailCall = Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getEventsDetailList(id, access_token);
            detailCall.enqueue(new Callback<FeatureModel>() {
                @Override
                public void onResponse(Call<FeatureModel> call, Response<FeatureModel> response) {
                    // An error status has no body and posts null with false; getVideoPreviews may
                    // be a Boolean or a VideoPreviews, and every branch posts the same body flagged
                    // true.
                    if (response.body() == null) {
                        sendEvent(null, false);
                    } else if (response.body().getData().getVideoPreviews() instanceof Boolean) {
                        sendEvent(response.body(), true);
                    } else {
                        if (response.body().getData().getVideoPreviews() instanceof VideoPreviews) {
                            sendEvent(response.body(), true);
                        } else {
                            sendEvent(response.body(), true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<FeatureModel> call, Throwable t) {
                    sendEvent(null, false);
                }
            });
            // Logs the built request at error level on every run; request() does not send it
            // again.
            Log.e("Url","" + detailCall.request());
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FeatureModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.EventWaitingDetailsEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts null with false, the same as a setup error.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
