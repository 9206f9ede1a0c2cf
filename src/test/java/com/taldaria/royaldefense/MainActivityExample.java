/*
 * Launches MainActivity under Robolectric from the app's own launch intent, then makes the
 * Unity-side calls in sequence and prints whether a reward is ready; it asserts nothing, so it
 * fails only if a call throws.
 */
package com.taldaria.royaldefense;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game's activity as Android does and makes the calls that the game's Unity scripts make. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The name is set first so that later listener events are sent to this Unity object.
        activity.SetUnityGameObjectName("AdManager");
        activity.Iron_SetListener();
        activity.Iron_Init("exampleAppKey");
        activity.Iron_SetUserId("player1");
        activity.TestFun();
        System.out.println("Iron_IsRewardReady: " + activity.Iron_IsRewardReady());
        // IronSource here has no ad, so showing fails with code 509 through the listener
        // registered above.
        activity.Iron_ShowAd();
    }
}
