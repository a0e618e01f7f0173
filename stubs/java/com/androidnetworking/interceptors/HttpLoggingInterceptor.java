// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: the logging levels. BODY logs each request's URL and the reply body.
package com.androidnetworking.interceptors;

public class HttpLoggingInterceptor {
    public enum Level {
        BODY
    }
}
