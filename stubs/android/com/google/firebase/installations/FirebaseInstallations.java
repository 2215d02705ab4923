package com.google.firebase.installations;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for com.google.firebase.installations.FirebaseInstallations: the installation id is
 * made on this device (a random UUID) the first time it is asked for and kept in the app's
 * SharedPreferences, so it stays the same until the app's data is cleared. Nothing is sent
 * anywhere. As Firebase finds the application by itself, this uses the running application.
 */
public class FirebaseInstallations {
    private static final String PREFS = "firebase_installations";
    private static final String KEY_ID = "installation_id";
    private static FirebaseInstallations sInstance;

    public static synchronized FirebaseInstallations getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstallations();
        }
        return sInstance;
    }

    public synchronized Task<String> getId() {
        Application application = ActivityThread.currentApplication();
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return Tasks.forResult(id);
    }
}
