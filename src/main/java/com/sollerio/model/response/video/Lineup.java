package com.sollerio.model.response.video;

/**
 * Same JSON object as details.Lineup.
 */
public class Lineup extends com.sollerio.model.response.details.Lineup {
}
