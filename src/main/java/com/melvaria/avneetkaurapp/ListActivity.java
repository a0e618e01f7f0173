package com.melvaria.avneetkaurapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;
import com.melvaria.avneetkaurapp.Tools.Tools;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: loads the posts and shows them in a two-column grid through DataAdp.
 */
public class ListActivity extends AppCompatActivity {
    Context contex;
    private DataAdp dataAdp;
    private ArrayList<DataList> post_list = new ArrayList<>();
    private RecyclerView recycleListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contex = this;
        AndroidNetworking.initialize(contex);
        StartAppSDK.setTestAdsEnabled(false);
        setContentView(R.layout.activity_list);

        recycleListview = findViewById(R.id.post_list);
        // Each of the two columns gets half the screen width, which DataAdp uses as image height.
        int m_w = getResources().getDisplayMetrics().widthPixels / 2;
        dataAdp = new DataAdp(contex, post_list, m_w);
        recycleListview.setLayoutManager(new GridLayoutManager(contex, 2));
        recycleListview.setAdapter(dataAdp);

        fill_post_List();
    }

    private void fill_post_List() {
        if (Tools.check_internet(contex)) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            AndroidNetworking.post("http://app-backend.example/Bollywood/get_avneet_kaur_posts")
                    .addBodyParameter("offset", "0")
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("rvtest", String.valueOf(response));
                            try {
                                JSONObject oObj = new JSONObject(response);
                                if (oObj.getBoolean("success")) {
                                    JSONArray aar = new JSONArray(oObj.getString("data"));
                                    for (int i = 0; i < aar.length(); i++) {
                                        JSONObject Jobj = aar.getJSONObject(i);
                                        post_list.add(new DataList(Jobj.getString("id"), Jobj.getString("image"), Jobj.getString("likes")));
                                    }
                                    dataAdp.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        }
    }

    public void OpenComment(DataList item) {
        Intent intent = new Intent(contex, CommentActivity.class);
        intent.putExtra("post_data", item);
        startActivity(intent);
    }

    /** Shows an interstitial ad, as DataAdp asks after a download. */
    public void open_ad(DataList item) {
        StartAppAd.showAd(contex);
    }
}
