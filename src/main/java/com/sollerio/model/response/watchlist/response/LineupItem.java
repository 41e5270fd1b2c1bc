package com.sollerio.model.response.watchlist.response;

/**
 * Same JSON object as details.Lineup.
 */
public class LineupItem extends com.sollerio.model.response.details.Lineup {
}
