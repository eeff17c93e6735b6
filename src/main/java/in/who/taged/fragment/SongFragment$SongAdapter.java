/*
 * Feeds a SongFragment's song list into a RecyclerView, choosing a compact or detailed row layout
 * by list style. It also supplies section labels for the fast scroller: by year, by date added, or
 * by the first letter of the sort field. Row clicks, long clicks and overflow clicks go to
 * separate listener objects that are given this adapter. The move-to-album path updates the media
 * store, writes the album tag into the file and reloads the list from the fragment's sort field
 * and minimum duration. Album art loads through Picasso and bypasses the memory cache while the
 * fragment's forceReload flag is set.
 */
package in.who.taged.fragment;

import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.squareup.picasso.MemoryPolicy;

import in.who.taged.R;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;
import in.who.taged.c.ID3TagUtils;

import java.util.ArrayList;
import java.util.Date;

import org.jaudiotagger.tag.FieldKey;

public class SongFragment$SongAdapter extends RecyclerView.Adapter implements TextSectionAdapter, DateSectionAdapter, InitialSectionAdapter {
    /**
     * Null until setSongs is called; getItemCount treats null as an empty list.
     */
    ArrayList<Song> songs;
    final SongFragment fragment;
    /**
     * Compared with the fragment's defaultSongListView in onCreateViewHolder, so it must be set
     * before the first row is created.
     */
    private String listStyle;


    public SongFragment$SongAdapter(SongFragment songFragment) {
        super();
        this.fragment = songFragment;
        // The stable ids come from getItemId, which returns the song id, so the fragment can find
        // a row's holder with findViewHolderForItemId after a reload.
        setHasStableIds(true);
    }

    public void setListStyle(String listStyle) {
        this.listStyle = listStyle;
    }

    @Override
    public String getSectionName(int position) {
        // A negative position gets the placeholder "*"; any other position gets the song's year as
        // text.
        if (position < 0) {
            return "*";
        }
        return String.valueOf(songs.get(position).getYear());
    }

    @Override
    public Date getSectionDate(int position) {
        // Falls back to the current time for a negative position or for a song with no date added.
        return position < 0 ? new Date() : songs.get(position).getDateAdded() == null ? new Date() : songs.get(position).getDateAdded();
    }

    @Override
    public Character getSectionInitial(int position) {
        if (position < 0) {
            return '*';
        }

        String section;

        // Only the title and artist sorts use their own field; any other sort field, such as year
        // or date_added, uses the title.
        switch (fragment.sortField) {
            case "title":
                section = songs.get(position).getTitle();
                break;
            case "artist":
                section = songs.get(position).getArtist();
                break;
            default:
                section = songs.get(position).getTitle();
                break;
        }

        // An empty field gives '*', so a title of "" maps to '*' while "Abba" maps to 'A'.
        return section.isEmpty() ? '*' : section.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // The default style inflates the compact title-and-artist row; any other stored style
        // value inflates the detailed row, which adds album and year.
        if (listStyle.equals(fragment.defaultSongListView)) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            viewHolder = new SongFragment$SongAdapter$SongViewHolder(this, itemView);
            attachClickListeners(itemView, ((SongFragment$SongAdapter$SongViewHolder) viewHolder).overflow, viewHolder);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_details, parent, false);
            viewHolder = new SongFragment$SongAdapter$SongDetailsViewHolder(this, itemView);
            attachClickListeners(itemView, ((SongFragment$SongAdapter$SongDetailsViewHolder) viewHolder).overflow, viewHolder);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides which bind path runs, so each holder is filled by the path
        // that matches its own layout.
        Song song = songs.get(position);

