/*
 * Holds one FirebaseRemoteConfig client in a static field so any code can read it without going
 * through the application object.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Creates the remote config client once, before any activity reads it.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; only onCreate assigns it.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
}
