/*
 * Requests one page of a detail list from the v3 API, filtered by type and scope, and posts the
 * DetailsModel as a sticky VenueDetailsEvent. The paging values are fixed when the job is created,
 * so each page needs its own job. Every outcome goes through sendEvent with a success flag.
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

public class GetVenueDetailListJob extends BaseJob {

    private final String type;
    private final int per_page;
    private final int page;
    private final String scope;

    /**
     * Parameters arrive in the same order getDetailList takes them: per_page, page, type, scope.
     * None is range-checked, so a zero or negative page is sent as given.
     */
    public GetVenueDetailListJob(int per_page, int page, String type, String scope) {
        super(new Params(1).addTags("venue-list"));
        this.per_page = per_page;
        this.page = page;
        this.type = type;
        this.scope = scope;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .getDetailList(per_page, page, type, scope)
                    .enqueue(new Callback<DetailsModel>() {
                        @Override
                        public void onResponse(Call<DetailsModel> call, Response<DetailsModel> response) {
                            // A non-2xx status is flagged false, with a null model.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<DetailsModel> call, Throwable t) {
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            // Covers failures while building or enqueuing the call; these post null with false.
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(DetailsModel model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.VenueDetailsEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancelling a page request posts a failure for that page.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
