/*
 * Sends the request model together with the access token to the v3 reservation endpoint and
 * forwards the decoded Reservations, or a failure, to listeners. The HTTP work runs through
 * Retrofit's asynchronous enqueue, so onRun finishes before any result arrives. The callback, the
 * catch block and onCancel each post through sendEvent. Only the onFailure path also reports to
 * Sentry; HTTP error statuses do not.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.reservation.Reservations;
import com.sollerio.model.response.video.ReservationsRequestModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the reservation for an access token and request body as a sticky ReservationEvent.
 */
public class GetReservationDetailJob extends BaseJob {

    private final String access_token;
    /**
     * Sent unchanged as the request's second argument; the job never reads or alters it.
     */
    private final ReservationsRequestModel requestModel;

    public GetReservationDetailJob(String access_token, ReservationsRequestModel requestModel) {
        // Tagged "reservation-list" at priority 1; the tag is the handle for finding or cancelling
        // this job in the queue.
        super(new Params(1).addTags("reservation-list"));
        this.access_token = access_token;
        this.requestModel = requestModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getReservation(access_token, requestModel)
                    .enqueue(new Callback<Reservations>() {
                        @Override
                        public void onResponse(Call<Reservations> call, Response<Reservations> response) {
                            // A non-2xx status is flagged false, with a null model.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<Reservations> call, Throwable t) {
                            // getClass() here names the anonymous callback class, not the job
                            // class.
                            Util.captureSentryException(getClass().getName()+" "+t.getMessage());
                            sendEvent(null, false);
                        }
                    });

        } catch (Exception e) {
            // Catches failures while building or enqueuing the call; these are only logged, not
            // sent to Sentry.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(Reservations model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.ReservationEvent(model, success));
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
