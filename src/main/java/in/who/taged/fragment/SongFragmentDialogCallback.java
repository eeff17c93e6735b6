/*
 * Button callback for song list dialogs whose only action is hiding the soft keyboard for the
 * dialog's custom view.
 */
package in.who.taged.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.c.AppUtils;

class SongFragmentDialogCallback implements MaterialDialog.SingleButtonCallback {
  final SongFragment$SongAdapter adapter;

  SongFragmentDialogCallback(SongFragment$SongAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    AppUtils.hideKeyboard(dialog.getCustomView());
  }
}