        if (holder instanceof SongFragment$SongAdapter$SongViewHolder) {
            bindSongViewHolder((SongFragment$SongAdapter$SongViewHolder) holder, song);
        } else {
            bindDetailsViewHolder((SongFragment$SongAdapter$SongDetailsViewHolder) holder, song);
        }
    }

    @Override
    public long getItemId(int position) {
        return songs.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    /**
     * Each listener gets this adapter and the holder it belongs to; the overflow button has a
     * click target separate from the whole row.
     */
    private void attachClickListeners(View itemView, ImageButton overflow, RecyclerView.ViewHolder viewHolder) {
        itemView.setOnClickListener(new SongItemEditClickListener(this, viewHolder));
        itemView.setOnLongClickListener(new SongItemLongClickListener(this, viewHolder));
        overflow.setOnClickListener(new SongItemOverflowClickListener(this, viewHolder));
    }

    /**
     * Shows a dialog whose custom view holds an album-name field. Its positive button hands the
     * song and position to SongAlbumMoveCallback, and cancel goes to SongFragmentDialogCallback.
     */
    void showMoveAlbumDialog(Song song, final int position) {
        AutoCompleteTextView autoCompleteTextView = ButterKnife.findById(
                new MaterialDialog.Builder(fragment.getContext())
                        .title(R.string.move_dialog_title)
                        .customView(R.layout.auto_complete, false)
                        .positiveText(R.string.move_dialog_ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new SongAlbumMoveCallback(this, song, position))
                        .onNegative(new SongFragmentDialogCallback(this))
                        .show()
                        .getCustomView(), R.id.autocomplete_album);
        // The keyboard and the suggestions come after show(), because the field is reached through
        // the shown dialog's custom view.
        AppUtils.showKeyboard(fragment.getContext());
        // Every album name returned by MediaQueries.getAlbums becomes a suggestion, in the order
        // returned.
        ArrayList<Album> albums = MediaQueries.getAlbums(fragment.getContext(), false, "album");
        String[] albumNames = new String[albums.size()];
        for (int i = 0; i < albums.size(); i++) {
            albumNames[i] = albums.get(i).getName();
        }
        ArrayAdapter<String> adp = new ArrayAdapter<>(fragment.getContext(), R.layout.custom_drop_down, albumNames);
        autoCompleteTextView.setAdapter(adp);
    }

    void moveSongToAlbum(AutoCompleteTextView autoCompleteTextView, Song song, int position) {
        // Input that is blank or only whitespace just prompts for an album name and changes
        // nothing.
        if (autoCompleteTextView.getEditableText().toString().trim().isEmpty()) {
            Snackbar.make(fragment.rv, fragment.getString(R.string.prompt_input_album), Snackbar.LENGTH_LONG).show();
        } else {
            String albumName = autoCompleteTextView.getEditableText().toString().trim();
            // The media store is updated first, and the file's album tag is written only when that
            // update succeeds.
            boolean success = MediaDataUpdater.updateSongAlbum(fragment.getContext(), song.getId(), albumName);
            if (success) {
                ID3TagUtils.writeTagField(ID3TagUtils.readAudioFile(song.getPath()), FieldKey.ALBUM, albumName);
                // Uses the same query choice as the fragment's reloadSongs: recent songs for
                // date_added, otherwise songs of at least the minimum duration for sortField.
                ArrayList<Song> songList = "date_added".equals(fragment.sortField) ? MediaQueries.getRecentSongs(fragment.getContext(), fragment.songDuration) : MediaQueries.getSongsMinDuration(fragment.getContext(), fragment.sortField, fragment.songDuration);
                // hasChanged is false, so the whole list is not redrawn; only the row at position
                // is refreshed on the next line.
                fragment.adapter.setSongs(songList, false);
                fragment.adapter.notifyItemChanged(position);
                Snackbar.make(fragment.rv, String.format(fragment.getString(R.string.song_moved_success), albumName), Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(fragment.rv, R.string.song_moved_failed, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores the given list itself. When hasChanged is false, the caller must notify the
     * RecyclerView, as moveSongToAlbum does.
     */
    public void setSongs(ArrayList<Song> songs, boolean hasChanged) {
        this.songs = songs;
        if (hasChanged) {
            notifyDataSetChanged();
        }
    }

    void showDeleteDialog(Song song, View v, final int position) {
        new MaterialDialog.Builder(v.getContext())
                .title(R.string.delete_song_title)
                .content(Html.fromHtml(String.format(fragment.getString(R.string.delete_song), TextUtils.htmlEncode(song.getTitle()))))
                .positiveText(R.string.delete)
                .negativeText(android.R.string.cancel)
                .onPositive(new SongDeleteConfirmCallback(this, position)).show();
    }

    private void bindSongViewHolder(SongFragment$SongAdapter$SongViewHolder holder, Song song) {
        holder.songTitle.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        // Art is looked up by album id, so every song of one album uses the same image URI.
        final Uri uri = AppUtils.getAlbumArtUri(song.getAlbumId());
        if (!fragment.forceReload) {
            Picasso.with(holder.itemView.getContext()).load(uri)
                    .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .error(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
        } else {
            // After a tag update, this load skips Picasso's memory cache and sets no placeholder;
            // only the error image is themed.
            Picasso.with(holder.itemView.getContext()).load(uri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
            // The flag is cleared by the first bind that sees it, so the next bound row uses the
            // cache again.
            fragment.forceReload = false;
        }

    }

    /**
     * Same as the compact bind, plus the album name and year text; the art load and forceReload
     * handling are identical.
     */
    private void bindDetailsViewHolder(SongFragment$SongAdapter$SongDetailsViewHolder holder, Song song) {
        holder.songTitle.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.album.setText(song.getAlbum());
        holder.year.setText(String.valueOf(song.getYear()));
        final Uri uri = AppUtils.getAlbumArtUri(song.getAlbumId());
        if (!fragment.forceReload) {
            Picasso.with(holder.itemView.getContext()).load(uri)
                    .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .error(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
        } else {
            Picasso.with(holder.itemView.getContext()).load(uri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .error(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.albumArt);
            fragment.forceReload = false;
        }

    }


}
