package com.sollerio.model.response.genre;

/**
 * Element of GenreResponse, which nothing uses; no member is read.
 */
public class DataItem {
}
