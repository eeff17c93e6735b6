/*
 * Passes the finished text of the song editor's album field to SongEditorActivity.onAlbumChanged
 * after every edit. The before- and during-change callbacks are empty.
 */
package in.who.taged.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

class SongAlbumWatcher implements TextWatcher {
  final SongEditorActivity$$ViewBinder viewBinder;
  final SongEditorActivity activity;
  final Finder finder;

  SongAlbumWatcher(SongEditorActivity$$ViewBinder viewBinder, SongEditorActivity activity,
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
    // castParam casts the Editable to CharSequence; the names and indices are only used to
    // describe a failed cast.
    this.activity.onAlbumChanged(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "onAlbumChanged", 0));
  }
}
