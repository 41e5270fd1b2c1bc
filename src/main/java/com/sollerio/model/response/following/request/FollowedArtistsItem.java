package com.sollerio.model.response.following.request;

import com.sollerio.model.response.search.Artist;

/**
 * One followed artist; the same JSON object as search.Artist, whose subclass it is.
 */
public class FollowedArtistsItem extends Artist {
}
