/*
 * Handles the album art menu in the song editor. Item 0 picks a gallery image, item 1 searches the
 * web with the album name or the song title plus the artist, and item 2 removes the art. Removal
 * goes through MediaDataUpdater by the song's album id, reloads a themed placeholder and posts
 * sticky AlbumUpdateEvent and TagUpdateEvent. It then resets the colors and deletes the art
 * embedded in the song file.
 */
package in.who.taged.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import in.who.taged.R;
import in.who.taged.events.AlbumUpdateEvent;
import in.who.taged.events.TagUpdateEvent;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.ui.ThemeUtils;
import in.who.taged.c.ID3TagUtils;

class SongArtDialogListener implements MaterialDialog.ListCallback {
  final SongEditorActivity editorActivity;

  SongArtDialogListener(SongEditorActivity editorActivity) {
    this.editorActivity = editorActivity;
  }

  @Override
  public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
    switch (position) {
      case 0:
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image is delivered to the activity's onActivityResult under SAVE_ART_ID.
        editorActivity.startActivityForResult(intent, SongEditorActivity.SAVE_ART_ID);
        break;

      case 1:
        String query = editorActivity.album.getEditableText().toString();
        if (query.isEmpty() || query.equals("<unknown>")) {
          // No usable album name, search by the song title instead
          query = editorActivity.etSongTitle.getEditableText().toString();
          // The prompt appears only when the album is unusable and the title is also empty. For
          // example, album "<unknown>", title "Yesterday" and artist "The Beatles" give the query
          // "Yesterday The Beatles".
          if (query.isEmpty()) {
            Snackbar.make(editorActivity.album, R.string.prompt_input_album, Snackbar.LENGTH_SHORT).show();
            break;
          }
        }
        query += " " + editorActivity.artist.getEditableText().toString();
        editorActivity.searchOnGoogle(query);
        break;

      case 2:
        // Art is removed by album id, so it is cleared for the whole album and not just this song.
        boolean removed = MediaDataUpdater.removeAlbumArt(editorActivity.album.getContext(),
            editorActivity.song.getAlbumId(), "");
        if (removed) {
          Picasso.with(editorActivity.album.getContext()).load(ThemeUtils.isLightTheme()
              ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
              .into(editorActivity.ivAlbumArt, editorActivity.albumArtCallback);
          AlbumUpdateEvent event = new AlbumUpdateEvent(1, editorActivity.song.getAlbumId());
          EventBus.getDefault().postSticky(event);
          // The tag event carries both the song id and the album id, so listeners of either can
          // refresh.
          TagUpdateEvent tagUpdate = new TagUpdateEvent(0,
              editorActivity.song.getId(), editorActivity.song.getAlbumId());
          EventBus.getDefault().postSticky(tagUpdate);
          editorActivity.resetColors();

          Snackbar.make(editorActivity.album,
              R.string.album_art_removed, Snackbar.LENGTH_SHORT).show();
          // Embedded art is deleted from the file at the song's path only after the store removal
          // succeeded and the UI was updated.
          ID3TagUtils.deleteEmbeddedArt(editorActivity.audioFile, editorActivity.song.getPath());

        } else {
          Snackbar.make(editorActivity.album,
              R.string.album_art_removed_failed, Snackbar.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
