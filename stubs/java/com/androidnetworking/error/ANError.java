// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: the failure handed to a listener when a request gets no reply or a failing status.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
