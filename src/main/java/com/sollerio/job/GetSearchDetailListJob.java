/*
 * Loads the default search list for one type from the v3 API and hands it to listeners as a sticky
 * ArtistDetailsEvent carrying the DetailsModel and a success flag. Each outcome is posted from
 * sendEvent, including a failed build, a network failure and cancellation.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSearchDetailListJob extends BaseJob {

    /**
     * Passed as-is to getSearchDefaultList; a null value is not replaced here.
     */
    private final String type;

    public GetSearchDetailListJob(String type) {
        super(new Params(1).addTags("search-detail"));
        this.type = type;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getSearchDefaultList(type)
                    .enqueue(new Callback<DetailsModel>() {
                        @Override
                        public void onResponse(Call<DetailsModel> call, Response<DetailsModel> response) {
                            // Success means status 200 exactly. A 204, for example, posts a null
                            // body with false, and any non-2xx status posts null with false.
                            sendEvent(response.body(), response.code() == 200);
                        }

                        @Override
                        public void onFailure(Call<DetailsModel> call, Throwable t) {
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(DetailsModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.ArtistDetailsEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Posts a failure so that a cancelled search still ends with an event.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
