// Stand-in for the StartApp ad SDK, which no registry serves. An ad service is not rebuilt here:
// this only lets the app's calls run.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
