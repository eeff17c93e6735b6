/*
 * Opens the popup menu for a song row's overflow button. The row position and song are read once
 * on click. They are handed, with the clicked view as anchor, to SongItemMenuItemClickListener,
 * which acts on the picked item later.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import in.who.taged.R;
import in.who.taged.media.model.Song;

class SongItemOverflowClickListener implements View.OnClickListener{

  final SongFragment$SongAdapter adapter;
  final RecyclerView.ViewHolder viewHolder;

  SongItemOverflowClickListener(SongFragment$SongAdapter adapter, RecyclerView.ViewHolder viewHolder) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
  }

  @Override public void onClick(View v) {
    final int position = viewHolder.getAdapterPosition();
    final Song song = adapter.songs.get(position);
    final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
    popupMenu.getMenuInflater().inflate(R.menu.popup_song, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(
        new SongItemMenuItemClickListener(this, song, position, v));
    popupMenu.show();
  }
}
