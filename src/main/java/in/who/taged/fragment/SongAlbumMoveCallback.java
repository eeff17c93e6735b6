package in.who.taged.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.data.model.Song;
import in.who.taged.c.AppUtils;

class SongAlbumMoveCallback implements com.afollestad.materialdialogs.t {
  final SongFragment.SongAdapter adapter;
  final Song song;
  final int position;

  SongAlbumMoveCallback(SongFragment.SongAdapter adapter, Song song, int position) {
    this.adapter = adapter;
    this.song = song;
    this.position = position;
  }

  @Override
  public void a(MaterialDialog dialog, com.afollestad.materialdialogs.c which) {
    View dialogView = dialog.h();
    AppUtils.hideKeyboard(dialogView);
    AutoCompleteTextView tv = ButterKnife.findById(dialogView, R.id.autocomplete_album);
    adapter.moveSongToAlbum(tv, song, position);
  }
}
