package in.who.taged.fragment;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.data.model.Song;
import in.who.taged.c.FileUtils;

import java.io.File;

class SongDeleteConfirmCallback implements com.afollestad.materialdialogs.t {
  final SongFragment.SongAdapter adapter;
  final int position;

  SongDeleteConfirmCallback(SongFragment.SongAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void a(MaterialDialog dialog, com.afollestad.materialdialogs.c which) {
    final Song song = adapter.songs.get(position);
    if (FileUtils.delete(new File(song.getPath()), adapter.fragment.j())) {
      adapter.songs.remove(position);
      adapter.e(position);
      Snackbar.a(adapter.fragment.rv, R.string.song_delete_success, Snackbar.LENGTH_SHORT).a();
    } else {
      Snackbar.a(adapter.fragment.rv, R.string.song_delete_failed, Snackbar.LENGTH_SHORT).a();
    }
  }
}
