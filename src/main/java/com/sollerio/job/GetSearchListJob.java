/*
 * Runs a free-text search against the v3 API and posts the SearchModel result as a sticky
 * searchEvent. The query goes to getSearchDetailList. The callback, the catch block and onCancel
 * all call sendEvent, so listeners read the success flag rather than catching an exception.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.search.SearchModel;
import com.sollerio.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSearchListJob extends BaseJob {

    /**
     * Sent unchanged as the search text; an empty or null query is not checked before the call.
     */
    private final String query;


    public GetSearchListJob(String query) {
        super(new Params(1).addTags("search-list"));
        this.query = query;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getSearchDetailList(query)
                    .enqueue(new Callback<SearchModel>() {
                        @Override
                        public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                            // A non-2xx status is flagged false; body() is null then.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<SearchModel> call, Throwable t) {
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Only logs the message, so a failure while building the call reaches listeners as a
            // null model flagged false.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(SearchModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.searchEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation reports the same null-and-false pair as a network failure, so listeners
        // cannot tell the two apart.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
