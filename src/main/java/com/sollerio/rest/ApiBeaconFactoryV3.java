/*
 * Builds the Retrofit CommonApi used for beacon calls. getInstance returns one shared factory
 * created on first use, but getApi builds a fresh OkHttpClient and Retrofit on every call, so a
 * changed base URL is picked up by the next getApi.
 */
package com.sollerio.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sollerio.util.Util;

import io.sentry.android.okhttp.SentryOkHttpEventListener;
import io.sentry.android.okhttp.SentryOkHttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Like ApiFactoryV3, but against the beacon (playback stats) host: the profile's beacon_base_url,
 * or the system property "sollerio.beacon" when set.
 */
public class ApiBeaconFactoryV3 {

    private static ApiBeaconFactoryV3 ourInstance;

    public static ApiBeaconFactoryV3 getInstance() {
        if (null == ourInstance) {
            ourInstance = new ApiBeaconFactoryV3();
        }
        return ourInstance;
    }

    public CommonApi getApi() {
        // Sentry's interceptor is added first, so it wraps RequestInterceptor and the network
        // call; timeouts are 30 s to connect and read, 15 s to write.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new SentryOkHttpInterceptor())
                .eventListener(new SentryOkHttpEventListener())
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Lenient parsing accepts slightly malformed JSON, and with HTML escaping off, characters
        // such as < and = are written as they are rather than as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(CommonApi.class);
    }

    private String getBaseUrl() {
        String base = Util.BEACON_URL;
        if (base == null || base.isEmpty()) {
            base = Util.getStringValue("BEACON_BASE_URL");
        }
        // The system property overrides both sources above when it is set.
        base = System.getProperty("sollerio.beacon", base);
        // Retrofit resolves "getstat" against the base, which must end in "/".
        return base.endsWith("/") ? base : base + "/";
    }
}
