package in.who.taged.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class SongEditorUnbinder implements Unbinder {
  private SongEditorActivity songEditorActivity;

  View albumArtView;

  View songTitleView;

  View artistView;

  View albumView;

  View trackView;

  View yearView;

  View genreView;

  View composerView;

  View discNumberView;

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
    this.songEditorActivity = null;
  }

  protected void clearFields(final SongEditorActivity songEditorActivity) {
    songEditorActivity.toolbar = null;
    albumArtView.setOnClickListener(null);
    songEditorActivity.ivAlbumArt = null;
    ((TextView) songTitleView).addTextChangedListener(null);
    songEditorActivity.etSongTitle = null;
    ((TextView) artistView).addTextChangedListener(null);
    songEditorActivity.artist = null;
    ((TextView) albumView).addTextChangedListener(null);
    songEditorActivity.album = null;
    ((TextView) trackView).addTextChangedListener(null);
    songEditorActivity.track = null;
    ((TextView) yearView).addTextChangedListener(null);
    songEditorActivity.year = null;
    ((TextView) genreView).addTextChangedListener(null);
    songEditorActivity.genre = null;
    ((TextView) composerView).addTextChangedListener(null);
    songEditorActivity.composer = null;
    discNumberView.setOnFocusChangeListener(null);
    ((TextView) discNumberView).addTextChangedListener(null);
    songEditorActivity.discNumber = null;
    songEditorActivity.discNumberTextInput = null;
    fabDoneView.setOnClickListener(null);
    songEditorActivity.fabDone = null;
  }
}
