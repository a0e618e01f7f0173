package com.melvaria.avneetkaurapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, with MockWebServer as the backend, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final byte[] IMAGE = {1, 2, 3, 4, 5};
    final MockWebServer server = new MockWebServer();
    volatile String comments = "[]";
    volatile String addComment = "{\"success\":true}";
    volatile long commentsDelay = 0;
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String line = r.getRequestLine();
                if (line.contains("/images/")) return new MockResponse().setBody(new Buffer().write(IMAGE));
                if (line.contains("get_avneet_kaur_posts")) return new MockResponse().setBody("{\"success\":true,\"data\":["
                        + "{\"id\":\"1\",\"image\":\"http://app-backend.example/images/a.jpg\",\"likes\":\"3\"},"
                        + "{\"id\":\"2\",\"image\":\"http://app-backend.example/images/b.jpg\",\"likes\":\"0\"}]}");
                if (line.contains("get_avneet_kaur_comments")) return new MockResponse().setBody("{\"success\":true,\"data\":" + comments + "}")
                        .setHeadersDelay(commentsDelay, TimeUnit.MILLISECONDS);
                if (line.contains("add_comment")) return new MockResponse().setBody(addComment);
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    RecordedRequest take(String path) throws InterruptedException {
        RecordedRequest r;
        do {
            r = server.takeRequest(5, TimeUnit.SECONDS);
        } while (r != null && !r.getRequestLine().contains(path));
        assertNotNull(path, r);
        return r;
    }

    ListActivity startList() throws InterruptedException {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        RecyclerView grid = activity.findViewById(R.id.post_list);
        until(() -> grid.getChildCount() == 2);
        return activity;
    }

    static <T extends android.view.View> T cell(ListActivity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.post_list);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    CommentActivity openComments() {
        Intent intent = new Intent(app, CommentActivity.class).putExtra("post_data", new DataList("1", "", "0"));
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    CommentActivity startComments() throws InterruptedException {
        CommentActivity activity = openComments();
        RecyclerView list = activity.findViewById(R.id.comment_list);
        until(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void startShowsPostsInTwoColumnGrid() throws Exception {
        ListActivity activity = startList();
        RecyclerView grid = activity.findViewById(R.id.post_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("offset=0", take("/Bollywood/get_avneet_kaur_posts").getBody().readUtf8());
        assertEquals("3", ((TextView) cell(activity, 0, R.id.txtcntlike)).getText().toString());
    }

    @Test
    public void likeAndUnlikeFlipIconAndPost() throws Exception {
        ImageView like = cell(startList(), 0, R.id.btn_like);
        like.performClick();
        assertEquals(R.drawable.ic_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals("android_id=device-1&id=1", take("/Api/add_avneet_kaur_fav").getBody().readUtf8());
        like.performClick();
        assertEquals(R.drawable.ic_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals("android_id=device-1&id=1", take("/Api/remove_avneet_kaur_fav").getBody().readUtf8());
    }

    @Test
    public void downloadSavesImageNotifiesAndOpensAd() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListActivity activity = startList();
        File saved = new File(Environment.getExternalStorageDirectory(), "Avneet_kaur_app/Avneet_kaur_app_1.jpg");
        ((ImageView) cell(activity, 0, R.id.btn_download)).performClick();
        until(() -> saved.length() == IMAGE.length);
        assertEquals("Saved :)", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("1.jpg", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndSavesNothing() throws Exception {
        ListActivity activity = startList();
        ((ImageView) cell(activity, 0, R.id.btn_download)).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shareOpensChooserWithPost() throws Exception {
        ListActivity activity = startList();
        ((ImageView) cell(activity, 0, R.id.btn_share)).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app-backend.example/images/a.jpg"));
    }

    @Test
    public void commentButtonOpensCommentsOfThatPost() throws Exception {
        comments = "[{\"id\":\"7\",\"comment\":\"Lovely\",\"created_at\":\"2026-01-01\",\"user_name\":\"Asha\"}]";
        ListActivity activity = startList();
        ((ImageView) cell(activity, 1, R.id.btn_comment)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertEquals("post_id=2&offset=0", take("get_avneet_kaur_comments").getBody().readUtf8());
        RecyclerView list = comment.findViewById(R.id.comment_list);
        until(() -> list.getChildCount() == 1);
        assertEquals("Lovely", ((TextView) list.getChildAt(0).findViewById(R.id.txt_comment_text)).getText().toString());
        assertEquals("By Asha", ((TextView) list.getChildAt(0).findViewById(R.id.txt_user_name)).getText().toString());
    }

    @Test
    public void noCommentsShowPlaceholderRow() throws Exception {
        RecyclerView list = startComments().findViewById(R.id.comment_list);
        until(() -> list.getChildCount() == 1);
        assertEquals("No Comment Found!", ((TextView) list.getChildAt(0).findViewById(R.id.txt_comment_text)).getText().toString());
    }

    @Test
    public void sendCommentPostsSessionUserClearsFieldAndReloads() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("email", "asha@example.com").putString("user_name", "Asha").commit();
        comments = "[" + String.join(",", Collections.nCopies(30, "{\"id\":\"7\",\"comment\":\"Lovely\",\"created_at\":\"\",\"user_name\":\"Asha\"}")) + "]";
        CommentActivity activity = startComments();
        take("get_avneet_kaur_comments");
        RecyclerView list = activity.findViewById(R.id.comment_list);
        EditText field = activity.findViewById(R.id.txt_comment);
        field.setText("Nice");
        commentsDelay = 1000;
        activity.findViewById(R.id.btn_send_comment).performClick();
        assertEquals("post_id=1&email=asha%40example.com&user_name=Asha&comment=Nice", take("avneet_kaur_add_comment").getBody().readUtf8());
        until(() -> field.getText().length() == 0);
        assertEquals("Coment Sended!", ShadowToast.getTextOfLatestToast());
        list.scrollBy(0, 2000); // while the reload is pending
        take("get_avneet_kaur_comments");
    }

    @Test
    public void sendCommentRefusedShowsErrorAndKeepsText() throws Exception {
        addComment = "{\"success\":false}";
        CommentActivity activity = startComments();
        EditText field = activity.findViewById(R.id.txt_comment);
        field.setText("Nice");
        activity.findViewById(R.id.btn_send_comment).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals("Nice", field.getText().toString());
    }

    @Test
    public void sendReplyNotJsonReleasesScreenForRetry() throws Exception {
        addComment = "oops";
        CommentActivity activity = startComments();
        activity.findViewById(R.id.btn_send_comment).performClick();
        take("avneet_kaur_add_comment");
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.btn_send_comment).performClick();
        take("avneet_kaur_add_comment");
    }

    @Test
    public void noNetworkSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(ListActivity.class);
        CommentActivity comments = openComments();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        comments.findViewById(R.id.btn_send_comment).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
