/*
 * Releases the view bindings of AlbumEditorActivity by detaching the click listeners and text
 * watchers from the stored views and nulling the activity's view fields. unbind works once. The
 * activity reference is cleared afterwards, so a second call throws IllegalStateException.
 */
package in.who.taged.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class AlbumEditorUnbinder implements Unbinder {
  private AlbumEditorActivity albumEditorActivity;

  /**
   * Every stored view and watcher is dereferenced in clearFields, so all must be set before unbind
   * runs.
   */
  View ivAlbumArtView;

  View albumView;

  TextWatcher albumWatcher;

  View artistView;

  TextWatcher artistWatcher;

  View yearView;

  TextWatcher yearWatcher;

  View fabDoneView;

  protected AlbumEditorUnbinder(final AlbumEditorActivity albumEditorActivity) {
    this.albumEditorActivity = albumEditorActivity;
  }

  @Override
  public final void unbind() {
    if (albumEditorActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearFields(albumEditorActivity);
    // Nulling the reference both marks the bindings as cleared and drops the hold on the activity.
    this.albumEditorActivity = null;
  }

  protected void clearFields(final AlbumEditorActivity albumEditorActivity) {
    albumEditorActivity.toolbar = null;
    ivAlbumArtView.setOnClickListener(null);
    albumEditorActivity.ivAlbumArt = null;
    ((TextView) albumView).removeTextChangedListener(albumWatcher);
    albumEditorActivity.etAlbum = null;
    ((TextView) artistView).removeTextChangedListener(artistWatcher);
    albumEditorActivity.etArtist = null;
    ((TextView) yearView).removeTextChangedListener(yearWatcher);
    albumEditorActivity.etYear = null;
    fabDoneView.setOnClickListener(null);
    albumEditorActivity.fabDone = null;
  }
}
