package in.who.taged.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.c.AppUtils;

class SongAdapterDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
  final SongDialogFragment$SongAdapter adapter;

  SongAdapterDialogCallback(SongDialogFragment$SongAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    AppUtils.hideKeyboard(dialog.getCustomView());
  }
}
