/*
 * When the dialog's positive button is pressed, opens the system folder picker with
 * ACTION_OPEN_DOCUMENT_TREE from the given activity.
 */
package in.who.taged.c;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

final class GrantAccessCallback implements SingleButtonCallback {

    final Activity activity;

    GrantAccessCallback(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        // 1345 must match the check in SdCardAccess.onActivityResult, which keeps the chosen
        // folder's permission.
        activity.startActivityForResult(intent, 1345);

    }
}
