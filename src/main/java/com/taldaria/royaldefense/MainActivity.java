/*
 * Bridges a Unity game to the IronSource rewarded-video SDK and to Android runtime permissions.
 * The public Iron_ methods wrap single SDK calls such as registering this activity as listener,
 * initializing, checking availability and showing an ad. Every SDK callback is forwarded with
 * UnitySendMessage to the game object whose name is held in UnityObjName, so
 * SetUnityGameObjectName must be called before callbacks are expected. On creation the activity
 * requests storage and phone-state permissions, and a denied first result shows a warning dialog.
 * Resume and pause are relayed to IronSource.
 */
package com.taldaria.royaldefense;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements RewardedVideoListener {
    public static final String TAG = "UnityCallLog";
    public static final String LogTag = "LogT";
    /**
     * Target object name for every UnitySendMessage below; it stays empty until
     * SetUnityGameObjectName runs, and being static it is shared by all instances.
     */
    public static String UnityObjName = "";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult so that only this
     * request's results are handled.
     */
    public static final int RECORDCODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change, so the
        // request can be shown again.
        CheckPermission();
    }

    public void SetUnityGameObjectName(String UnityGameObj) {
        UnityObjName = UnityGameObj;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // IronSource needs these resume and pause notifications to follow the activity lifecycle.
        IronSource.onResume(UnityPlayer.currentActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        IronSource.onPause(UnityPlayer.currentActivity);
    }

    public void TestFun() {
        Log.d(TAG, "TestFun");
    }

    public void CheckPermission() {
        Log.d(TAG, "CheckPermission");
        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install time and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
            List<String> mPermissionList = new ArrayList<>();
            Log.d(TAG, String.valueOf(Build.VERSION.SDK_INT));

            // Any exception thrown by the checks or the request is logged and swallowed, so no
            // request is made and no error reaches the caller.
            try {
                // 逐个判断你要的权限是否已经通过,READ_EXTERNAL_STORAGE表示读外部存储的权限
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // READ_PHONE_STATE表示读取手机状态的权限
                if (ContextCompat.checkSelfPermission(UnityPlayer.currentActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
                }
                Log.d(TAG, "show:" + mPermissionList.size());
                // 判断是否为空
                if (mPermissionList.isEmpty()) {
                    // 未授予的权限为空，表示都授予了
                    Log.d(TAG, "permisson empty");
                } else {//请求权限方法
                    // Only missing permissions are requested; for example, if storage is granted
                    // but phone state is not, the array holds just READ_PHONE_STATE.
                    Log.d(TAG, mPermissionList.toString());
                    //将List转为数组
                    String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                    // 参数分别为当前Activity,请求的权限数组,requestcode
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity, permissions, RECORDCODE);
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        }
    }

    /*
     * @param requestCode  RECORDCODE
     * @param permissions  权限数组
     * @param grantResults 申请结果数组，里面都是int类型的数
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case RECORDCODE:
                // The results array can be empty when the request is interrupted, hence the guard.
                // Only grantResults[0] is inspected, so with both permissions requested the dialog
                // depends on the first listed permission.
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showWaringDialog();
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * The button listener is empty, so tapping it only dismisses the dialog and nothing is
     * retried; permissions must then be granted in system settings.
     */
    private void showWaringDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("警告！")
                .setMessage("请前往设置->应用->PermissionDemo->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }




    public void Iron_SetListener() {
        Log.d(TAG, "Iron_SetListener");
        // Registers this activity so the availability, playback and reward callbacks below reach
        // Unity.
        IronSource.setRewardedVideoListener(this);
    }

    public void Iron_Init(String id) {
        Log.d(TAG, "Iron_Init");
        // Initializes the SDK with the given id against the current Unity activity.
        IronSource.init(UnityPlayer.currentActivity, id);
    }

    public void Iron_SetUserId(String Uid) {
        Log.d(TAG, "Iron_SetUserId");
        IronSource.setUserId(Uid);
    }

    public void Iron_Check() {
        Log.d(TAG, "Iron_Check");
        // Asks the SDK to validate that it and its adapters are integrated.
        IntegrationHelper.validateIntegration(UnityPlayer.currentActivity);
    }

    public void Iron_StartNetWorkCheck() {
        Log.d(TAG, "Iron_StartNetWorkCheck");
        IronSource.shouldTrackNetworkState(UnityPlayer.currentActivity, true);
    }

    public boolean Iron_IsRewardReady() {
        Log.d(TAG, "Iron_IsRewardReady");
        // Synchronous query; changes in availability are also pushed through
        // onRewardedVideoAvailabilityChanged.
        return IronSource.isRewardedVideoAvailable();
    }

    public void Iron_ShowAd() {
        Log.d(TAG, "Iron_ShowAd");
        // The outcome is reported only through the callbacks below, for example OnRewardAdShowFail
        // when the ad cannot be shown.
        IronSource.showRewardedVideo();
    }

    public void Iron_SetAdapterDebug() {
        Log.d(TAG, "Iron_SetAdapterDebug");
        IronSource.setAdaptersDebug(true);
    }

    /**
     * Callbacks without a payload send an empty string, because UnitySendMessage always takes a
     * string argument.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
        UnityPlayer.UnitySendMessage(UnityObjName, "OnRewardAdOpen", "");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        UnityPlayer.UnitySendMessage(UnityObjName, "OnRewardAdClose", "");
    }


    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged");
        // The boolean is sent as the string "true" or "false".
        UnityPlayer.UnitySendMessage(UnityObjName, "onRewardedVideoAvailabilityChanged", available ? "true" : "false");
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
        UnityPlayer.UnitySendMessage(UnityObjName, "OnRewardAdStart", "");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
        UnityPlayer.UnitySendMessage(UnityObjName, "OnRewardAdEnd", "");
        // Ad end also sends OnReceiveReward, separately from onRewardedVideoAdRewarded, so a
        // completed ad can produce two reward-related messages.
        UnityPlayer.UnitySendMessage(UnityObjName, "OnReceiveReward", "");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded");
        // A null placement sends nothing to Unity.
        if (placement != null) {
            // The payload carries the keys placement_name, reward_amount and reward_name; if a put
            // fails, the partly filled object is still sent.
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("placement_name", placement.getPlacementName());
                jsonObj.put("reward_amount", placement.getRewardAmount());
                jsonObj.put("reward_name", placement.getRewardName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, jsonObj.toString());
            UnityPlayer.UnitySendMessage(UnityObjName,"OnReceivePlacementInfo" ,jsonObj.toString());
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onRewardedVideoAdShowFailed");
        // Only the numeric error code is forwarded, as a decimal string.
        UnityPlayer.UnitySendMessage(UnityObjName, "OnRewardAdShowFail", Integer.toString(ironSourceError.getErrorCode()));
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdClicked");
        // The placement argument is ignored here.
        UnityPlayer.UnitySendMessage(UnityObjName, "OnClickRewardedVideo", "");
    }

    /**
     * txt must parse as a JSON object; otherwise the stack trace is printed and nothing is logged
     * under the tag. The parsed object is reserialized, so the original whitespace is lost.
     */
    public void SendLog(String tag,String txt){
        try {
            JSONObject jsonObj = new JSONObject(txt);
            Log.d(tag, jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
