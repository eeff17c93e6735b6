/*
 * Lists an album's songs in a dialog RecyclerView, with each row showing the title, artist and a
 * 40 dp album-art thumbnail loaded by Picasso. Row clicks and the overflow button get listener
 * objects that hold this adapter and the holder. showMoveAlbumDialog asks for a target album name
 * with suggestions from the album list, and the dialog's positive callback is given the song.
 * moveSongToAlbum then writes the new album to the media store and, only if that succeeds, to the
 * file's ID3 album tag.
 */
package in.who.taged.fragment;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.AppUtils;
import in.who.taged.c.ID3TagUtils;

import java.util.ArrayList;

import org.jaudiotagger.tag.FieldKey;

class SongDialogFragment$SongAdapter extends RecyclerView.Adapter<SongDialogFragment$SongAdapter$SongViewHolder> {

        final SongDialogFragment fragment;
        /**
         * Raw list of Song objects; it is null until setSongs is called, and getItemCount treats
         * that as zero.
         */
        ArrayList songs;

        public SongDialogFragment$SongAdapter(SongDialogFragment fragment) {
            this.fragment = fragment;
        }

        public void setSongs(ArrayList songs) {
            this.songs = songs;
            notifyDataSetChanged();
        }

        @Override
        public SongDialogFragment$SongAdapter$SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            SongDialogFragment$SongAdapter$SongViewHolder viewHolder = new SongDialogFragment$SongAdapter$SongViewHolder(this, v);
            attachListeners(viewHolder);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SongDialogFragment$SongAdapter$SongViewHolder holder, int position) {
            Song song = (Song) songs.get(position);

            holder.tvSongTitle.setText(song.getTitle());
            holder.tvArtist.setText(song.getArtist());

            Uri artUri = AppUtils.getAlbumArtUri(song.getAlbumId());

            // The placeholder and error image resolve to the same drawable for the current theme:
            // a light theme gives ph_song_light for both.
            Picasso
                    .with(fragment.getContext())
                    .load(artUri)
                    .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark)
                    .error(!ThemeUtils.isLightTheme() ? R.drawable.ph_song_dark : R.drawable.ph_song_light)
                    .resize(AppUtils.dpToPx(40), AppUtils.dpToPx(40))
                    .into(holder.ivAlbumArt);
        }

        @Override
        public long getItemId(int position) {
            return ((Song) songs.get(position)).getId();
        }

        @Override
        public int getItemCount() {
            return songs != null ? songs.size() : 0;
        }

        /**
         * Listeners are attached once, when a holder is created, and are reused across rebinds.
         */
        private void attachListeners(SongDialogFragment$SongAdapter$SongViewHolder viewHolder) {
            viewHolder.itemView.setOnClickListener(new SongEditClickListener(this, viewHolder));
            viewHolder.overflow.setOnClickListener(new SongOverflowClickListener(this, viewHolder));
        }

        void showMoveAlbumDialog(final Song song) {
            // Builds and shows the dialog in one chain, then looks up the autocomplete field
            // inside its custom view. The positive button's callback receives the song.
            AutoCompleteTextView autoComplete = ButterKnife.findById(new MaterialDialog.Builder(fragment.getContext())
                    .title(R.string.move_dialog_title)
                    .customView(R.layout.auto_complete, false)
                    .positiveText(R.string.move_dialog_ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new SongAlbumDialogCallback(this, song))
                    .onNegative(new SongAdapterDialogCallback(this))
                    .show()
                    .getCustomView(), R.id.autocomplete_album);

            AppUtils.showKeyboard(fragment.getContext());
            // Suggestions come from the album query with the unknown-albums option off, sorted by
            // album; three albums give a three-entry array.
            ArrayList albums = MediaQueries.getAlbums(fragment.getContext(), false, "album");
            String[] albumNames = new String[albums.size()];
            for (int i = 0; i < albums.size(); i++)
                albumNames[i] = ((Album) albums.get(i)).getName();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), R.layout.custom_drop_down, albumNames);
            autoComplete.setAdapter(adapter);
        }

        void moveSongToAlbum(AutoCompleteTextView textView, Song song) {
            Context context = textView.getContext();

            // Blank or whitespace-only input only shows a prompt and changes nothing.
            if (textView.getEditableText().toString().trim().isEmpty()) {
                Toast.makeText(context, R.string.prompt_input_album, Toast.LENGTH_SHORT).show();
            } else {
                // Surrounding spaces are dropped, so "  Blue  " becomes "Blue".
                String newAlbum = textView.getEditableText().toString().trim();
                boolean success = MediaDataUpdater.updateSongAlbum(context, song.getId(), newAlbum);

                // The file tag is written only after the media store update succeeds, so a failed
                // update leaves the file untouched.
                if (success)
                    ID3TagUtils.writeTagField(ID3TagUtils.readAudioFile(song.getPath()), FieldKey.ALBUM, newAlbum);

                // Any exception while showing the result toast is ignored, and by then the tag
                // write above has already happened.
                try {
                    if (success) {
                        Toast.makeText(context, String.format(context.getString(R.string.song_moved_success), newAlbum), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.song_moved_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
