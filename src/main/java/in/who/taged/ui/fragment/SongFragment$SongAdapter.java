/*
 * Supplies the song list to the fragment's RecyclerView in one of two row layouts and answers the
 * fast scroller's section queries by year, date added or first letter. The fragment drives it: it
 * calls setLayoutStyle before rows are created and calls setSongs whenever it reloads. While
 * binding, the adapter reads the fragment's sortKey and albumArtChanged fields. Clicks, long
 * clicks and overflow taps go to listener objects that receive this adapter and the holder. The
 * move and delete dialogs report back through callback objects that are given the row position.
 */
package in.who.taged.ui.fragment;

import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scrollbar.widget.DateSectionAdapter;
import com.scrollbar.widget.InitialSectionAdapter;
import com.scrollbar.widget.TextSectionAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.ad;

import in.who.taged.R;
import in.who.taged.data.MediaLibrary;
import in.who.taged.data.SongEditor;
import in.who.taged.data.model.Album;
import in.who.taged.data.model.Song;
import in.who.taged.util.AppUtils;
import in.who.taged.util.TagWriter;
import in.who.taged.util.ThemeUtils;

import java.util.ArrayList;
import java.util.Date;

import org.jaudiotagger.tag.FieldKey;

public class SongFragment$SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TextSectionAdapter, DateSectionAdapter, InitialSectionAdapter {
    /**
     * Holds the list passed to setSongs, not a copy, and is null until the first call. Every
     * position-based method indexes into it directly.
     */
    ArrayList<Song> songs;
    /**
     * The value "mini" selects the compact row. Any other value, including the stored default,
     * selects the detailed row.
     */
    private String layoutStyle;
    final SongFragment fragment;

