/*
 * Runs the action picked from a song row's popup menu, using the song, position and anchor view
 * captured when the menu opened.
 */
package in.who.taged.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import in.who.taged.R;
import in.who.taged.media.model.Song;
import in.who.taged.c.SongDetailsDialog;

class SongItemMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
  final SongItemOverflowClickListener parent;
  final Song song;
  final int position;
  final View anchorView;

  SongItemMenuItemClickListener(SongItemOverflowClickListener parent, Song song, int position,
      View anchorView) {
    this.parent = parent;
    this.song = song;
    this.position = position;
    this.anchorView = anchorView;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    boolean ret = true;
    // Delete, move and share are delegated to the adapter or fragment, and info opens the details
    // dialog by song id. Any other item id returns false, so the menu treats the click as
    // unhandled.
    switch (item.getItemId()) {
      case R.id.action_delete:
        parent.adapter.showDeleteDialog(song, anchorView, position);
        break;
      case R.id.action_move:
        parent.adapter.showMoveAlbumDialog(song, position);
        break;
      case R.id.action_info:
        SongDetailsDialog.showSongDetails(parent.adapter.fragment.getContext(), song.getId());
        break;
      case R.id.action_share:
        parent.adapter.fragment.shareSong(song);
        break;
      default:
        ret = false;
    }
    return ret;
  }
}
