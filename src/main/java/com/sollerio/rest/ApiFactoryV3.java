/*
 * Builds the Retrofit client behind CommonApi: OkHttp with Sentry tracing, a RequestInterceptor
 * and fixed timeouts, a lenient Gson, and a base URL picked by Util.isProdApi. getInstance shares
 * one factory, yet each getApi call yields a new CommonApi.
 */
package com.sollerio.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sollerio.util.Util;

import io.sentry.android.okhttp.SentryOkHttpEventListener;
import io.sentry.android.okhttp.SentryOkHttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactoryV3 {

    private static ApiFactoryV3 ourInstance;

    /**
     * Every call builds a new OkHttpClient and Retrofit, and reads Util.isProdApi afresh.
     */
    public CommonApi createApi() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order added, so the Sentry interceptor sees each request before
        // RequestInterceptor alters it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new SentryOkHttpInterceptor())
                .eventListener(new SentryOkHttpEventListener())
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Lenient parsing tolerates slightly malformed JSON; disabled HTML escaping keeps
        // characters like < and & literal in request bodies.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setLenient().create();

        Retrofit retrofit;

        // When the system property read below is set, it overrides the default URL in either
        // branch, so the flag then no longer picks the host.
        if (Util.isProdApi) {
            // Converters are tried in order: the scalars factory claims String and primitive types
            // first, and everything else goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sollerio.api", "https://api.streaming-service.example/v3/"))
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sollerio.api", "https://api.streaming-staging.example/v3/"))
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

        return retrofit.create(CommonApi.class);
    }

    public static ApiFactoryV3 getInstance() {
        if (null == ourInstance) {
            ourInstance = new ApiFactoryV3();
        }
        return ourInstance;
    }

    /**
     * Same as createApi, so every call returns a separate client.
     */
    public CommonApi getApi() {
        return createApi();
    }
}
