/*
 * Passes the finished text of the album editor's artist field to
 * AlbumEditorActivity.onArtistChanged after every edit. The before- and during-change callbacks
 * are intentionally empty.
 */
package in.who.taged.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

class AlbumArtistWatcher implements TextWatcher {
  final AlbumEditorActivity$$ViewBinder viewBinder;
  final AlbumEditorActivity activity;
  final Finder finder;

  AlbumArtistWatcher(AlbumEditorActivity$$ViewBinder viewBinder, AlbumEditorActivity activity,
      Finder finder) {
    this.viewBinder = viewBinder;
    this.activity = activity;
    this.finder = finder;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // castParam casts the Editable to CharSequence; the method names and indices only describe the
    // parameters in the error raised if the cast fails.
    this.activity.onArtistChanged(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "onArtistChanged", 0));
  }
}
