/*
 * Cancels the pending permission request through its token whenever the rationale dialog is
 * dismissed, however the dialog is closed.
 */
package in.who.taged.activity;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

class MainPermissionDismissListener implements DialogInterface.OnDismissListener {
  final MainPermissionListener owner;
  final PermissionToken dismissCallback;

  MainPermissionDismissListener(MainPermissionListener owner, PermissionToken dismissCallback) {
    this.owner = owner;
    this.dismissCallback = dismissCallback;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    dismissCallback.cancelPermissionRequest();
  }
}
