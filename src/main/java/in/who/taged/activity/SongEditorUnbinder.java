/*
 * Releases the view bindings of SongEditorActivity. It detaches the click listeners, focus
 * listener and text watchers from the stored views and nulls the activity's view fields. unbind
 * works once. The activity reference is cleared afterwards, so a second call throws
 * IllegalStateException.
 */
package in.who.taged.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class SongEditorUnbinder implements Unbinder {
  private SongEditorActivity songEditorActivity;

  /**
   * All stored views and watchers are dereferenced in clearFields, so each must be set before
   * unbind is called.
   */
  View albumArtView;

  View songTitleView;

  TextWatcher songTitleWatcher;

  View artistView;

  TextWatcher artistWatcher;

  View albumView;

  TextWatcher albumWatcher;

  View trackView;

  TextWatcher trackWatcher;

  View yearView;

  TextWatcher yearWatcher;

  View genreView;

  TextWatcher genreWatcher;

  View composerView;

  TextWatcher composerWatcher;

  View discNumberView;

  TextWatcher discNumberWatcher;

  View fabDoneView;

  protected SongEditorUnbinder(final SongEditorActivity songEditorActivity) {
    this.songEditorActivity = songEditorActivity;
  }

  @Override
  public final void unbind() {
    if (songEditorActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearFields(songEditorActivity);
    // Nulling the reference marks the bindings as cleared and releases the activity.
    this.songEditorActivity = null;
  }

  protected void clearFields(final SongEditorActivity songEditorActivity) {
    songEditorActivity.toolbar = null;
    albumArtView.setOnClickListener(null);
    songEditorActivity.ivAlbumArt = null;
    ((TextView) songTitleView).removeTextChangedListener(songTitleWatcher);
    songEditorActivity.etSongTitle = null;
    ((TextView) artistView).removeTextChangedListener(artistWatcher);
    songEditorActivity.artist = null;
    ((TextView) albumView).removeTextChangedListener(albumWatcher);
    songEditorActivity.album = null;
    ((TextView) trackView).removeTextChangedListener(trackWatcher);
    songEditorActivity.track = null;
    ((TextView) yearView).removeTextChangedListener(yearWatcher);
    songEditorActivity.year = null;
    ((TextView) genreView).removeTextChangedListener(genreWatcher);
    songEditorActivity.genre = null;
    ((TextView) composerView).removeTextChangedListener(composerWatcher);
    songEditorActivity.composer = null;
    // The disc number view carries both a focus listener and a text watcher, so both are removed
    // before its field is cleared.
    discNumberView.setOnFocusChangeListener(null);
    ((TextView) discNumberView).removeTextChangedListener(discNumberWatcher);
    songEditorActivity.discNumber = null;
    // discNumberTextInput has no stored view here, so only the field is nulled.
    songEditorActivity.discNumberTextInput = null;
    fabDoneView.setOnClickListener(null);
    songEditorActivity.fabDone = null;
  }
}
