/*
 * Sets an activity's theme from the key_themes preference and records whether that theme counts as
 * light in one static flag shared by all activities. isLightTheme and isDarkTheme read that flag,
 * so they reflect only the most recent applyTheme call, whichever activity made it.
 */
package in.who.taged.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import in.who.taged.R;

public final class ThemeUtils {

    // The theme last applied; light until a theme is applied
    private static boolean lightTheme = true;

    // Sets the theme chosen under key_themes; call before setContentView
    public static void applyTheme(Activity activity, SharedPreferences prefs) {
        // A missing preference gives light_theme, which matches no case and so reaches default, as
        // does any unknown value: both give AppTheme_Light.
        String theme = prefs.getString(activity.getString(R.string.key_themes), "light_theme");
        switch (theme) {
            // The dark, black and blue cases mark the flag not light; cyan, lime, amber and
            // default mark it light.
            case "dark_theme":
                activity.setTheme(R.style.AppTheme_Dark);
                lightTheme = false;
                break;
            case "black_theme":
                activity.setTheme(R.style.AppTheme_Black);
                lightTheme = false;
                break;
            case "blue_theme":
                activity.setTheme(R.style.AppTheme_Blue);
                lightTheme = false;
                break;
            case "cyan_theme":
                activity.setTheme(R.style.AppTheme_Cyan);
                lightTheme = true;
                break;
            case "lime_theme":
                activity.setTheme(R.style.AppTheme_Lime);
                lightTheme = true;
                break;
            case "amber_theme":
                activity.setTheme(R.style.AppTheme_Amber);
                lightTheme = true;
                break;
            default:
                activity.setTheme(R.style.AppTheme_Light);
                lightTheme = true;
                break;
        }
    }

    public static boolean isLightTheme() {
        return lightTheme;
    }

    public static boolean isDarkTheme() {
        return !lightTheme;
    }
}
