// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: form-encoded POST requests on OkHttp, sent off the main thread, with the reply handed
// back on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    static final OkHttpClient client = new OkHttpClient();
    static boolean logging;

    public static void initialize(Context context) {
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        logging = true;
    }

    public static ANRequest post(String url) {
        return new ANRequest(url);
    }
}
