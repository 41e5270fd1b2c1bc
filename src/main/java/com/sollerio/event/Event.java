/*
 * Groups one small immutable holder class per API reply, each pairing a payload (or null) with a
 * success flag, and in two cases an extra string. EventBus matches subscribers by event class, so
 * classes that carry the same payload type still reach different subscribers. A subscriber to one
 * of them never receives another. The classes have no behaviour beyond construction and getters,
 * and their fields are final. Nothing checks that a successful event has a non-null model, so
 * readers test both.
 */
package com.sollerio.event;

/**
 * Results that the jobs post (sticky) to the EventBus: each carries the reply model, or null,
 * and whether the call succeeded.
 */
public class Event {

    /**
     * Carries a details.DetailsModel. ArtistDetailsPastEvent, TicketEvent and VenueDetailsEvent
     * carry the same type, so only the class tells a subscriber which request produced it.
     */
    public static class ArtistDetailsEvent {
        private final com.sollerio.model.response.details.DetailsModel model;
        private final boolean success;

        public ArtistDetailsEvent(com.sollerio.model.response.details.DetailsModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.details.DetailsModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same payload and shape as ArtistDetailsEvent. As a separate class it has its own
     * subscribers, and when posted sticky it keeps its own last instance, because EventBus retains
     * one sticky event per class.
     */
    public static class ArtistDetailsPastEvent {
        private final com.sollerio.model.response.details.DetailsModel model;
        private final boolean success;

        public ArtistDetailsPastEvent(com.sollerio.model.response.details.DetailsModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.details.DetailsModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * success and model are independent fields: a false flag may still come with a model, and a
     * true one with null, so subscribers check both before reading the AToZResponse.
     */
    public static class ATOZEvent {
        private final com.sollerio.model.response.atoz.AToZResponse model;
        private final boolean success;

        public ATOZEvent(com.sollerio.model.response.atoz.AToZResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.atoz.AToZResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a parsed upload.UploadAvatarResponse. PutProfileAvatarEvent is a separate event
     * whose payload is a raw OkHttp body instead.
     */
    public static class AvatarUploadEvent {
        private final com.sollerio.model.response.profile.upload.UploadAvatarResponse model;
        private final boolean success;

        public AvatarUploadEvent(com.sollerio.model.response.profile.upload.UploadAvatarResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.profile.upload.UploadAvatarResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Stores the Checkout reference as given, so the event shares that object with whoever built
     * it, and later changes to the object show through getModel().
     */
    public static class CheckoutEvent {
        private final com.sollerio.model.response.checkout.Checkout model;
        private final boolean success;

        public CheckoutEvent(com.sollerio.model.response.checkout.Checkout model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.checkout.Checkout getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a CursorResponse. CursorEventDetail holds the same type, so the two classes split
     * delivery between subscribers while the payload stays identical.
     */
    public static class CursorEvent {
        private final com.sollerio.model.response.CursorResponse model;
        private final boolean success;

        public CursorEvent(com.sollerio.model.response.CursorResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.CursorResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same fields as CursorEvent. A subscriber for CursorEvent does not receive this class,
     * because EventBus matches on the posted class and its supertypes, and the two classes are
     * unrelated.
     */
    public static class CursorEventDetail {
        private final com.sollerio.model.response.CursorResponse model;
        private final boolean success;

        public CursorEventDetail(com.sollerio.model.response.CursorResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.CursorResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Its payload is a GetUserStatResponse, not a CursorResponse, so it shares only its shape with
     * the two classes above.
     */
    public static class CursorStatEvent {
        private final com.sollerio.model.response.GetUserStatResponse model;
        private final boolean success;

        public CursorStatEvent(com.sollerio.model.response.GetUserStatResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.GetUserStatResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * The model is the raw reply body as a String. DeleteFollowingJob takes it from
     * response.body(), which Retrofit leaves null on a non-2xx reply, and passes null with false
     * on network failure, exception or cancel.
     */
    public static class DeleteFollowingEvent {
        private final String model;
        private final boolean success;

        public DeleteFollowingEvent(String model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public String getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * A String-payload result like DeleteFollowingEvent; only its class tells it apart from
     * DeleteWatchListEvent, which has identical fields.
     */
    public static class DeleteWatchEvent {
        private final String model;
        private final boolean success;

        public DeleteWatchEvent(String model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public String getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same shape as DeleteWatchEvent; having both classes gives each its own subscribers and its
     * own retained sticky instance.
     */
    public static class DeleteWatchListEvent {
        private final String model;
        private final boolean success;

        public DeleteWatchListEvent(String model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public String getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Posted by DeleteReservationListJob. success reflects only the HTTP status, not the content
     * of model.
     */
    public static class DelReservationEvent {
        private final String model;
        private final boolean success;

        public DelReservationEvent(String model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public String getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a biodetail.DetailsBioModel, a different type from the details.DetailsModel used by
     * the artist, ticket and venue events.
     */
    public static class EntitiesTypeEvent {
        private final com.sollerio.model.response.biodetail.DetailsBioModel model;
        private final boolean success;

        public EntitiesTypeEvent(com.sollerio.model.response.biodetail.DetailsBioModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.biodetail.DetailsBioModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Its FeatureModel comes from the eventdetails package, not feature.FeatureModel. The two
     * share a simple name, so assigning getModel() to a variable of the other type does not
     * compile.
     */
    public static class EventDetailsEvent {
        private final com.sollerio.model.response.eventdetails.FeatureModel model;
        private final boolean success;

        public EventDetailsEvent(com.sollerio.model.response.eventdetails.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.eventdetails.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a GatingResponse. EventDetailsGatingPostEvent is a separate class carrying a
     * GatingCodeResponse instead.
     */
    public static class EventDetailsGatingEvent {
        private final com.sollerio.model.response.GatingResponse model;
        private final boolean success;

        public EventDetailsGatingEvent(com.sollerio.model.response.GatingResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.GatingResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Holds a GatingCodeResponse. Subscribers to EventDetailsGatingEvent never see it, because the
     * two classes are unrelated.
     */
    public static class EventDetailsGatingPostEvent {
        private final com.sollerio.model.response.GatingCodeResponse model;
        private final boolean success;

        public EventDetailsGatingPostEvent(com.sollerio.model.response.GatingCodeResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.GatingCodeResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries feature.FeatureModel, the type used by the feature events, not the eventdetails type
     * used by EventDetailsEvent.
     */
    public static class eventRecommendationEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;

        public eventRecommendationEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries eventdetails.FeatureModel, like EventDetailsEvent, StreamEvent and
     * StreamEventDetail; only the class name separates these four deliveries.
     */
    public static class EventWaitingDetailsEvent {
        private final com.sollerio.model.response.eventdetails.FeatureModel model;
        private final boolean success;

        public EventWaitingDetailsEvent(com.sollerio.model.response.eventdetails.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.eventdetails.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries feature.FeatureModel. featureMenuEvent, featureOnDemandEvent,
     * featureRecommendationEvent, featureSearchEvent and eventRecommendationEvent carry the same
     * type.
     */
    public static class featureEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;

        public featureEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same fields as featureEvent; a subscriber must register for this exact class to receive it.
     */
    public static class featureMenuEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;

        public featureMenuEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Adds a title string next to the model and flag. The title is stored as given and may be
     * null, and this is the only feature event that carries one.
     */
    public static class featureOnDemandEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;
        private final String title;

        public featureOnDemandEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success, String title) {
            this.model = model;
            this.success = success;
            this.title = title;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Same payload as featureEvent. eventRecommendationEvent is a separate class with the same
     * FeatureModel, so these two results never reach each other's subscribers.
     */
    public static class featureRecommendationEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;

        public featureRecommendationEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries feature.FeatureModel; it is distinct from searchEvent, whose payload is a
     * search.SearchModel.
     */
    public static class featureSearchEvent {
        private final com.sollerio.model.response.feature.FeatureModel model;
        private final boolean success;

        public featureSearchEvent(com.sollerio.model.response.feature.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.feature.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries following.request.FollowingArtists. ProfileFollowingArtistEvent has the same payload
     * type but is delivered separately.
     */
    public static class FollowingArtistEvent {
        private final com.sollerio.model.response.following.request.FollowingArtists model;
        private final boolean success;

        public FollowingArtistEvent(com.sollerio.model.response.following.request.FollowingArtists model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.following.request.FollowingArtists getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Its payload is following.Following, a different type from the FollowingArtists and
     * RequestFollowing models in the request subpackage.
     */
    public static class FollowingEvent {
        private final com.sollerio.model.response.following.Following model;
        private final boolean success;

        public FollowingEvent(com.sollerio.model.response.following.Following model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.following.Following getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries watchlist.response.GetWatchListResponse, while PostWatchListEvent and
     * PostWatchListEventEvent carry watchlist.WatchList.
     */
    public static class GetWatchListEvent {
        private final com.sollerio.model.response.watchlist.response.GetWatchListResponse model;
        private final boolean success;

        public GetWatchListEvent(com.sollerio.model.response.watchlist.response.GetWatchListResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.watchlist.response.GetWatchListResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Its payload type is OrderRequestModel from the response package; the constructor stores it
     * as given and checks nothing.
     */
    public static class PostOrderEvent {
        private final com.sollerio.model.response.OrderRequestModel model;
        private final boolean success;

        public PostOrderEvent(com.sollerio.model.response.OrderRequestModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.OrderRequestModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Unlike ProfileEvent, it adds messageVal next to the model and flag. Nothing here ties that
     * string to success, so it may be set or null in either case.
     */
    public static class PostProfileEvent {
        private final com.sollerio.model.response.profile.ProfileModel model;
        private final boolean success;
        private final String messageVal;

        public PostProfileEvent(com.sollerio.model.response.profile.ProfileModel model, boolean success, String messageVal) {
            this.model = model;
            this.success = success;
            this.messageVal = messageVal;
        }

        public com.sollerio.model.response.profile.ProfileModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessageVal() {
            return messageVal;
        }
    }

    /**
     * Carries a redeem.RedeemResponse. As with every event here, the final fields mean the
     * references cannot be replaced after the event is posted.
     */
    public static class PostRedeemEvent {
        private final com.sollerio.model.response.redeem.RedeemResponse model;
        private final boolean success;

        public PostRedeemEvent(com.sollerio.model.response.redeem.RedeemResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.redeem.RedeemResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a watchlist.WatchList; PostWatchListEventEvent has identical fields and differs only
     * by class.
     */
    public static class PostWatchListEvent {
        private final com.sollerio.model.response.watchlist.WatchList model;
        private final boolean success;

        public PostWatchListEvent(com.sollerio.model.response.watchlist.WatchList model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.watchlist.WatchList getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same shape as PostWatchListEvent. Because EventBus keys sticky events by class, each of the
     * two keeps its own last result.
     */
    public static class PostWatchListEventEvent {
        private final com.sollerio.model.response.watchlist.WatchList model;
        private final boolean success;

        public PostWatchListEventEvent(com.sollerio.model.response.watchlist.WatchList model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.watchlist.WatchList getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a product.Product; success and model are independent, so subscribers check both
     * before reading the product.
     */
    public static class ProductDetailsEvent {
        private final com.sollerio.model.response.product.Product model;
        private final boolean success;

        public ProductDetailsEvent(com.sollerio.model.response.product.Product model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.product.Product getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries profile.ProfileModel, the same type as ProfileEventDetail and PostProfileEvent; this
     * one has no message string.
     */
    public static class ProfileEvent {
        private final com.sollerio.model.response.profile.ProfileModel model;
        private final boolean success;

        public ProfileEvent(com.sollerio.model.response.profile.ProfileModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.profile.ProfileModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same fields as ProfileEvent; the separate class lets two subscribers each receive only their
     * own result.
     */
    public static class ProfileEventDetail {
        private final com.sollerio.model.response.profile.ProfileModel model;
        private final boolean success;

        public ProfileEventDetail(com.sollerio.model.response.profile.ProfileModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.profile.ProfileModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same payload as FollowingArtistEvent; posting one never reaches the other's subscribers.
     */
    public static class ProfileFollowingArtistEvent {
        private final com.sollerio.model.response.following.request.FollowingArtists model;
        private final boolean success;

        public ProfileFollowingArtistEvent(com.sollerio.model.response.following.request.FollowingArtists model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.following.request.FollowingArtists getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries a signature.UploadSignatureResponse, a separate type from the avatar upload
     * response.
     */
    public static class ProfileSignatureEvent {
        private final com.sollerio.model.response.profile.signature.UploadSignatureResponse model;
        private final boolean success;

        public ProfileSignatureEvent(com.sollerio.model.response.profile.signature.UploadSignatureResponse model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.profile.signature.UploadSignatureResponse getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Holds a raw okhttp3.ResponseBody rather than a parsed model. Such a body wraps an open
     * stream that can be read only once and should be closed by its reader, and a sticky copy
     * still refers to the same body.
     */
    public static class PutProfileAvatarEvent {
        private final okhttp3.ResponseBody model;
        private final boolean success;

        public PutProfileAvatarEvent(okhttp3.ResponseBody model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public okhttp3.ResponseBody getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries following.request.RequestFollowing, a different type from the FollowingArtists in
     * the same package.
     */
    public static class RequestFollowingEvent {
        private final com.sollerio.model.response.following.request.RequestFollowing model;
        private final boolean success;

        public RequestFollowingEvent(com.sollerio.model.response.following.request.RequestFollowing model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.following.request.RequestFollowing getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries reservation.Reservations. DeleteReservationListJob reports through
     * DelReservationEvent instead, which holds only a raw string.
     */
    public static class ReservationEvent {
        private final com.sollerio.model.response.reservation.Reservations model;
        private final boolean success;

        public ReservationEvent(com.sollerio.model.response.reservation.Reservations model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.reservation.Reservations getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries search.SearchModel; featureSearchEvent is a separate class with a
     * feature.FeatureModel payload.
     */
    public static class searchEvent {
        private final com.sollerio.model.response.search.SearchModel model;
        private final boolean success;

        public searchEvent(com.sollerio.model.response.search.SearchModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.search.SearchModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries eventdetails.FeatureModel, the same type as EventDetailsEvent, so handling of the
     * two payloads can be shared.
     */
    public static class StreamEvent {
        private final com.sollerio.model.response.eventdetails.FeatureModel model;
        private final boolean success;

        public StreamEvent(com.sollerio.model.response.eventdetails.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.eventdetails.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Same fields as StreamEvent, kept apart by class so the two reach different subscribers.
     */
    public static class StreamEventDetail {
        private final com.sollerio.model.response.eventdetails.FeatureModel model;
        private final boolean success;

        public StreamEventDetail(com.sollerio.model.response.eventdetails.FeatureModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.eventdetails.FeatureModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Carries details.DetailsModel, like the artist and venue details events; nothing in the
     * payload type marks it as a ticket result, so the class alone identifies it.
     */
    public static class TicketEvent {
        private final com.sollerio.model.response.details.DetailsModel model;
        private final boolean success;

        public TicketEvent(com.sollerio.model.response.details.DetailsModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.details.DetailsModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * The last of the four details.DetailsModel events; it differs from ArtistDetailsEvent only by
     * class.
     */
    public static class VenueDetailsEvent {
        private final com.sollerio.model.response.details.DetailsModel model;
        private final boolean success;

        public VenueDetailsEvent(com.sollerio.model.response.details.DetailsModel model, boolean success) {
            this.model = model;
            this.success = success;
        }

        public com.sollerio.model.response.details.DetailsModel getModel() {
            return model;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
