// Stand-in for the StartApp ad SDK, which no registry serves. An ad service is not rebuilt here:
// showAd shows nothing and answers that no ad was shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static boolean showAd(Context context) {
        return false;
    }
}
