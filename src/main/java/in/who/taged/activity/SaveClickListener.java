/*
 * Sends debounced clicks on the done button to SongEditorActivity.updateSongTag, which writes
 * changed tags and closes the editor unless it stops early.
 */
package in.who.taged.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final SongEditorActivity$$ViewBinder binder;
    final SongEditorActivity activity;

    SaveClickListener(SongEditorActivity$$ViewBinder binder, SongEditorActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.updateSongTag();
    }
}
