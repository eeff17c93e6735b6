/*
 * Shows the song details dialog when a song row is long pressed.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.who.taged.media.model.Song;
import in.who.taged.c.SongDetailsDialog;

class SongItemLongClickListener implements View.OnLongClickListener {

  final SongFragment$SongAdapter adapter;
  final RecyclerView.ViewHolder viewHolder;

  SongItemLongClickListener(SongFragment$SongAdapter adapter, RecyclerView.ViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override public boolean onLongClick(View v) {
    final Song song = adapter.songs.get(viewHolder.getAdapterPosition());
    SongDetailsDialog.showSongDetails(adapter.fragment.getContext(), song.getId());
    // Returning true marks the long press as consumed, so no normal click follows it.
    return true;
  }
}
