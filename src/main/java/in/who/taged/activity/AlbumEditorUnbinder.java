package in.who.taged.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class AlbumEditorUnbinder implements Unbinder {
  private AlbumEditorActivity albumEditorActivity;

  View ivAlbumArtView;

  View albumView;

  View artistView;

  View yearView;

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
    this.albumEditorActivity = null;
  }

  protected void clearFields(final AlbumEditorActivity albumEditorActivity) {
    albumEditorActivity.toolbar = null;
    ivAlbumArtView.setOnClickListener(null);
    albumEditorActivity.ivAlbumArt = null;
    ((TextView) albumView).addTextChangedListener(null);
    albumEditorActivity.etAlbum = null;
    ((TextView) artistView).addTextChangedListener(null);
    albumEditorActivity.etArtist = null;
    ((TextView) yearView).addTextChangedListener(null);
    albumEditorActivity.etYear = null;
    fabDoneView.setOnClickListener(null);
    albumEditorActivity.fabDone = null;
  }
}
