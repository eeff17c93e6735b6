/*
 * Static helpers for screen code, none keeping state. They convert dp to pixels with the system
 * display density, build album-art content URIs and look up theme attributes (a colour and the
 * light/dark flag). They also post a SnackbarRunnable to a view, show and hide the soft keyboard,
 * and check for a large screen.
 */
package in.who.taged.c;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import in.who.taged.R;
import in.who.taged.media.MediaDataUpdater;

public final class AppUtils {

    public static int dpToPx(int dp) {
        // Uses the system density rather than a context's, and rounds to nearest: at density 1.5,
        // 3 dp gives 4.5 and rounds to 5 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // The media store's art entry of the album
    public static Uri getAlbumArtUri(int albumId) {
        return ContentUris.withAppendedId(MediaDataUpdater.albumArtUri, albumId);
    }

    // The colour that the context's theme gives the attribute
    public static int getThemeColor(Context context, int attr) {
        // The array must be recycled after reading; a missing attribute yields the default colour
        // 0, which is fully transparent.
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void showSnackbar(View view, String message) {
        // Posting defers the snackbar to the view's message queue, so it runs after the current UI
        // work.
        view.post(new SnackbarRunnable(view, message));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // Whether the context's theme is a dark one (appcompat's isLightTheme attribute is false)
    public static boolean isDarkTheme(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.isLightTheme});
        // A theme without the attribute counts as light.
        boolean light = a.getBoolean(0, true);
        a.recycle();
        return !light;
    }

    public static boolean isTabletLayout(Context context) {
        // The mask keeps only the size bits, so both LARGE and XLARGE screens count.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
