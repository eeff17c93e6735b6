/*
 * Deletes a song's file from a dialog button and updates the list to match.
 */
package in.who.taged.fragment;

import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.media.model.Song;
import in.who.taged.c.FileUtils;

import java.io.File;

class SongDeleteConfirmCallback implements MaterialDialog.SingleButtonCallback {
  final SongFragment$SongAdapter adapter;
  final int position;

  SongDeleteConfirmCallback(SongFragment$SongAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    final Song song = adapter.songs.get(position);
    // Only a successful delete removes the entry. The list removal and notifyItemRemoved use the
    // same index, so the adapter and RecyclerView stay in step. The position was fixed when the
    // dialog opened.
    if (FileUtils.delete(new File(song.getPath()), adapter.fragment.getContext())) {
      adapter.songs.remove(position);
      adapter.notifyItemRemoved(position);
      Snackbar.make(adapter.fragment.rv, R.string.song_delete_success, Snackbar.LENGTH_SHORT).show();
    } else {
      Snackbar.make(adapter.fragment.rv, R.string.song_delete_failed, Snackbar.LENGTH_SHORT).show();
    }
  }
}
