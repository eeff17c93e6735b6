/*
 * Reports each focus gain and loss on the song editor's disc number field to
 * SongEditorActivity.onDiscNumberFocusChanged. The view argument is not used.
 */
package in.who.taged.activity;

import android.view.View;

class SongDiscNumberFocusListener implements View.OnFocusChangeListener {
  final SongEditorActivity$$ViewBinder viewBinder;
  final SongEditorActivity activity;

  SongDiscNumberFocusListener(SongEditorActivity$$ViewBinder viewBinder,
      SongEditorActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    this.activity.onDiscNumberFocusChanged(hasFocus);
  }
}
