/*
 * Adapts an album list to a RecyclerView grid, inflating a card or palette tile by the grid style
 * and loading each tile's art with Picasso. It reads the owning fragment's forceArtReload flag and
 * sortField, and clears the flag itself once it has served one bind. Item ids are album ids and
 * stable ids are on, so the fragment can find a tile's holder by album id. The section methods
 * feed the fast-scroll indicator: a year label, or the first letter of the album name or artist.
 */
package in.who.taged.fragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scrollbar.widget.InitialSectionAdapter;
import com.scrollbar.widget.TextSectionAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import in.who.taged.R;
import in.who.taged.media.model.Album;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;

import java.util.ArrayList;

public class AlbumFragment$AlbumAdapter extends RecyclerView.Adapter<AlbumFragment$AlbumAdapter$AlbumViewHolder>
            implements InitialSectionAdapter, TextSectionAdapter {
        final AlbumFragment fragment;
        /**
         * Raw list of Album objects; it is null until setAlbums or replaceAlbums is called, and
         * getItemCount reports that as zero.
         */
        ArrayList albums;
        /**
         * Must be set before the first view holder is created; "card" picks the card layout and
         * any other value picks the palette layout.
         */
        private String gridStyle;

        public AlbumFragment$AlbumAdapter(AlbumFragment fragment) {
            this.fragment = fragment;
            setHasStableIds(true);
        }

        public void setGridStyle(String gridStyle) {
            this.gridStyle = gridStyle;
        }

        public void setAlbums(ArrayList albums, boolean animate) {
            this.albums = albums;

            if (animate) {
                // Animates every row as inserted from position 0, so it fits a first load into an
                // empty grid.
                notifyItemRangeInserted(0, albums.size());
            } else {
                notifyDataSetChanged();
            }
        }

        public ArrayList getAlbums() {
            return albums;
        }

        /**
         * Swaps the list without notifying RecyclerView; the caller must send a change
         * notification afterwards.
         */
        public void replaceAlbums(ArrayList albums) {
            this.albums = albums;
        }

        @Override
        public AlbumFragment$AlbumAdapter$AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            if (gridStyle.equals("card")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_album_card, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_album_palette, parent, false);
            }
            AlbumFragment$AlbumAdapter$AlbumViewHolder viewHolder = new AlbumFragment$AlbumAdapter$AlbumViewHolder(this, v);
            attachClickListener(v, viewHolder);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AlbumFragment$AlbumAdapter$AlbumViewHolder holder, int position) {
            final Album album = (Album) albums.get(position);

            holder.album.setText(album.getName());
            holder.artist.setText(album.getArtist());

            Uri artUri = AppUtils.getAlbumArtUri(album.getId());
            RequestCreator requestCreator = Picasso
                    .with(holder.itemView.getContext())
                    .load(artUri)
                    .tag("Album Items")
                    .error(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark);

            // The flag is cleared after this bind, so only the first tile bound after an art
            // update skips Picasso's memory cache; later tiles use cached art.
            if (fragment.forceArtReload) {
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
                if (gridStyle.equals("card")) {
                    requestCreator.into(holder.albumArt);
                } else {
                    requestCreator.into(holder.albumArt, new AlbumArtLoadCallback(this, holder));
                }
                fragment.forceArtReload = false;
            } else
                if (gridStyle.equals("card"))
                    requestCreator.into(holder.albumArt);
                else
                    requestCreator.into(holder.albumArt, new AlbumArtFallbackCallback(this, holder));
        }

        @Override
        public long getItemId(int position) {
            return ((Album) albums.get(position))
                    .getId();
        }

        @Override
        public int getItemCount() {
            return albums != null ? albums.size() : 0;
        }

        @Override
        public String getSectionName(int i) {
            // A negative index yields "0"; otherwise the album's year is returned as text, so year
            // 1999 gives "1999".
            if (i < 0) {
                return "0";
            }

            Album alb = (Album) albums.get(i);
            return String.valueOf(alb.getYear());
        }

        @Override
        public Character getSectionInitial(int i) {
            if (i < 0)
                return '*';

            // Only the "album" and "artist" sort fields give a letter; "maxyear" and any other
            // value fall through to '*'.
            switch (fragment.sortField) {
                case "album":
                    return ((Album) albums.get(i)).getName().charAt(0);
                case "artist":
                    return ((Album) albums.get(i)).getArtist().charAt(0);
            }
            return '*';
        }

        private void attachClickListener(View itemLayoutView, AlbumFragment$AlbumAdapter$AlbumViewHolder viewHolder) {
            itemLayoutView.setOnClickListener(new AlbumItemClickListener(this, viewHolder));
        }
    }
