package com.melvaria.avneetkaurapp.Tools;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {
    /** Opens the share chooser with the post's title and id as subject and its text and url as text. */
    public static void share(Context context, String type, String url, String title, String id, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title + " #" + id);
        intent.putExtra(Intent.EXTRA_TEXT, (text + " " + url).trim());
        context.startActivity(Intent.createChooser(intent, "Share " + type));
    }
}
