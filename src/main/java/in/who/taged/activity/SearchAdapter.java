package in.who.taged.activity;

import android.support.v7.widget.ff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.who.taged.R;
import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;

import java.util.ArrayList;

/**
 * Must support songs and albums
 */

class SearchAdapter extends com.afollestad.a.a {

    final
    SearchActivity activity;
    ArrayList<Song> songs;
    ArrayList<Album> albums;

    public SearchAdapter(SearchActivity activity){
        this.activity = activity;
        a(true);
    }

    public void setSongs(ArrayList<Song> songs){
        this.songs = songs;
        d();
    }

    public void setAlbums(ArrayList<Album> albums){
        this.albums = albums;
        d();
    }

    // Number of sections: songs and albums
    @Override
    public
    int e() {
        return 2;
    }

    // Number of items in the given section
    @Override
    public
    int a(int section) {
        if(section == 0)
            return songs != null ? songs.size(): 0;
        else
            return albums != null ? albums.size(): 0;
    }

    // Binds a section header
    @Override
    public
    void c(ff holder, int section) {
        SearchActivity.HeaderViewHolder headerVH = (SearchActivity.HeaderViewHolder) holder;
        if(section == 0) {
            headerVH.header.setText(R.string.header_songs);
        } else if(section == 1) {
            headerVH.header.setText(R.string.header_albums);
        }
    }

    // Binds a song or album row
    @Override
    public
    void a(ff holder, int section, int index, int viewType) {
        SearchActivity.ListViewHolder listVH = (SearchActivity.ListViewHolder) holder;
        String title = "", artist = "";
        int albumId = -1;
        if(section == 0) {
            Song song = songs.get(index);
            title = song.getTitle();
            artist = song.getArtist();
            albumId = song.getAlbumId();
        } else if(section == 1) {
            Album album = albums.get(index);
            title = album.getTitle();
            artist = album.getArtist();
            albumId = album.getAlbumId();
        }
        listVH.songTitle.setText(title);
        listVH.artist.setText(artist);
        com.squareup.picasso.ai.a(this.activity).a(AppUtils.getAlbumArtUri(albumId))
                .a(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                .b(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40)).a(listVH.ivAlbumArt);
    }

    // Creates header (-2) and item (-1) view holders
    @Override
    public
    ff b(ViewGroup parent, int viewType) {
        ff viewHolder = null;
        View view;
        // Section Header
        if(viewType == -2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header, parent, false);
            viewHolder = new SearchActivity.HeaderViewHolder(this.activity, view);
        } else if(viewType == -1) {
            // List item
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song, parent, false);
            viewHolder = new SearchActivity.ListViewHolder(this.activity, view);
            attachClickListener(viewHolder);
        }
        return viewHolder;
    }

    /** Uses the position as the item id. */
    @Override
    public
    long b(int position) {
        return position;
    }

    private void attachClickListener(ff holder){
        holder.a.setOnClickListener(new SearchItemClickListener(this, holder));
    }
}
