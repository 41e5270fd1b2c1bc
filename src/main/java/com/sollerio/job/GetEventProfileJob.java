/*
 * Runs as a queued job that requests the user's profile with their token from the v3 API and posts
 * it for the event card as a ProfileEventDetail. onRun enqueues the Retrofit call and returns at
 * once. Once the response arrives, the callback posts whatever body came back. An exception thrown
 * before the request is enqueued is posted as null with false, and so is a cancel.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the profile for the event card (subscription check) and posts it as a sticky
 * ProfileEventDetail.
 */
public class GetEventProfileJob extends BaseJob {

    /**
     * The token is the only input and goes unchanged into getProfile.
     */
    private final String access_token;

    public GetEventProfileJob(String access_token) {
        // The tag separates this profile load from other profile requests, so it can be cancelled
        // alone.
        super(new Params(1).addTags("event-profile"));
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
                    .getProfile(access_token)
                    .enqueue(new Callback<ProfileModel>() {
                        @Override
                        public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                            // Flagged true for any HTTP status; the model is null when the status is not 2xx.
                            sendEvent(response.body(), true);
                        }

                        @Override
                        public void onFailure(Call<ProfileModel> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while the call is being built; it does not see HTTP
            // errors.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(ProfileModel model, boolean success) {
        // Each result is posted sticky and replaces the previous ProfileEventDetail on the bus.
        Root.getInstance().getEventBus().postSticky(new Event.ProfileEventDetail(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation posts null with false.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
