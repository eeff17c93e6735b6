/*
 * Checks whether the device runs at least Lollipop (API 21) or Marshmallow (API 23).
 */
package in.who.taged.c;

import android.os.Build;

public final class VersionUtils {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
