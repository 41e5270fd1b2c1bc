/*
 * Uploads one image file to an upload endpoint whose URL is built from a base address, the cloud
 * name and the resource type. The API key, timestamp, signature and folder travel alongside the
 * file. The reply body and the response's own success flag go straight into a sticky
 * AvatarUploadEvent. Transport failures, throws and cancellation post a null model with success
 * false.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sollerio.app.Root;
import com.sollerio.event.Event;
import com.sollerio.model.response.profile.upload.UploadAvatarResponse;
import com.sollerio.util.Util;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads an avatar image with a signed request and posts a sticky AvatarUploadEvent.
 */
public class PostAvatarUploadJob extends BaseJob {

    private final String cloudName;
    private final String resourceType;
    /**
     * Built by the caller and forwarded as is, together with the ready-made signing fields below.
     */
    private final MultipartBody.Part file;
    private final String apiKey;
    private final String timestamp;
    private final String signature;
    private final String folder;

    public PostAvatarUploadJob(String cloudName, String resourceType, MultipartBody.Part file, String apiKey, String timestamp, String signature, String folder) {
        super(new Params(1).addTags("avatar-upload"));
        this.cloudName = cloudName;
        this.resourceType = resourceType;
        this.file = file;
        this.apiKey = apiKey;
        this.timestamp = timestamp;
        this.signature = signature;
        this.folder = folder;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            // The base comes from the system property sollerio.upload when it is set, otherwise
            // from a built-in default. For example, cloudName "demo" and resourceType "image" give
            // base + "demo/image/upload".
            Root.getInstance().getApiFactoryV3()
                    .getApi()
                    .uploadImage(System.getProperty("sollerio.upload", "https://api.cloudinary.com/v1_1/") + cloudName + "/" + resourceType + "/upload",
                            file, apiKey, timestamp, signature, folder)
                    .enqueue(new Callback<UploadAvatarResponse>() {
                        @Override
                        public void onResponse(Call<UploadAvatarResponse> call, Response<UploadAvatarResponse> response) {
                            // Unlike the strict 200 jobs, any 2xx counts as success here. On an
                            // error status Retrofit's body is null, so the event carries a null
                            // model with success false.
                            sendEvent(response.body(), response.isSuccessful());
                        }

                        @Override
                        public void onFailure(Call<UploadAvatarResponse> call, Throwable t) {
                            Util.showErrorLog(t.getMessage());
                            sendEvent(null, false);
                        }
                    });
        } catch (Exception e) {
            Util.showErrorLog(e.getMessage());
            sendEvent(null, false);
        }
    }

    private void sendEvent(UploadAvatarResponse model, boolean success) {
        Root.getInstance().getEventBus().postSticky(new Event.AvatarUploadEvent(model, success));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Cancellation is reported as a failed upload.
        sendEvent(null, false);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
