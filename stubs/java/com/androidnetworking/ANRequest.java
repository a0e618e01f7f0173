// Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
// serves: a POST request with form body parameters, built and sent on OkHttp.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private final String url;
    private final FormBody.Builder body = new FormBody.Builder();

    ANRequest(String url) {
        this.url = url;
    }

    public ANRequest addBodyParameter(String key, String value) {
        body.add(key, value);
        return this;
    }

    public ANRequest setTag(Object tag) {
        return this;
    }

    public ANRequest setPriority(Priority priority) {
        return this;
    }

    public ANRequest build() {
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(body.build()).build();
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String text = response.body().string();
                    if (AndroidNetworking.logging) Log.d("AndroidNetworking", url + " " + response.code() + " " + text);
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    main.post(() -> listener.onResponse(text));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e.getMessage(), e)));
            }
        });
    }
}
