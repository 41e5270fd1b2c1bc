/*
 * Fetches the profile for an access token through the v3 API and reports the outcome as a sticky
 * ProfileEvent. onRun only enqueues the Retrofit call and returns, and the result arrives later in
 * the callback. Every ending path goes through sendEvent: a response, a network failure, an
 * exception while building the call, and cancellation. A listener therefore gets a model-and-flag
 * pair instead of an exception.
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

public class GetProfileJob extends BaseJob {

    private final String access_token;

    public GetProfileJob(String access_token) {
        // Priority 1 with the "profile" tag, which is the handle the queue uses to find or cancel
        // these jobs by tag.
        super(new Params(1).addTags("profile"));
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
                            // A non-2xx status is flagged false; Retrofit leaves body() null then.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<ProfileModel> call, Throwable t) {
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Covers only exceptions raised while the call is built and enqueued; errors inside
            // the callbacks happen later and are not caught here.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(ProfileModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.ProfileEvent(model, success));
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
