/*
 * Loads every artist and venue the user follows from the v3 API and posts the result as one of two
 * sticky event types, chosen by isProfile. All outcomes, including transport failure and
 * cancellation, go through sendEvent. The chosen type is therefore the same for success and
 * failure.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.following.request.FollowingArtists;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the artists and venues the user follows. Posts a sticky ProfileFollowingArtistEvent for
 * the profile screen (isProfile) and a FollowingArtistEvent for every other screen.
 */
public class GetFollowingListJob extends BaseJob {

    private final String access_token;
    /**
     * Fixed at construction, it picks the event type for every post this job makes, so only the
     * matching listener receives this job's results.
     */
    private final boolean isProfile;

    public GetFollowingListJob(String access_token, boolean isProfile) {
        super(new Params(1).addTags("following-artist"));
        this.access_token = access_token;
        this.isProfile = isProfile;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getFollowingList(access_token)
                    .enqueue(new Callback<FollowingArtists>() {
                        @Override
                        public void onResponse(Call<FollowingArtists> call, Response<FollowingArtists> response) {
                            // Requires exactly status 200 and a body; a 201, or a 200 with no
                            // body, is posted as failure with a null model.
                            if (response.code() == 200 && response.body() != null) {
                                sendEvent(response.body(), true);
                            } else {
                                sendEvent(null, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<FollowingArtists> call, Throwable t) {
                            sendEvent(null, false);
                            Util.showErrorLog(t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(FollowingArtists model, boolean success) {
        // Example: a job built with isProfile true posts ProfileFollowingArtistEvent for the
        // success and for every failure path alike.
        if (isProfile) {
            Root.getInstance().getEventBus().postSticky(new Event.ProfileFollowingArtistEvent(model, success));
        } else {
            Root.getInstance().getEventBus().postSticky(new Event.FollowingArtistEvent(model, success));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation reports failure on the same event type the job was built for.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
