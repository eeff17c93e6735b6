/*
 * Supplies the album grid: each Album in the list becomes a tile showing its title and artist,
 * with art loaded by Picasso. Each tile is inflated from a card layout or a palette layout, chosen
 * by gridStyle. In the palette style, a Palette dominant swatch taken from the loaded art recolors
 * the tile's text and info strip. The adapter reads sortField and albumArtChanged straight from
 * its AlbumFragment and clears albumArtChanged after one bind, so the two classes share that flag.
 * Album ids serve as stable item ids, which the fragment uses to find a tile's holder.
 */
package in.who.taged.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.h;
import com.a.a.k;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import in.who.taged.R;
import in.who.taged.data.model.Album;
import in.who.taged.util.AppUtils;
import in.who.taged.util.ThemeUtils;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> implements h, k {

    /**
     * Raw list whose elements are cast to Album at every use; null until setAlbums or
     * replaceAlbums runs, which getItemCount turns into an empty grid.
     */
    ArrayList albums;
    final AlbumFragment fragment;
    /**
     * Any value other than "card" picks the palette layout and palette coloring; it must be set
     * before the first holder is created, since onCreateViewHolder calls equals on it.
     */
    private String gridStyle;

    public AlbumAdapter(AlbumFragment fragment) {
        super();
        this.fragment = fragment;

        // Stable ids let the fragment look up holders by album id
        setHasStableIds(true);
    }

    public void setGridStyle(String gridStyle) {
        this.gridStyle = gridStyle;
    }

    /**
     * albums must be non-null because its size is read; with animate true, a is called with 0 and
     * the full count (12 albums give a(0, 12)), otherwise notifyDataSetChanged runs.
     */
    public void setAlbums(ArrayList albums, boolean animate) {
        this.albums = albums;
        if (animate) {
            a(0, albums.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public ArrayList getAlbums() {
        return albums;
    }

    /**
     * Swaps the list without notifying the RecyclerView; callers must follow with a refresh of
     * their own, as AlbumFragment does.
     */
    public void replaceAlbums(ArrayList albums) {
        this.albums = albums;
    }

    @Override
    public String a(int pos) {
        // Negative positions give "0"; otherwise the album's year as text, so year 1999 gives
        // "1999".
        return pos < 0 ? "0" : String.valueOf(((Album) albums.get(pos)).getYear());
    }

    @Override
    public Character d(int pos) {
        // Gives the first character of the field the list is sorted by: "album" uses the title,
        // "artist" the artist, and any other sortField such as "maxyear", like a negative
        // position, gives '*'. Title and artist must be non-empty, as charAt(0) is taken.
        if (pos < 0) return "*".charAt(0);
        switch (fragment.sortField) {
            case "album":
                return ((Album) albums.get(pos)).getTitle().charAt(0);
            case "artist":
                return ((Album) albums.get(pos)).getArtist().charAt(0);
            default:
                return "*".charAt(0);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is fixed when the holder is created, so a changed gridStyle affects only new
        // holders; AlbumFragment builds a whole new adapter for that.
        if (gridStyle.equals("card")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_album_card, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_album_palette, parent, false);
        }
        AlbumViewHolder holder = new AlbumViewHolder(this, view);
        // The listener is attached once per created holder, not on each bind, and receives this
        // adapter and the holder.
        attachClickListener(view, holder);
        return holder;
    }

    private void attachClickListener(View view, final AlbumViewHolder holder) {
        view.setOnClickListener(new AlbumClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {

        final Album album = (Album) albums.get(position);
        holder.album.setText(album.getTitle());
        holder.artist.setText(album.getArtist());

        // Art is addressed by album id, giving the same URI that AlbumFragment passes to Picasso
        // when an album's art changes.
        Uri uri = AppUtils.getAlbumArtUri(album.getId());

        // The string passed to a is the same one AlbumFragment passes to Picasso in d(); the
        // drawable passed to b follows the current theme.
        RequestCreator request = Picasso.with(holder.itemView.getContext())
                .load(uri)
                .a("Album Items")
                .b(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark);

        // NO_CACHE is used only while the flag is set, and the flag is cleared at the end of this
        // branch, so only the first bind after an art change skips the memory cache.
        if (fragment.albumArtChanged) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE);
            if (gridStyle.equals("card")) {
                request.into(holder.albumArt);
            } else {
                request.into(holder.albumArt, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Runs after Picasso has set the image, so the view's drawable is cast to
                        // BitmapDrawable to feed Palette.
                        Bitmap bitmap = ((BitmapDrawable) holder.albumArt.getDrawable()).getBitmap();
                        Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {

                            @Override
                            public void onGenerated(Palette palette) {
                                // A missing palette or dominant swatch leaves the tile's colors as
                                // they were.
                                if (palette == null) return;

                                Palette.Swatch dominant = palette.getDominantSwatch();

                                if (dominant != null) {
                                    holder.album.setTextColor(dominant.getTitleTextColor());
                                    holder.artist.setTextColor(dominant.getBodyTextColor());
                                    holder.albumInfo.setBackgroundColor(dominant.getRgb());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            fragment.albumArtChanged = false;
        } else {
            // Same loading as the branch above, but with the memory cache allowed.
            if (gridStyle.equals("card")) {
                request.into(holder.albumArt);
            } else {
                request.into(holder.albumArt, new Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap bitmap = ((BitmapDrawable) holder.albumArt.getDrawable()).getBitmap();
                        Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {

                            @Override
                            public void onGenerated(Palette palette) {
                                if (palette == null) return;

                                Palette.Swatch dominant = palette.getDominantSwatch();

                                if (dominant != null) {
                                    holder.album.setTextColor(dominant.getTitleTextColor());
                                    holder.artist.setTextColor(dominant.getBodyTextColor());
                                    holder.albumInfo.setBackgroundColor(dominant.getRgb());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Album ids double as stable ids, so rv.findViewHolderForItemId in AlbumFragment can
        // locate a tile by album id.
        return ((Album) albums.get(position)).getId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albums != null ? albums.size() : 0;
    }

}
