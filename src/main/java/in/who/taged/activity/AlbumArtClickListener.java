/*
 * Routes clicks on the album editor's art view to AlbumEditorActivity.showUpdateImageDialog, with
 * DebouncingOnClickListener calling doClick with the clicked view.
 */
package in.who.taged.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumArtClickListener extends DebouncingOnClickListener {
    final AlbumEditorActivity$$ViewBinder binder;
    final AlbumEditorActivity activity;

    AlbumArtClickListener(AlbumEditorActivity$$ViewBinder binder, AlbumEditorActivity target) {
        this.binder = binder;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.showUpdateImageDialog(view);
    }
}
