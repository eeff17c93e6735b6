/*
 * Button callback for the song list's album dialog. It hides the keyboard, looks up the album text
 * field in the dialog's custom view, and gives it, the song and the row position to the
 * SongFragment adapter to move the song.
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

class SongAlbumMoveCallback implements MaterialDialog.SingleButtonCallback {
  final SongFragment$SongAdapter adapter;
  final Song song;
  final int position;

  SongAlbumMoveCallback(SongFragment$SongAdapter adapter, Song song, int position) {
    this.adapter = adapter;
    this.song = song;
    this.position = position;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    View dialogView = dialog.getCustomView();
    AppUtils.hideKeyboard(dialogView);
    AutoCompleteTextView tv = ButterKnife.findById(dialogView, R.id.autocomplete_album);
    // The position was captured when the dialog was built, not read at this point.
    adapter.moveSongToAlbum(tv, song, position);
  }
}
