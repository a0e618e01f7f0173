/*
 * Binds a list of posts to rows that each show a picture, a like count and four buttons. Pictures
 * load through Glide into a box whose height comes from m_w. Like taps post to an add or a remove
 * endpoint keyed by the device's ANDROID_ID. Download saves the picture to external storage and,
 * three seconds later, asks the host to open an ad. Comment and share hand the post to
 * ListActivity and ShareUtil. The context passed in must be a ListActivity, since the download and
 * comment handlers cast it to one.
 */
package com.melvaria.avneetkaurapp;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.melvaria.avneetkaurapp.Tools.ImageSaveTask;
import com.melvaria.avneetkaurapp.Tools.ShareUtil;
import com.melvaria.avneetkaurapp.Tools.Tools;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context cContext;
    private ArrayList<DataList> list;
    private LayoutInflater mInflater;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NATIVE_ADS = 0;

    private int AD_DISPLAY_FREQUENCY = 3;
    private boolean isShowAds = false;

    private Integer m_width=0;

    public DataAdp(Context cContext, ArrayList<DataList> list,Integer m_w) {
        this.cContext = cContext;
        this.mInflater = LayoutInflater.from(cContext);
        this.list = list;
        this.m_width=m_w;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored: getItemViewType only returns TYPE_ITEM, so every row uses this
            // layout and the cast in onBindViewHolder holds.
            return new MyViewHolder(mInflater.inflate(R.layout.layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final MyViewHolder itemViewHolder = (MyViewHolder) holder;
            final DataList oList_item = list.get(position);

            // Setting both height bounds to the same value aims the image at one fixed height, and
            // centerCrop below fills that box by cropping the picture.
            itemViewHolder.img_dp.setMinimumHeight(m_width);
            itemViewHolder.img_dp.setMaxHeight(m_width);
            Glide.with(cContext)
                    .load(oList_item.getImage())
                    .placeholder(R.drawable.loading)
                    .centerCrop()
                    .into(itemViewHolder.img_dp);

            // The count comes from the loaded data; like taps below change only the icon, not this
            // text.
            itemViewHolder.txtcntlike.setText(oList_item.getLikes());
            itemViewHolder.btn_like.setImageResource(R.drawable.ic_like);
            // A single-element array, because the anonymous listener can capture only effectively
            // final locals yet must flip this state. It restarts at "0", with the plain icon set
            // above, on every bind, so a rebound row begins as not liked. Example: the first tap
            // shows ic_liked, stores "1" and calls call_liked; the second shows ic_like, stores
            // "0" and calls call_unliked.
            final String FavId[]={"0"};
            itemViewHolder.btn_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(FavId[0].equals("0")) {
                        itemViewHolder.btn_like.setImageResource(R.drawable.ic_liked);
                        FavId[0]="1";
                        // The icon changes at once, whatever the server later replies.
                        call_liked(oList_item.getPost_id());
                    }else{
                        itemViewHolder.btn_like.setImageResource(R.drawable.ic_like);
                        FavId[0]="0";
                        call_unliked(oList_item.getPost_id());
                    }
                }
            });

        itemViewHolder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                // Without storage permission the tap does nothing.
                if (Tools.isStoragePermissionGranted(cContext)) {
                    ImageSaveTask saveTask = new ImageSaveTask(cContext);
                    try {
                        // The folder is created first; a failure is only printed, and the save is
                        // still attempted.
                        File file1 = new File(Environment.getExternalStorageDirectory(), "Avneet_kaur_app");
                        if (!file1.exists()) {
                            file1.mkdirs();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The name is built from the post id, so downloading the same post again
                    // targets the same file. Example: post id 42 gives a file ending in "_42.jpg"
                    // inside that folder.
                    String destinationFile = Environment.getExternalStorageDirectory() + "/Avneet_kaur_app/Avneet_kaur_app_" + oList_item.getPost_id() + ".jpg";
                    saveTask.execute(new String[]{oList_item.getImage(), destinationFile});
                    // Both scan requests ask the media scanner to index the path so the file shows
                    // in galleries; the second passes an empty completion listener.
                    MediaScannerConnection.scanFile(cContext, new String[]{destinationFile}, new String[]{"image/jpeg", "image/jpg"}, null);
                    MediaScannerConnection.scanFile(cContext, new String[]{destinationFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                    Tools.generateNotification(cContext,oList_item.getPost_id()+".jpg",destinationFile);

                    // The toast shows right after the save task starts. The Handler below calls
                    // ListActivity.open_ad with this post 3000 ms later, on the thread that
                    // handled the click.
                    Toast.makeText(cContext, "Saved :)", Toast.LENGTH_LONG).show();

                    ////// open ad

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ListActivity) cContext).open_ad(oList_item);

                        }
                    },3000);
                }
            }
        });

            // cContext must be a ListActivity here, or the cast throws.
            itemViewHolder.btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListActivity) cContext).OpenComment(oList_item);
                }
            });

        itemViewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the picture URL, a fixed title and the post id, with an empty final
                // argument.
                ShareUtil.share(cContext, "image", oList_item.getImage(), "Avneet kaur App", oList_item.getPost_id(), "");

            }
        });
    }

    private void call_liked(String id) {
        // Initialised before every request with the adapter's context.
        AndroidNetworking.initialize(cContext);
        if (Tools.check_internet(cContext)) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            // ANDROID_ID identifies this device to the server, so likes are tied to the device
            // rather than to a signed-in user.
            String android_id = Settings.Secure.getString(cContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            AndroidNetworking.post("http://app-backend.example/Api/add_avneet_kaur_fav")
                    .addBodyParameter("android_id",android_id)
                    .addBodyParameter("id", id)
                    .setTag("test")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("rvtest", String.valueOf(response));
                            try {
                                JSONObject oObj = new JSONObject(response);
                                // Only a success reply shows a toast; a false flag, unreadable
                                // JSON or a network error passes silently.
                                boolean success = oObj.getBoolean("success");
                                if (success) {
                                    Toast.makeText(cContext, "Liked :)", Toast.LENGTH_LONG).show();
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
    }private void call_unliked(String id) {
        // Mirrors call_liked against the remove endpoint with the same device id and post id, and
        // handles replies the same way.
        AndroidNetworking.initialize(cContext);
        if (Tools.check_internet(cContext)) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
            String android_id = Settings.Secure.getString(cContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            AndroidNetworking.post("http://app-backend.example/Api/remove_avneet_kaur_fav")
                    .addBodyParameter("android_id",android_id)
                    .addBodyParameter("id", id)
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
                                    Toast.makeText(cContext, "Liked :)", Toast.LENGTH_LONG).show();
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

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setAdsFrequency(int freq) {
        this.AD_DISPLAY_FREQUENCY = freq;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_dp,btn_like,btn_download,btn_comment,btn_share;
        TextView txtcntlike;
        /**
         * Caches the row's views once, so each bind only sets data and listeners.
         */
        MyViewHolder(View view) {
            super(view);
            img_dp = view.findViewById(R.id.img_dp);

            btn_like= view.findViewById(R.id.btn_like);
            btn_download= view.findViewById(R.id.btn_download);
            btn_share= view.findViewById(R.id.btn_share);
            txtcntlike= view.findViewById(R.id.txtcntlike);
            btn_comment= view.findViewById(R.id.btn_comment);
        }
    }

}