    public void setLayoutStyle(String layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public String getSectionName(int position) {
        // A negative position yields the placeholder "*". Otherwise the label is the song's year
        // as text, so a year of 1999 becomes "1999".
        if (position < 0)
            return "*";
        else
            return String.valueOf(songs.get(position).getYear());
    }

    @Override
    public Date getSectionDate(int position) {
        // A negative position, or a song without a stored date, falls back to the current time.
        // Either way the date indicator never receives null.
        if (position < 0)
            return new Date();
        else {
            Date date = songs.get(position).getDateAdded();
            return date == null ? new Date() : date;
        }
    }

    @Override
    public Character getSectionInitial(int position) {
        if (position < 0)
            return "*".charAt(0);
        else {
            String name;
            // The "year" and "date_added" sort keys fall through to default and use the title. For
            // example, under "artist" a song by "Queen" yields 'Q'.
            switch (fragment.sortKey) {
                case "title":
                    name = songs.get(position).getTitle();
                    break;
                case "artist":
                    name = songs.get(position).getArtist();
                    break;
                default:
                    name = songs.get(position).getTitle();
                    break;
            }
            // An empty title or artist gives '*', which matches the placeholder used for negative
            // positions.
            return name.isEmpty() ?
                    "*".charAt(0) : name.charAt(0);
        }
    }

    public SongFragment$SongAdapter(SongFragment fragment) {
        this.fragment = fragment;
        // Stable ids come from getItemId, which returns the song id. The fragment relies on this
        // when it calls findViewHolderForItemId with a song id.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Requires setLayoutStyle to have been called before the first holder is created. The
        // holder type picked here decides which bind path onBindViewHolder takes later.
        if (layoutStyle.equals("mini")) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song, parent, false);
            viewHolder = new SongFragment$SongAdapter$SongViewHolder(this, itemView);
            attachListeners(itemView, ((SongFragment$SongAdapter$SongViewHolder) viewHolder).overflow, viewHolder);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song_details, parent, false);
            viewHolder = new SongFragment$SongAdapter$SongDetailsViewHolder(this, itemView);
            attachListeners(itemView, ((SongFragment$SongAdapter$SongDetailsViewHolder) viewHolder).overflow, viewHolder);
        }
        return viewHolder;
    }

    /**
     * The three listeners receive the holder itself rather than a fixed position. They are
     * attached once, when the holder is created, and are reused whenever the row is bound again.
     */
    private void attachListeners(View itemView, ImageButton overflowBtn, final RecyclerView.ViewHolder viewHolder) {
        itemView.setOnClickListener(new SongClickListener(this, viewHolder));

        itemView.setOnLongClickListener(new SongLongClickListener(this, viewHolder));

        overflowBtn.setOnClickListener(new OverflowClickListener(this, viewHolder));
    }

    private void showMoveAlbumDialog(final Song song, final int position) {
        // The text field is looked up inside the view that the builder chain returns.
        // MoveAlbumCallback is given the song and its position, so the move can be applied once
        // the dialog reports back.
        AutoCompleteTextView textView = (AutoCompleteTextView) ButterKnife
                .findById(new MaterialDialog.Builder(fragment.i())
                        .a(R.string.move_dialog_title)
                        .customView(R.layout.auto_complete, false)
                        .c(R.string.move_dialog_ok)
                        .e(android.R.string.cancel)
                        .a(new MoveAlbumCallback(this, song, position))
                        .b(new MoveCancelCallback(this))
                        .c()
                        .h(), R.id.autocomplete_album);
        AppUtils.hideKeyboard(fragment.i());

        // The names of the albums returned by MediaLibrary are copied, in order, into the array
        // that backs the drop-down suggestions.
        ArrayList<Album> albums = MediaLibrary.getAlbums(fragment.i(), false, "album");
        String[] albumsArray = new String[albums.size()];
        for (int i = 0; i < albums.size(); i++) {
            albumsArray[i] = albums.get(i).getName();
        }
        ArrayAdapter<String> autocompleteLabelsAdapter =
                new ArrayAdapter<>(fragment.i(), R.layout.custom_drop_down, albumsArray);
        textView.setAdapter(autocompleteLabelsAdapter);
    }


    private void moveSongToAlbum(AutoCompleteTextView textView, Song song, int position) {
        // Empty input only shows a prompt, and neither the database nor the file is touched.
        if (textView.getEditableText().toString().isEmpty()) {
            Snackbar.make(fragment.rv,
                    fragment.getString(R.string.prompt_input_album), Snackbar.LENGTH_LONG).a();
        } else {
            // The trimmed text is used as the album name, so " Abbey Road " is stored as "Abbey
            // Road".
            String name = textView.getEditableText().toString().trim();
            boolean success = SongEditor.updateAlbum(fragment.i(), song.getId(), name);

            // The file tag is written whatever SongEditor returned. Only the database result
            // decides which message follows.
            TagWriter.setField(TagWriter.readFile(song.getPath()), FieldKey.ALBUM, name);

            if (success) {
                // On success the list is reloaded with the fragment's current sort key and
                // duration and swapped in without a full redraw. The old position is then passed
                // to a_.
                ArrayList<Song> songs = MediaLibrary.getSongs(fragment.i(),
                        fragment.sortKey, fragment.songDuration);
                fragment.adapter.setSongs(songs, false);
                fragment.adapter.a_(position);

                Snackbar.make(fragment.rv,
                        String.format(fragment.getString(R.string.song_moved_success), name),
                        Snackbar.LENGTH_SHORT).a();
            } else {
                Snackbar.make(fragment.rv, R.string.song_moved_failed,
                        Snackbar.LENGTH_SHORT).a();
            }
        }
    }

    /**
     * Only stores the reference. When deleteExisting is false, the caller must signal the change
     * itself, as moveSongToAlbum and the fragment's tag handling do.
     */
    public void setSongs(ArrayList<Song> songs, boolean deleteExisting) {
        this.songs = songs;
        if (deleteExisting)
            notifyDataSetChanged();
    }

    private void showDeleteDialog(Song song, View v, final int position) {
        // The view is used only for its context. The title is inserted into the delete_song text,
        // a darker or lighter red is picked by theme, and DeleteSongCallback receives the row
        // position.
        new MaterialDialog.Builder(v.getContext())
                .a(R.string.delete_song_title)
                .b(String.format(fragment.getString(R.string.delete_song), song.getTitle()))
                .c(R.string.delete)
                .d(ThemeUtils.isDarkTheme() ?
                        R.color.material_red_a700 : R.color.material_red_a400)
                .e(android.R.string.cancel)
                .a(new DeleteSongCallback(this, position))
                .c();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not the compact type is treated as the detailed type. This matches
        // the two kinds that onCreateViewHolder produces.
        Song song = songs.get(position);
        if (holder instanceof SongFragment$SongAdapter$SongViewHolder) {
            bindSongViewHolder((SongFragment$SongAdapter$SongViewHolder) holder, song);
        } else {
            bindSongDetailsViewHolder((SongFragment$SongAdapter$SongDetailsViewHolder) holder, song);
        }
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).getId();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setSongs has supplied a list, so an adapter attached before
        // loading shows nothing.
        return songs != null ? songs.size() : 0;
    }

    private void bindSongViewHolder(SongFragment$SongAdapter$SongViewHolder holder, Song song) {
        holder.songTitle.setText(song.getTitle());
        holder.artist.setText(song.getArtist());

        final Uri albumArtPath = AppUtils.toUri(song.getAlbumArtPath());
        // The usual path hands Picasso two theme-dependent drawables through a and b, and the
        // image is sized to 40 dp by 40 dp.
        if (!fragment.albumArtChanged) {
            Picasso.with(holder.itemView.getContext())
                    .a(albumArtPath)
                    .a(ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .b(!ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_dark : R.drawable.ph_song_light)
                    .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
        } else {
            Picasso.with(holder.itemView.getContext())
                    .a(albumArtPath)
                    // Skip the cache right after the album art changed
                    .a(ad.NO_CACHE)
                    .b(!ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_dark : R.drawable.ph_song_light)
                    .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
            // The flag is reset after the first row bound in this state. Rows bound later take the
            // usual path again.
            fragment.albumArtChanged = false;
        }
    }

    private void bindSongDetailsViewHolder(SongFragment$SongAdapter$SongDetailsViewHolder holder, Song song) {
        // The detailed row also shows the album and the year. The year is printed as a number, so
        // 2004 shows as "2004".
        holder.songTitle.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.album.setText(song.getAlbum());

        holder.year.setText(String.valueOf(song.getYear()));

        final Uri albumArtPath = AppUtils.toUri(song.getAlbumArtPath());
        // Apart from the extra text fields, this follows the same two image paths as the compact
        // row. It also clears the same fragment flag after one bind.
        if (!fragment.albumArtChanged) {
            Picasso.with(holder.itemView.getContext())
                    .a(albumArtPath)
                    .a(ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .b(!ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_dark : R.drawable.ph_song_light)
                    .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
        } else {
            Picasso.with(holder.itemView.getContext())
                    .a(albumArtPath)
                    // Skip the cache right after the album art changed
                    .a(ad.NO_CACHE)
                    .b(!ThemeUtils.isDarkTheme() ?
                            R.drawable.ph_song_dark : R.drawable.ph_song_light)
                    .a(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
            fragment.albumArtChanged = false;
        }
    }
}
