/*
 * Lists one album's songs inside SongDialogFragment. Each Song becomes a row with its title, its
 * artist and a 40 dp album art image that Picasso loads from the song's album id. Each row's
 * overflow button gets a SongOverflowListener built with this adapter and the holder.
 */
package in.who.taged.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.data.model.Song;
import in.who.taged.util.AppUtils;
import in.who.taged.util.ThemeUtils;

import java.util.ArrayList;

class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {

    ArrayList songs;
    final SongDialogFragment fragment;

    public SongAdapter(SongDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Unlike AlbumAdapter.replaceAlbums, this notifies the whole data set itself.
     */
    public void setSongs(ArrayList songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        SongViewHolder holder = new SongViewHolder(this, view);
        attachClickListener(holder);
        return holder;
    }

    /**
     * Only the overflow button gets a listener, not the whole row, and it is attached once per
     * created holder.
     */
    private void attachClickListener(final SongViewHolder holder) {
        holder.overflow.setOnClickListener(new SongOverflowListener(this, holder));
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        Song song = (Song) songs.get(position);

        holder.tvSongTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArtist());

        Uri uri = AppUtils.getAlbumArtUri(song.getAlbumId());

        // Picasso's context comes from the dialog fragment. Both drawable choices resolve to the
        // light one on a light theme and to the dark one otherwise, and AppUtils.dpToPx(40)
        // supplies both sizes.
        Picasso.with(fragment.i())
                .load(uri)
                .a(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                .b(!ThemeUtils.isLightTheme() ? R.drawable.ph_song_dark : R.drawable.ph_song_light)
                .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                .into(holder.ivAlbumArt);
    }

    @Override
    public long getItemId(int position) {
        return ((Song) songs.get(position)).getId();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }
}
