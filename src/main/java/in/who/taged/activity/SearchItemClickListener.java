/*
 * Opens the song or album editor for a tapped search row by turning the holder's adapter position
 * back into an index in the adapter's songs or albums list.
 */
package in.who.taged.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;

class SearchItemClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SearchItemClickListener(SearchAdapter searchAdapter, RecyclerView.ViewHolder viewHolder){
        adapter = searchAdapter;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Adapter positions include the section headers
        int index, position = holder.getAdapterPosition();
        // With three songs, adapter position 2 becomes 1 and opens songs.get(1), while position 5
        // becomes 4, fails the songs test and gives album index 0.
        if(position != 0)
            position -= 1;
        if(adapter.songs.size() != 0 && position <= adapter.songs.size()) {
            Song song = adapter.songs.get(position);
            SongEditorActivity.start(adapter.activity, song);
        } else {
            // Subtracts the song rows plus their header when songs exist; with no songs nothing is
            // subtracted.
            index = position - (adapter.songs.size() != 0 ? adapter.songs.size()+1 : 0);
            // A negative index has no album behind it, so the click is ignored.
            if(index < 0) return;
            Album album = adapter.albums.get(index);
            AlbumEditorActivity.start(adapter.activity, album);
        }
    }
}
