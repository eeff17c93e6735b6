/*
 * Handles a button of the song dialog's album dialog. It hides the keyboard, finds the album input
 * field in the dialog's custom view, and passes that field with the song to the adapter's
 * moveSongToAlbum.
 */
package in.who.taged.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.media.model.Song;
import in.who.taged.c.AppUtils;

class SongAlbumDialogCallback implements MaterialDialog.SingleButtonCallback {
  final SongDialogFragment$SongAdapter adapter;
  final Song song;

  SongAlbumDialogCallback(SongDialogFragment$SongAdapter adapter, Song song) {
    this.adapter = adapter;
    this.song = song;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    final View dialogView = dialog.getCustomView();
    AppUtils.hideKeyboard(dialogView);
    AutoCompleteTextView tv = ButterKnife.findById(dialogView, R.id.autocomplete_album);
    adapter.moveSongToAlbum(tv, song);
  }
}
