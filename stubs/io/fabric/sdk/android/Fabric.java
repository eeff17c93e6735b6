// Plain stand-in for the unavailable crash-reporting library (Fabric, its starter), which no registry
// serves. It reports nothing anywhere: what it is given only goes to android.util.Log.
// Only the members the project calls.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static final String TAG = "Fabric";

    public static void with(Context context, Crashlytics... kits) {
        Log.i(TAG, context.getPackageName() + ": " + kits.length
                + " kit(s) given to the crash reporting stand-in; nothing is started or reported");
    }
}
