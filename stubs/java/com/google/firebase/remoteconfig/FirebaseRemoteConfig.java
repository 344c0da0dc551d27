/*
 * Stand-in for Firebase Remote Config, which no registry here serves. fetch reads a JSON object of
 * key to value over HTTP from the address in the system property "firebase.remoteconfig.url" and
 * fails when that can't be read; activateFetched makes the fetched values the ones that getString
 * returns; an unknown key gives "".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class FirebaseRemoteConfig {

    public static final String URL_PROPERTY = "firebase.remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private volatile JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Info getInfo() {
        return new Info();
    }

    /**
     * Always asks the server; the cache expiration is not kept.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(System.getProperty(URL_PROPERTY)).openStream()) {
                    fetched = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        return active.optString(key, "");
    }

    public static class Info {
        public Settings getConfigSettings() {
            return new Settings();
        }
    }

    public static class Settings {
        public boolean isDeveloperModeEnabled() {
            // Always false in this stub, whereas the real settings report the developer mode that
            // was configured.
            return false;
        }
    }
}
