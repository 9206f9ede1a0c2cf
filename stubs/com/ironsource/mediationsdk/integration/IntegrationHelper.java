// Stand-in for the IronSource SDK's integration check: it logs the activity it was given.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.d(IronSource.TAG, "validateIntegration " + activity);
    }
}
