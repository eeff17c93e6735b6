/*
 * Releases the four view references that binding placed on a SongViewHolder. unbind can run once;
 * after that its target is null and a second call throws IllegalStateException.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class SongViewHolderUnbinder implements Unbinder {
    private SongFragment$SongAdapter$SongViewHolder target;

    protected SongViewHolderUnbinder(SongFragment$SongAdapter$SongViewHolder target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }

    protected void unbindViews(SongFragment$SongAdapter$SongViewHolder target) {
        target.albumArt = null;
        target.songTitle = null;
        target.artist = null;
        target.overflow = null;
    }
}
