/*
 * Asks the user to pick an external storage folder and remembers that access was granted.
 * showSdCardDialog offers the folder picker through GrantAccessCallback and a web search through
 * LearnMoreCallback. The host activity must pass its result to onActivityResult, which takes
 * persistable read and write permission on the chosen tree. It then records a flag that
 * hasRequestedSdAccess reads back.
 */
package in.who.taged.c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;

/*
 * Responsible for showing dialog and granting user permissions to write to external storage devices.
 */
public final class SdCardAccess {

    /**
     * The document tree picker that this dialog leads to only exists from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void showSdCardDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.access_sd_card)
                .content(R.string.access_sd_card_content)
                .positiveText(R.string.select)
                .negativeText(android.R.string.cancel)
                .neutralText(R.string.more_info_title)
                .onPositive(new GrantAccessCallback(activity))
                .onNeutral(new LearnMoreCallback(activity))
                .show();
    }

    /**
     * Returns true only after onActivityResult has stored a granted folder, and false when the
     * flag was never written.
     */
    public static boolean hasRequestedSdAccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences("in.who.taged.util.SD_ACCESS",
                Context.MODE_PRIVATE);
        return sp.getBoolean("in.who.taged.util.ASK_SD_ACCESS", false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent resultData) {
        // 1345 is the request code used by GrantAccessCallback
        if (1345 == requestCode) {
            // A cancelled pick, missing data or a null uri leaves the flag unset, so
            // hasRequestedSdAccess keeps returning false.
            if (Activity.RESULT_OK == resultCode) {
                if (resultData != null) {
                    Uri uri = resultData.getData();

                    if (uri != null) {
                        // A persistable grant keeps read and write access to the tree after app
                        // and device restarts.
                        context.getContentResolver().takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        SharedPreferences sp = context.getSharedPreferences("in.who.taged.util.SD_ACCESS",
                                Context.MODE_PRIVATE);
                        // Uses the same file and key that hasRequestedSdAccess reads; apply writes
                        // in the background.
                        sp.edit().putBoolean("in.who.taged.util.ASK_SD_ACCESS", true).apply();
                    }
                }
            }
        }
    }
}
