/*
 * Supplies album tiles to the fragment's grid from a list of Album objects. It reads the
 * fragment's sortBy to decide which text goes in which view and which letter c(position) returns.
 * It also clears the fragment's albumArtChanged flag after one bind. getAlbums returns the stored
 * list itself, so the fragment can remove an entry in place.
 */
package in.who.tagmusic.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.ee;
import android.support.v7.widget.ff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.af;
import com.c.a.ak;
import com.d.a.l;

import in.who.taged.R;
import in.who.tagmusic.data.Album;
import in.who.tagmusic.util.AppUtils;
import in.who.tagmusic.util.ThemeHelper;

import java.util.ArrayList;

public class AlbumFragment$AlbumAdapter extends ee implements l {

        ArrayList<Album> albums;
        final AlbumFragment fragment;

        public AlbumFragment$AlbumAdapter(AlbumFragment mFragment) {
            this.fragment = mFragment;
            a(true);
        }

        /**
         * Each new tile gets one click listener on its root view, built from this adapter and the
         * tile's holder.
         */
        private void bindClickListener(final View v, final AlbumFragment$AlbumAdapter$AlbumViewHolder vh) {

            v.setOnClickListener(new AlbumClickListener(this, vh));
        }

        @Override
        public int a() {

            return albums != null ? albums.size() : 0;
        }

        public AlbumFragment$AlbumAdapter$AlbumViewHolder createViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_album, parent, false);
            final AlbumFragment$AlbumAdapter$AlbumViewHolder vh = new AlbumFragment$AlbumAdapter$AlbumViewHolder(this, v);
            bindClickListener(v, vh);

            return vh;
        }

        @Override
        public void a(ff holder, int position) {

            bindAlbum((AlbumFragment$AlbumAdapter$AlbumViewHolder) holder, position);
        }

        public void bindAlbum(final AlbumFragment$AlbumAdapter$AlbumViewHolder vh, int position) {
            // Both drawables depend only on the theme. PLACE_HOLDER_ERROR uses the negated test
            // with its branches swapped, so it resolves to the same drawable as PLACE_HOLDER:
            // light for a light theme, dark otherwise.
            final int PLACE_HOLDER = ThemeHelper.isLightTheme() ?
                    R.drawable.ph_album_light : R.drawable.ph_album_dark;

            final int PLACE_HOLDER_ERROR = !ThemeHelper.isLightTheme() ?
                    R.drawable.ph_album_dark : R.drawable.ph_album_light;

            Album album = albums.get(position);
            bindTexts(vh, album);
            Uri uri = Uri.parse(album.getArtUri());


            // While albumArtChanged is set, the tile being bound takes the second branch, which
            // adds af.NO_CACHE and uses a different callback, and then clears the flag. Only the
            // first tile bound after an art change goes this way.
            if (!fragment.albumArtChanged) {
                ak.a(vh.a.getContext())
                        .a(uri)
                        .a(PLACE_HOLDER)
                        .b(PLACE_HOLDER_ERROR)
                        .a(vh.albumArt, new AlbumCallback(this, vh));

            } else {

                ak.a(vh.a.getContext())
                        .a(uri)
                        .a(PLACE_HOLDER)
                        .b(PLACE_HOLDER_ERROR)
                        .a(af.NO_CACHE)
                        .a(vh.albumArt, new AlbumNoCacheCallback(this, vh));

                fragment.albumArtChanged = false;
            }

        }

        public void bindTexts(AlbumFragment$AlbumAdapter$AlbumViewHolder vh, Album album) {
            // For artist sorting the two views swap roles: the album TextView shows the artist and
            // the artist TextView shows the album name. For any other sortBy value neither view is
            // set.
            switch (fragment.sortBy) {
                case "album":
                    vh.album.setText(album.getName());
                    vh.artist.setText(album.getArtist());
                    break;
                case "artist":
                    vh.artist.setText(album.getName());
                    vh.album.setText(album.getArtist());
                    break;
            }
        }

        public void setAlbums(ArrayList<Album> albums) {
            this.albums = albums;
        }

        /**
         * initialLoad chooses between a(0, count) over the new list and the parameterless d().
         * setAlbums stores a list without either call, so its callers make their own.
         */
        public void updateAlbums(ArrayList<Album> albums, boolean initialLoad) {
            this.albums = albums;
            if (initialLoad)
                a(0, albums.size());
            else
                d();
        }

        @Override
        public long b(int position) {
            // The item id is the album id, the same value the fragment passes to rv.a when
            // handling its events.
            return albums.get(position).getId();
        }

        @Override
        public ff b(ViewGroup parent, int viewType) {
            return createViewHolder(parent, viewType);
        }

        // first letter shown by the fast scroller; the grid has 2 or 4 albums per section step
        @Override
        public Character c(int position) {

            Character c;
            switch (fragment.sortBy) {
                case "album":

                    // Example: position 3 reads album 6 in portrait and album 12 in landscape, and
                    // the first character of its name or artist is returned, depending on sortBy.
                    c = albums.get(AppUtils.isPortrait(fragment.i()) ?
                            position * 2 : position * 4).getName()
                            .charAt(0);
                    break;
                case "artist":
                    c = albums.get(AppUtils.isPortrait(fragment.i()) ?
                            position * 2 : position * 4).getArtist()
                            .charAt(0);
                    break;
                default:
                    // Any other sortBy value gives '*'.
                    c = "*".charAt(0);

            }
            return c;
        }

        public ArrayList<Album> getAlbums() {
            return albums;
        }
    }
