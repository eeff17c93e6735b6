package in.who.taged.fragment;

import android.support.v7.widget.ff;
import android.view.View;

import in.who.taged.data.model.Song;
import in.who.taged.c.SongDetailsDialog;

class SongItemLongClickListener implements View.OnLongClickListener {

  final SongFragment.SongAdapter adapter;
  final ff viewHolder;

  SongItemLongClickListener(SongFragment.SongAdapter adapter, ff viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override public boolean onLongClick(View v) {
    final Song song = adapter.songs.get(viewHolder.g());
    SongDetailsDialog.showSongDetails(adapter.fragment.j(), song.getId());
    return true;
  }
}
