package in.who.taged.ui;

import android.app.Activity;

import in.who.taged.c.VersionUtils;

public final class StatusBarColorHelper {

    // The window has a status bar colour from Lollipop on; before that nothing changes
    public static void applyStatusBarColor(Activity activity, int color) {
        if (VersionUtils.isLollipopOrLater()) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
