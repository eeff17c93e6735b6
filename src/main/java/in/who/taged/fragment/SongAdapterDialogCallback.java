package in.who.taged.fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.c.AppUtils;

class SongAdapterDialogCallback implements com.afollestad.materialdialogs.t {
  final SongDialogFragment.SongAdapter adapter;

  SongAdapterDialogCallback(SongDialogFragment.SongAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void a(MaterialDialog dialog, com.afollestad.materialdialogs.c which) {
    AppUtils.hideKeyboard(dialog.h());
  }
}
