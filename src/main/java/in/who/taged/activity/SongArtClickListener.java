/*
 * Routes debounced clicks on the song editor's album art view to
 * SongEditorActivity.showUpdateImageDialog, passing along the clicked view.
 */
package in.who.taged.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SongArtClickListener extends DebouncingOnClickListener {
    final SongEditorActivity$$ViewBinder binder;
    final SongEditorActivity activity;

    SongArtClickListener(SongEditorActivity$$ViewBinder binder, SongEditorActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.showUpdateImageDialog(view);
    }
}
