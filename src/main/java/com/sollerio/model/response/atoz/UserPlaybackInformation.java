/*
 * Empty Gson target: any JSON object maps here with every key ignored.
 */
package com.sollerio.model.response.atoz;

public class UserPlaybackInformation {
}
