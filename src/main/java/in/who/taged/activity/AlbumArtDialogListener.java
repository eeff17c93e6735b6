/*
 * Handles the three-item album art menu in the album editor. Item 0 picks an image from the
 * gallery, item 1 runs a web search built from the album and artist fields, and item 2 removes the
 * current art. Each branch reads and updates fields of the owning AlbumEditorActivity directly. A
 * successful removal reloads a themed placeholder, posts a sticky AlbumUpdateEvent and resets the
 * editor colors. The dialog is dismissed after every selection, including positions outside 0 to
 * 2.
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
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.ui.ThemeUtils;

class AlbumArtDialogListener implements MaterialDialog.ListCallback {
  final AlbumEditorActivity editorActivity;

  AlbumArtDialogListener(AlbumEditorActivity editorActivity) {
    this.editorActivity = editorActivity;
  }

  @Override
  public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
    // position is the index of the tapped list item; any other index skips every case and only
    // dismisses the dialog.
    switch (position) {
      case 0:
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The chosen image comes back through the activity's onActivityResult, tagged with
        // REQUEST_PICK_IMAGE.
        editorActivity.startActivityForResult(intent, AlbumEditorActivity.REQUEST_PICK_IMAGE);
        break;

      case 1:
        String query = editorActivity.etAlbum.getEditableText().toString();
        // An empty album field or the literal "<unknown>" gives no usable query, so the user gets
        // a prompt and no search starts.
        if (query.isEmpty() || query.equals("<unknown>")) {
          Snackbar.make(editorActivity.etAlbum, R.string.prompt_input_album, Snackbar.LENGTH_SHORT).show();
          break;
        }
        // For example, album "Abbey Road" and artist "The Beatles" give the query "Abbey Road The
        // Beatles"; an empty artist leaves a trailing space.
        query += " " + editorActivity.etArtist.getEditableText().toString();
        AlbumEditorActivity.openWebSearch(editorActivity, query);
        break;

      case 2:
        boolean removed = MediaDataUpdater.removeAlbumArt(editorActivity.etAlbum.getContext(), editorActivity.album.getId(), "");
        if (removed) {
          // The placeholder drawable follows the current theme, and artTarget is passed as the
          // load callback for the image view.
          Picasso.with(editorActivity.etAlbum.getContext()).load(ThemeUtils.isLightTheme()
              ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
              .into(editorActivity.ivAlbumArt, editorActivity.artTarget);
          AlbumUpdateEvent event = new AlbumUpdateEvent(1, editorActivity.album.getId());
          // A sticky post keeps the event available to subscribers that register after this call.
          EventBus.getDefault().postSticky(event);
          editorActivity.resetColors();

          Snackbar.make(editorActivity.etAlbum,
              editorActivity.getString(R.string.album_art_removed), Snackbar.LENGTH_SHORT).show();

        } else {
          Snackbar.make(editorActivity.etAlbum,
              editorActivity.getString(R.string.album_art_removed_failed), Snackbar.LENGTH_SHORT).show();
        }
        break;
    }
    dialog.dismiss();
  }
}
