package com.sollerio.model.response.atoz;

/**
 * Same JSON object as details.Lineup.
 */
public class LineupItem extends com.sollerio.model.response.details.Lineup {
}
