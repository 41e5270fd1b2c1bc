/*
 * Sends the delete-reservation call with the given token and posts the outcome as a sticky
 * DelReservationEvent. The flow matches DeleteFollowingJob: onRun enqueues the Retrofit call and
 * returns. The callback, the catch block or onCancel then posts the event, with null and false
 * whenever there is no usable reply.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clears the user's open reservations and posts a sticky DelReservationEvent.
 */
public class DeleteReservationListJob extends BaseJob {

    private final String access_token;

    public DeleteReservationListJob(String access_token) {
        // Priority 1 with the tag delete-reservation, by which pending jobs of this kind can be
        // found or cancelled.
        super(new Params(1).addTags("delete-reservation"));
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
                    .delReservation(access_token)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // success reflects the HTTP status alone, and the body is passed
                            // through unread, so it may be null even when success is true.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Covers only exceptions thrown synchronously while building or enqueuing the call.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(String model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.DelReservationEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Ensures subscribers waiting for DelReservationEvent still receive one, marked as failed,
        // if the job is cancelled.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
