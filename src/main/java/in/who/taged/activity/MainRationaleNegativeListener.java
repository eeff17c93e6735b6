/*
 * Negative button of the permission rationale dialog. It dismisses the dialog first and then
 * cancels the pending permission request through the token it was built with.
 */
package in.who.taged.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.PermissionToken;

class MainRationaleNegativeListener implements MaterialDialog.SingleButtonCallback {
  final MainPermissionListener owner;
  final PermissionToken callback;

  MainRationaleNegativeListener(MainPermissionListener owner, PermissionToken callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    callback.cancelPermissionRequest();
  }
}
