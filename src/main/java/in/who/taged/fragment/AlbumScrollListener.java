/*
 * Pauses Picasso requests tagged for album items while an album list is being dragged, and resumes
 * them once scrolling settles or stops, using the owning fragment's context.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final AlbumFragment fragment;

    AlbumScrollListener(AlbumFragment albumFragment) {
        super();
        this.fragment = albumFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only dragging pauses loading; settling counts with idle as a time when rows may load
        // images.
        if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_SETTLING) {
            Picasso.with(fragment.getContext()).pauseTag("in.who.taged.fragment.TAG_ALBUM_ITEM");
        } else {
            Picasso.with(fragment.getContext()).resumeTag("in.who.taged.fragment.TAG_ALBUM_ITEM");
        }
    }
}
