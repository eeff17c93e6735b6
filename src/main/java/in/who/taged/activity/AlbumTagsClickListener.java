/*
 * Click listener that calls AlbumEditorActivity.updateAlbumTags with the clicked view. Its base
 * class suppresses repeated clicks that arrive in quick succession.
 */
package in.who.taged.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumTagsClickListener extends DebouncingOnClickListener {
  final AlbumEditorActivity$$ViewBinder viewBinder;
  final AlbumEditorActivity activity;

  AlbumTagsClickListener(AlbumEditorActivity$$ViewBinder viewBinder,
      AlbumEditorActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.updateAlbumTags(view);
  }
}
