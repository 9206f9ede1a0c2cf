// Stand-in for the IronSource ad SDK: no ad network can be reached, so it never has an ad and a
// show fails; every other call is logged with what it was given.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public static final String TAG = "IronSource";
    private static RewardedVideoListener rewardedVideoListener;

    public static void init(Activity activity, String appKey) {
        Log.d(TAG, "init " + appKey + " " + activity);
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void setAdaptersDebug(boolean enabled) {
        Log.d(TAG, "setAdaptersDebug " + enabled);
    }

    public static void shouldTrackNetworkState(Activity activity, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track + " " + activity);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
        IronSourceError error = new IronSourceError(509, "No ads to show");
        Log.d(TAG, "showRewardedVideo " + error.getErrorMessage());
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(error);
        }
    }
}
