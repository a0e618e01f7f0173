package com.melvaria.avneetkaurapp.Tools;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Downloads an image in the background. execute takes the image URL first and the target path
 * second, and writes the image's bytes to that path.
 */
public class ImageSaveTask extends AsyncTask<String, Void, Boolean> {

    public ImageSaveTask(Context context) {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            Files.copy(in, Paths.get(params[1]), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
