/*
 * Handles the song dialog's overflow menu. Moving dismisses the dialog fragment and opens the
 * adapter's move-album dialog. Removing updates the song's album through MediaDataUpdater, reloads
 * the album's songs, refreshes the list and retitles the dialog with the new count.
 */
package in.who.taged.fragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.who.taged.R;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;

class SongOverflowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final SongOverflowClickListener owner;

    SongOverflowMenuItemClickListener(SongOverflowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The position and song are resolved on every click, including clicks that end in the
        // default branch.
        final int position = owner.holder.getAdapterPosition();
        final Song song = (Song) owner.adapter.songs.get(position);
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_move_to_album:
                owner.adapter.fragment.dismiss();
                owner.adapter.showMoveAlbumDialog(song);
                ret = true;
                break;
            case R.id.action_remove_song:
                MediaDataUpdater.updateSongAlbum(owner.adapter.fragment.getContext(), song.getId(), "");
                owner.adapter.songs = MediaQueries.getSongsByAlbum(owner.adapter.fragment.getContext(),
                        owner.adapter.fragment.albumId);
                owner.adapter.notifyDataSetChanged();
                // Counts of one or fewer take the singular: 0 gives "0 song", 1 gives "1 song",
                // and 3 gives "3 songs".
                owner.adapter.fragment.dialog.setTitle(owner.adapter.songs.size() <= 1 ?
                        owner.adapter.songs.size() + " song" : owner.adapter.songs.size() + " songs");
                ret = true;
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
