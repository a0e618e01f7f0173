/*
 * Shows the comments for one post and lets the signed-in user add one. ini reads the post from the
 * launching intent and the user's email and name from AppSession, binds comment_list to a
 * Comment_adp, and loads the list with fill_comment_List. send_comment posts the typed text and,
 * on success, reloads the whole list through fill_comment_List. Both share mProgressDialog, and
 * is_can_send keeps a second send from starting while one is pending.
 */
package com.melvaria.avneetkaurapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;
import com.melvaria.avneetkaurapp.Tools.AppSession;
import com.melvaria.avneetkaurapp.Tools.Tools;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends AppCompatActivity {
    Context contex;
    DataList items;

    private Comment_adp comment_adp;
    /**
     * Shared by reference with comment_adp: fill_comment_List edits this list in place and then
     * notifies the adapter, so replacing the list object would leave the adapter showing the old
     * one.
     */
    private ArrayList<ComentList> comment_list = new ArrayList<>();
    private RecyclerView recycleListview;

    LinearLayoutManager Lman;
    ProgressDialog mProgressDialog;
    String post_id;
    String Email;
    String User_Name;

    ImageView btn_send_comment;
    EditText txt_comment;

    private RelativeLayout banner_container_comment;
    /**
     * Blocks overlapping sends. It is cleared when a send request starts, and set again on
     * success, on a success=false or unreadable reply, or on a network error.
     */
    boolean is_can_send=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.setTestAdsEnabled(false);
        setContentView(R.layout.activity_comment);
        // ini must run before the click listener is attached, since it is what looks up
        // btn_send_comment.
        ini();
        btn_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_comment();
            }
        });
    }

    private void ini() {
        contex = this;
        btn_send_comment= findViewById(R.id.btn_send_comment);
        txt_comment= findViewById(R.id.txt_comment);

        mProgressDialog = new ProgressDialog(contex);
        mProgressDialog.setMessage("Please wait..");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so back press or an outside tap cannot close it; only fill_comment_List
        // and the send callbacks dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // The launching intent must carry a serializable DataList under "post_data"; without it
        // items is null and getPost_id throws a NullPointerException.
        items = (DataList) getIntent().getSerializableExtra("post_data");
        post_id=items.getPost_id();
        // Read once here, so every comment sent from this screen carries the session values from
        // when it opened.
        Email= AppSession.getUserEmail();
        User_Name=AppSession.getUserName();

        recycleListview=findViewById(R.id.comment_list);
        comment_adp=new Comment_adp(contex,comment_list);
        recycleListview.setAdapter(comment_adp);
        Lman=new LinearLayoutManager(contex);
        recycleListview.setLayoutManager(Lman);

        fill_comment_List();
    }

    private void fill_comment_List() {
        // Emptied and refreshed before the request, so a reload shows an empty list until the
        // reply arrives and earlier rows are never doubled.
        comment_list.clear();
        comment_adp.notifyDataSetChanged();
        if (Tools.check_internet(contex)) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            // Only the first batch, at offset 0, is requested; the reply arrives later on the
            // listener below.
            AndroidNetworking.post("http://app-backend.example/Bollywood/get_avneet_kaur_comments")
                    .addBodyParameter("post_id",post_id)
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
                                boolean success = oObj.getBoolean("success");
                                // With success false nothing is added, so the list stays empty
                                // from the clear above.
                                if (success) {
                                    // The comments come as a JSON array encoded inside the "data"
                                    // string, so it is parsed a second time. Example:
                                    // {"success":true,"data":"[{\"id\":\"5\",...}]"} yields one
                                    // ComentList per element, in the server's order.
                                    JSONArray aar = new JSONArray(oObj.getString("data"));
                                    if (aar.length() > 0) {
                                        for (int i = 0; i < aar.length(); i++) {
                                            JSONObject Jobj = aar.getJSONObject(i);
                                            String id = Jobj.getString("id");
                                            String comment = Jobj.getString("comment");
                                            String created_at = Jobj.getString("created_at");
                                            String user_name = Jobj.getString("user_name");

                                            // Each element needs all four keys; a missing one
                                            // throws JSONException, which ends the loop before
                                            // notifyDataSetChanged, so rows already added are not
                                            // shown until a later refresh.
                                            comment_list.add(new ComentList(id, comment, created_at, user_name));
                                        }
                                        comment_adp.notifyDataSetChanged();
                                    } else {
                                        // An empty array shows one placeholder row with id "0" and
                                        // an empty date and name.
                                        comment_list.add(new ComentList("0", "No Comment Found!", "", ""));
                                        comment_adp.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            Toast.makeText(contex,"Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    });

        }
        // getAsString returns without waiting, so this runs as soon as the request is queued,
        // not when the response arrives. Offline, it releases the dialog at once.
        mProgressDialog.dismiss();
    }
    private void send_comment() {
        String comment=txt_comment.getText().toString();
        // Offline, or while an earlier send is pending, the tap does nothing and shows no message.
        if (Tools.check_internet(contex) && is_can_send) {
            is_can_send=false;
            // Closed by whichever callback ends the request; on success that happens inside
            // fill_comment_List.
            mProgressDialog.show();
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            AndroidNetworking.post("http://app-backend.example/Bollywood/avneet_kaur_add_comment")
                    .addBodyParameter("post_id",post_id)
                    .addBodyParameter("email", Email)
                    .addBodyParameter("user_name", User_Name)
                    .addBodyParameter("comment", comment)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("rvtest", String.valueOf(response));
                            try {
                                JSONObject oObj = new JSONObject(response);
                                boolean success = oObj.getBoolean("success");
                                if (success) {
                                    // The input is cleared only on success, so a failed send keeps
                                    // the text for another try.
                                    txt_comment.setText("");
                                    Toast.makeText(contex,"Coment Sended!", Toast.LENGTH_LONG).show();
                                    is_can_send=true;
                                    fill_comment_List();
                                } else {
                                    Toast.makeText(contex,"Something went wrong!", Toast.LENGTH_LONG).show();
                                    // allow a retry and release the blocking dialog
                                    is_can_send=true;
                                    mProgressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                is_can_send=true;
                                mProgressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            is_can_send=true;
                            mProgressDialog.dismiss();
                        }
                    });
        }
    }
}
