/*
 * Declares the REST endpoints that ApiFactoryV3 turns into a Retrofit proxy; each method returns
 * an unexecuted Call for the caller to run with execute or enqueue. Relative paths resolve against
 * the base URL set there, request bodies go out as JSON through Gson, and Call<String> results
 * come back as raw text. Several paths are shared and told apart only by verb or query parameters.
 */
package com.sollerio.rest;

import com.sollerio.model.response.AttributionRequestModel;
import com.sollerio.model.response.CursorResponse;
import com.sollerio.model.response.GatedRequestModel;
import com.sollerio.model.response.GatingCodeResponse;
import com.sollerio.model.response.GatingResponse;
import com.sollerio.model.response.GetUserStatResponse;
import com.sollerio.model.response.OrderRequestModel;
import com.sollerio.model.response.ProfileRequestModel;
import com.sollerio.model.response.atoz.AToZResponse;
import com.sollerio.model.response.biodetail.DetailsBioModel;
import com.sollerio.model.response.checkout.Checkout;
import com.sollerio.model.response.details.DetailsModel;
import com.sollerio.model.response.eventdetails.FeatureModel;
import com.sollerio.model.response.following.Following;
import com.sollerio.model.response.following.request.FollowingArtists;
import com.sollerio.model.response.following.request.RequestFollowing;
import com.sollerio.model.response.product.Product;
import com.sollerio.model.response.profile.ProfileModel;
import com.sollerio.model.response.profile.signature.UploadSignatureResponse;
import com.sollerio.model.response.profile.upload.UploadAvatarResponse;
import com.sollerio.model.response.redeem.RedeemResponse;
import com.sollerio.model.response.reservation.Reservations;
import com.sollerio.model.response.search.SearchModel;
import com.sollerio.model.response.video.ReservationsRequestModel;
import com.sollerio.model.response.watchlist.WatchList;
import com.sollerio.model.response.watchlist.response.GetWatchListResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonApi {

    /**
     * Authenticated calls here pass the token as the access_token query parameter, so it ends up
     * in the request URL.
     */
    @GET("me")
    Call<ProfileModel> getProfile(@Query("access_token") String accessToken);

    @PUT("me")
    Call<ProfileModel> postProfile(@Query("access_token") String accessToken, @Body ProfileRequestModel profileRequestModel);

    /**
     * Despite the get prefix this is a POST whose JSON body comes from the
     * ReservationsRequestModel via Gson.
     */
    @POST("reservations")
    Call<Reservations> getReservation(@Query("access_token") String accessToken, @Body ReservationsRequestModel reservationsRequestModel);

    @GET("me/following")
    Call<FollowingArtists> getFollowingList(@Query("access_token") String accessToken);

    /**
     * This path also takes DELETE and POST below; only the HTTP verb tells the three calls apart.
     */
    @GET("entities/{type}/{uid}/following")
    Call<Following> getFollowing(@Path("type") String type, @Path("uid") String uid, @Query("access_token") String accessToken);

    /**
     * Call<String> makes the scalars converter return the body as raw text with no JSON parsing;
     * postAttribution, delReservation and delWatchList work the same way.
     */
    @DELETE("entities/{type}/{uid}/following")
    Call<String> delFollowing(@Path("type") String type, @Path("uid") String uid, @Query("access_token") String accessToken);

    @POST("entities/{type}/{uid}/following")
    Call<RequestFollowing> postFollowing(@Path("type") String type, @Path("uid") String uid, @Query("access_token") String accessToken);

    @POST("attribution")
    Call<String> postAttribution(@Query("access_token") String accessToken, @Body AttributionRequestModel attributionRequestModel);

    /**
     * Retrofit drops a query parameter whose value is null, so getAddStat("5", null, ...) sends
     * cur=5 with no pld; the int i cannot be null and is always sent.
     */
    @GET("addstat")
    Call<CursorResponse> getAddStat(@Query("cur") String cursor, @Query("pld") String pld, @Query("plv") String plv
            , @Query("dvm") String dvm, @Query("dvv") String dvv, @Query("pls") String pls, @Query("p") String p
            , @Query("s") String s, @Query("i") int i, @Query("vid") String vid, @Query("sid") String sid);

    @GET("me/tickets")
    Call<DetailsModel> getPurchaseList(@Query("access_token") String access_token);

    /**
     * Passing null as type omits the parameter, making this the same request as the overload
     * above.
     */
    @GET("me/tickets")
    Call<DetailsModel> getPurchaseList(@Query("access_token") String access_token, @Query("type") String type);


    @GET("events")
    Call<DetailsModel> getSearchDefaultList(@Query("type") String type);

    /**
     * Retrofit URL-encodes searchText, so spaces or an & stay inside the single q value.
     */
    @GET("search")
    Call<SearchModel> getSearchDetailList(@Query("q") String searchText);

    @DELETE("reservations/all")
    Call<String> delReservation(@Query("access_token") String accessToken);

    @POST("events/{uid}/redeem")
    Call<RedeemResponse> postEventsRedeem(
            @Path("uid") String uid,
            @Query("access_token") String access_token
    );

    @GET("entities/{type}/{id}")
    Call<DetailsBioModel> getEntitiesTypeList(@Path("type") String type, @Path("id") String id);

    /*Get cursor*/
    @GET("getstat")
    Call<CursorResponse> getCursor();

    /**
     * Overloads the no-argument getCursor above but hits getuserstats and returns
     * GetUserStatResponse, so the two differ in more than their arguments; all event ids travel in
     * the one e string.
     */
    @GET("getuserstats")
    Call<GetUserStatResponse> getCursor(@Query("e") String eventIds);

    /*Order Request Model*/
    @POST("orders")
    Call<OrderRequestModel> postOrder(@Query("access_token") String access_token, @Body OrderRequestModel orderRequestModel);

    /*gating request model*/
    @PUT("events/{uid}/gating")
    Call<GatingCodeResponse> postGatingCode(
            @Path("uid") String uid,
            @Query("access_token") String access_token, @Body GatedRequestModel gatedRequestModel);


    @GET("events")
    Call<DetailsModel> getPastDetailList(@Query("scope") String scope, @Query("type") String type);

    /**
     * per_page and page are ints and so always sent, while a null type or scope is left out; the
     * other events calls differ only in which of these parameters they pass.
     */
    @GET("events")
    Call<DetailsModel> getDetailList(@Query("per_page") int itemCount, @Query("page") int pageCount, @Query("type") String type, @Query("scope") String scope);

    /**
     * Fully qualified because the imported FeatureModel is a different class, from the
     * eventdetails package, used by getEventsDetailList and getStream.
     */
    @GET("features")
    Call<com.sollerio.model.response.feature.FeatureModel> getFeaturesList();

    @GET("features")
    Call<com.sollerio.model.response.feature.FeatureModel> getFeaturesOnDemandList(@Query("scope") String scope);

    @GET("events/{uid}")
    Call<FeatureModel> getEventsDetailList(@Path("uid") String uid,
                                           @Query("access_token") String access_token);

    /**
     * Returns the feature package's FeatureModel, like the features calls, not the eventdetails
     * one.
     */
    @GET("events/{uid}/recommendations")
    Call<com.sollerio.model.response.feature.FeatureModel> getEventsRecommendation(@Path("uid") String uid,
                                                                                   @Query("access_token") String access_token);

    @GET("events/{uid}/gating")
    Call<GatingResponse> getEventsGatingList(
            @Path("uid") String uid,
            @Query("access_token") String access_token);


    @GET("events/{uid}/stream")
    Call<FeatureModel> getStream(@Path("uid") String uid,
                                 @Query("access_token") String accessToken);

    @GET("watchlist_entries")
    Call<GetWatchListResponse> getWatchList(@Query("access_token") String accessToken);

    /**
     * The event id goes as a query parameter, not a body; the reply maps to WatchList, while the
     * GET on this path returns the GetWatchListResponse list.
     */
    @POST("watchlist_entries")
    Call<WatchList> postWatchList(@Query("access_token") String token, @Query("event_id") String eventId);

    @DELETE("watchlist_entries")
    Call<String> delWatchList(@Query("access_token") String token, @Query("event_id") String eventId);

    @GET("events/{uid}/products")
    Call<Product> getProducts(@Path("uid") String eventId, @Query("vendor") String vendor);

    @GET("image_upload_signature")
    Call<UploadSignatureResponse> getUploadSignature(@Query("access_token") String token);

    /**
     * Posts to the image host's full url ({cloudName}/{resourceType}/upload under it), not under
     * the v3 base URL. String parts pass through ScalarsConverterFactory as text/plain, not
     * JSON-quoted.
     */
    @Multipart
    @POST
    Call<UploadAvatarResponse> uploadImage(
            @Url String url,
            @Part MultipartBody.Part file,
            @Part("api_key") String api_key,
            @Part("timestamp") String timestamp,
            @Part("signature") String signature,
            @Part("folder") String folder);

    /**
     * Declared as ResponseBody, so neither converter runs and the caller gets the raw reply; the
     * avatar url goes in the query string.
     */
    @PUT("me/profile/avatar")
    Call<ResponseBody> updateProfileAvatar(@Query("access_token") String accessToken, @Query("url") String url);


    @GET("events/by-genre")
    Call<AToZResponse> getByGenreList(
            @Query("name") String name

    );

    /**
     * A GET on orders/new with the token returns the Checkout model; the order itself goes out
     * through postOrder as a POST to orders.
     */
    @GET("orders/new")
    Call<Checkout> getCheckout(@Query("access_token") String access_token);
}
