package com.sollerio.model.response.feature;

/**
 * The lineup element of Entity; same JSON object as details.Lineup.
 */
public class Lineup extends com.sollerio.model.response.details.Lineup {
}
