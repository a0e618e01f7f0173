package com.melvaria.avneetkaurapp.Tools;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's Application: keeps the signed-in user's email and name in the app's default
 * SharedPreferences under "email" and "user_name". Both are empty until they are stored.
 */
public class AppSession extends Application {
    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static String getUserEmail() {
        return prefs.getString("email", "");
    }

    public static String getUserName() {
        return prefs.getString("user_name", "");
    }
}
