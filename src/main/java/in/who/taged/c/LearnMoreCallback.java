/*
 * When the dialog's neutral button is pressed, opens a web search for SD card access in Android
 * 5.0, building the URL from the google_search_url string plus the query text.
 */
package in.who.taged.c;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

import in.who.taged.R;

final class LearnMoreCallback implements SingleButtonCallback {

    final Activity activity;

    LearnMoreCallback(Activity a){
        activity = a;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.google_search_url)
                + "External sd card access in Android 5.0"));
        // resolveActivity returns null when no app can show the URL; starting the intent then
        // would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
        else
            Toast.makeText(activity, R.string.no_browser_found, Toast.LENGTH_SHORT).show();
    }
}
