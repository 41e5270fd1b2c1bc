package com.sollerio.model.response.atoz;

/**
 * Same JSON object as feature.Presentation.
 */
public class Presentation extends com.sollerio.model.response.feature.Presentation {
}
