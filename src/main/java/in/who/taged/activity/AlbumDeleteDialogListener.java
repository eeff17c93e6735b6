/*
 * Runs when the delete confirmation button is pressed. It deletes the album and its art through
 * MediaDataUpdater and posts a sticky ValueEvent with the album id. It then finishes the editor,
 * with a slide-out animation on Lollipop and later.
 */
package in.who.taged.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import in.who.taged.R;
import in.who.taged.events.ValueEvent;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.c.VersionUtils;

class AlbumDeleteDialogListener implements MaterialDialog.SingleButtonCallback {
  final AlbumEditorActivity editorActivity;

  AlbumDeleteDialogListener(AlbumEditorActivity editorActivity) {
    this.editorActivity = editorActivity;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    // The boolean results of both updater calls are not checked, so the event is posted and the
    // editor closes whatever they return.
    MediaDataUpdater.deleteAlbum(editorActivity, editorActivity.album.getId(), "");
    MediaDataUpdater.removeAlbumArt(editorActivity, editorActivity.album.getId(), "");
    EventBus.getDefault().postSticky(new ValueEvent(editorActivity.album.getId()));
    editorActivity.finish();
    if (VersionUtils.isLollipopOrLater()) {
      // overridePendingTransition is called right after finish() so the animation applies to this
      // exit.
      editorActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    dialog.dismiss();
  }
}
