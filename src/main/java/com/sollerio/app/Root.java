/*
 * Builds the app-wide services once in onCreate and exposes them through a static instance: a
 * JobManager for background jobs, the default EventBus and the two REST factory singletons. Jobs
 * reach the API and the bus through getInstance(). That method returns null until the platform has
 * run onCreate, so code that runs earlier must not rely on it.
 */
package com.sollerio.app;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.firebase.FirebaseApp;
import com.sollerio.rest.ApiBeaconFactoryV3;
import com.sollerio.rest.ApiFactoryV3;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the event bus, the job queue and the REST factories for the whole app.
 */
public class Root extends Application {

    private static Root instance;

    /**
     * Order token for the purchase recovery in EventCardFragment; set by whoever signs the user in.
     */
    public static String ACCESS_TOKEN;

    private JobManager jobManager;

    public static Root getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // No manifest merger here, so Firebase's init provider does not run; without the
        // google-services values this finds no options and leaves Firebase uninitialised.
        FirebaseApp.initializeApp(this);
        // One to three consumer threads; a load factor of 3 adds a consumer for every three
        // waiting jobs up to the maximum, and idle consumers stop after 120 seconds.
        jobManager = new JobManager(new Configuration.Builder(this)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build());
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Returns the process-wide default bus rather than one owned here, so events posted by jobs
     * reach every subscriber registered on EventBus.getDefault().
     */
    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public ApiFactoryV3 getApiFactoryV3() {
        return ApiFactoryV3.getInstance();
    }

    public ApiBeaconFactoryV3 getApiBeaconFactoryV3() {
        return ApiBeaconFactoryV3.getInstance();
    }
}
