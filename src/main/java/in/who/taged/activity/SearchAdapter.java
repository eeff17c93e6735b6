/*
 * Feeds search results to a sectioned RecyclerView as two sections, songs first and then albums,
 * each under a header. The activity hands in lists through setSongs and setAlbums, and each call
 * refreshes the whole list. The adapter creates a header or row holder by view type and fills rows
 * with title, artist and album art loaded by Picasso. It gives each row a click listener that maps
 * the row back to a song or album and opens its editor. A null list counts as an empty section.
 */
package in.who.taged.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;

import java.util.ArrayList;

/**
 * Must support songs and albums
 */

class SearchAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the Picasso context and the owner passed to new view holders, and
     * SearchItemClickListener uses it to start the editors.
     */
    final SearchActivity activity;
    ArrayList<Song> songs;
    ArrayList<Album> albums;

    public SearchAdapter(SearchActivity activity){
        this.activity = activity;
        // With stable ids on, RecyclerView uses getItemId, which here returns the adapter
        // position.
        setHasStableIds(true);
    }

    public void setSongs(ArrayList<Song> songs){
        this.songs = songs;
        notifyDataSetChanged();
    }

    public void setAlbums(ArrayList<Album> albums){
        this.albums = albums;
        notifyDataSetChanged();
    }

    // Number of sections: songs and albums
    @Override
    public int getSectionCount() {
        return 2;
    }

    // Number of items in the given section
    @Override
    public int getItemCount(int section) {
        // Section 0 is songs; every other section index is counted as albums.
        if(section == 0)
            return songs != null ? songs.size(): 0;
        else
            return albums != null ? albums.size(): 0;
    }

    // Binds a section header
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        SearchActivity$HeaderViewHolder headerVH = (SearchActivity$HeaderViewHolder) holder;
        if(section == 0) {
            headerVH.header.setText(R.string.header_songs);
        } else if(section == 1) {
            headerVH.header.setText(R.string.header_albums);
        }
    }

    // Binds a song or album row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int index, int viewType) {
        SearchActivity$ListViewHolder listVH = (SearchActivity$ListViewHolder) holder;
        String title = "", artist = "";
        // Stays -1 only if section is neither 0 nor 1, which a section count of 2 does not
        // produce.
        int albumId = -1;
        if(section == 0) {
            Song song = songs.get(index);
            title = song.getTitle();
            artist = song.getArtist();
            albumId = song.getAlbumId();
        } else if(section == 1) {
            Album album = albums.get(index);
            title = album.getName();
            artist = album.getArtist();
            albumId = album.getId();
        }
        listVH.songTitle.setText(title);
        listVH.artist.setText(artist);
        // Loads art for the album id, shows the theme's placeholder both while loading and on
        // error, and scales the image to a 40 dp square.
        Picasso.with(this.activity).load(AppUtils.getAlbumArtUri(albumId))
                .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                .error(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40)).into(listVH.ivAlbumArt);
    }

    // Creates header and item view holders
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than header or item.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Section Header
        if(viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header, parent, false);
            viewHolder = new SearchActivity$HeaderViewHolder(this.activity, view);
        } else if(viewType == VIEW_TYPE_ITEM) {
            // List item
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song, parent, false);
            viewHolder = new SearchActivity$ListViewHolder(this.activity, view);
            // Only item rows get a click listener, so tapping a header does nothing.
            attachClickListener(viewHolder);
        }
        return viewHolder;
    }

    /** Uses the position as the item id. */
    @Override
    public long getItemId(int position) {
        // A row's id is its adapter position, so the row at position 3 has id 3 whatever it shows.
        return position;
    }

    private void attachClickListener(RecyclerView.ViewHolder holder){
        holder.itemView.setOnClickListener(new SearchItemClickListener(this, holder));
    }
}
