/*
 * Submits an access code for one gated event and posts the outcome as a sticky
 * EventDetailsGatingPostEvent. The event id, the token and the code model are passed separately to
 * postGatingCode. The event reports the parsed reply together with Retrofit's own success flag.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.GatedRequestModel;
import com.sollerio.model.response.GatingCodeResponse;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an access code for a gated event and posts a sticky EventDetailsGatingPostEvent.
 */
public class PostEventGettingJob extends BaseJob {

    private final String access_token;
    private final GatedRequestModel gatedRequestModel;
    private final String eventId;

    public PostEventGettingJob(String access_token, GatedRequestModel gatedRequestModel, String eventId) {
        // Tagged "post-event-gatting" exactly as spelled; code that cancels or queries by tag must
        // use this same string.
        super(new Params(1).addTags("post-event-gatting"));
        this.access_token = access_token;
        this.gatedRequestModel = gatedRequestModel;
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
                    .postGatingCode(eventId, access_token, gatedRequestModel)
                    .enqueue(new Callback<GatingCodeResponse>() {
                        @Override
                        public void onResponse(Call<GatingCodeResponse> call, Response<GatingCodeResponse> response) {
                            // Any 2xx reply counts as accepted. An error status gives a null body
                            // and success false, so the listener sees only the flag, with no
                            // server message attached.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<GatingCodeResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            // A throw while issuing the call is reported the same way as a transport failure.
            sendEvent(null, false);
        }
    }

    private void sendEvent(GatingCodeResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.EventDetailsGatingPostEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation is reported as a failed submission.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
