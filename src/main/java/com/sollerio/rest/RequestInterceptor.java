/*
 * Adds headers to every request of a client it is installed in, reading Util's static token state
 * at the moment each request goes out.
 */
package com.sollerio.rest;

import com.sollerio.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for JSON, and while a beacon call is on (Util.isStreamOnDemand) signs it with the JWT that
 * Util.getJWTToken made. User calls carry their token as the access_token query instead.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        // All three must hold; a null or empty token sends no Authorization header rather than a
        // bare "Bearer ".
        if (Util.isStreamOnDemand && Util.JWT_TOKEN != null && !Util.JWT_TOKEN.isEmpty()) {
            builder.header("Authorization", "Bearer " + Util.JWT_TOKEN);
        }
        return chain.proceed(builder.build());
    }
}
