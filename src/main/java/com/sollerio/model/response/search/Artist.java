package com.sollerio.model.response.search;

import com.sollerio.model.response.following.request.FollowedArtistsItem;

/**
 * An artist in the search results; same JSON object as FollowedArtistsItem.
 */
public class Artist extends FollowedArtistsItem {
}
