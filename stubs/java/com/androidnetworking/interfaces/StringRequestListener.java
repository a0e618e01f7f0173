// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: receives a request's reply body, or its failure, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
