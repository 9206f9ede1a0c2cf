/*
 * Checks MainActivity under Robolectric by launching it as Android would and inspecting what it
 * leaves behind: the permission request, any alert dialog, and log lines. Unity messages and
 * IronSource calls are visible only as log lines tagged "Unity" and "IronSource", which the
 * classes on the test classpath write. Each test launches its own activity through launch() and
 * compares exact, ordered message lists. Event tests set the Unity object name first so that every
 * message carries it.
 */
package com.taldaria.royaldefense;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The log is emptied before each test so that the exact list comparisons count only that
        // test's lines.
        ShadowLog.clear();
    }

    private ActivityController<MainActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so onCreate's permission
        // request has already happened when a test gets the activity.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    private static List<String> logs(String tag) {
        // Only lines with this tag are kept, in logging order, and reduced to their message text.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchAsksForThePermissionsNotGranted() {
        // Neither permission is granted on a first launch, so onCreate asks for both, in this
        // order, under RECORDCODE.
        PermissionsRequest request = shadowOf(launch().get()).getLastRequestedPermission();
        assertEquals(MainActivity.RECORDCODE, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Once both permissions are granted, a fresh launch asks for nothing, so the activity
        // requests only missing permissions.
        assertNull(shadowOf(launch().get()).getLastRequestedPermission());
    }

    @Test
    public void adEventsReachTheUnityObject() {
        MainActivity activity = launch().get();
        activity.SetUnityGameObjectName("X");
        activity.onRewardedVideoAdOpened();
        activity.onRewardedVideoAdClosed();
        activity.onRewardedVideoAvailabilityChanged(true);
        activity.onRewardedVideoAvailabilityChanged(false);
        activity.onRewardedVideoAdStarted();
        activity.onRewardedVideoAdEnded();
        // The placement yields OnReceiveReward followed by OnReceivePlacementInfo, with JSON keys
        // placement_name, reward_amount, reward_name; the null placement adds no line at all.
        activity.onRewardedVideoAdRewarded(new Placement("Home", "Gems", 20));
        activity.onRewardedVideoAdRewarded(null);
        // Only the error code, 520, reaches Unity; the message is dropped.
        activity.onRewardedVideoAdShowFailed(new IronSourceError(520, "no fill"));
        activity.onRewardedVideoAdClicked(new Placement("Home", "Gems", 20));
        assertEquals(List.of("X.OnRewardAdOpen()", "X.OnRewardAdClose()",
                "X.onRewardedVideoAvailabilityChanged(true)", "X.onRewardedVideoAvailabilityChanged(false)",
                "X.OnRewardAdStart()", "X.OnRewardAdEnd()", "X.OnReceiveReward()",
                "X.OnReceivePlacementInfo({\"placement_name\":\"Home\",\"reward_amount\":20,\"reward_name\":\"Gems\"})",
                "X.OnRewardAdShowFail(520)", "X.OnClickRewardedVideo()"), logs("Unity"));
    }

    @Test
    public void callsReachTheSdk() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.SetUnityGameObjectName("X");
        activity.Iron_SetListener();
        // This is called before Iron_Init; IronSource here has no ad and reports failure 509 to
        // the listener set just above, which forwards it to Unity.
        activity.Iron_ShowAd();
        assertEquals(List.of("X.OnRewardAdShowFail(509)"), logs("Unity"));
        assertFalse(activity.Iron_IsRewardReady());

        // Drops the showRewardedVideo line logged above, so only the calls below are compared.
        ShadowLog.clear();
        activity.Iron_Init("appKey1");
        activity.Iron_SetUserId("user7");
        activity.Iron_Check();
        activity.Iron_StartNetWorkCheck();
        activity.Iron_SetAdapterDebug();
        // Pausing and resuming must forward the activity to IronSource.onPause and
        // IronSource.onResume.
        controller.pause().resume();
        // IronSource here logs the Activity object itself, so the expected lines embed the same
        // toString().
        String name = activity.toString();
        assertEquals(List.of("init appKey1 " + name, "setUserId user7", "validateIntegration " + name,
                "shouldTrackNetworkState true " + name, "setAdaptersDebug true", "onPause " + name, "onResume " + name),
                logs("IronSource"));
    }

    @Test
    public void onlyADeniedAnswerShowsTheWarning() {
        MainActivity activity = launch().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // A granted answer, an empty result array and a denial under another request code must
        // each leave no dialog.
        activity.onRequestPermissionsResult(MainActivity.RECORDCODE, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(MainActivity.RECORDCODE, asked, new int[0]);
        activity.onRequestPermissionsResult(MainActivity.RECORDCODE + 1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Only a denial under RECORDCODE shows the alert with the title checked below.
        activity.onRequestPermissionsResult(MainActivity.RECORDCODE, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("警告！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void sendLogLogsValidJsonUnderTheTag() {
        MainActivity activity = launch().get();
        activity.SendLog("Game", "{\"level\":3}");
        // The text that is not JSON logs nothing under the tag, so only the first message appears.
        activity.SendLog("Game", "not json");
        assertEquals(List.of("{\"level\":3}"), logs("Game"));
    }
}
