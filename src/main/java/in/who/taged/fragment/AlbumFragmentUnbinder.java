/*
 * Releases the view reference that binding placed on an AlbumFragment; unbind can run once,
 * clearing the fragment's rv field and then its own target.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class AlbumFragmentUnbinder implements Unbinder {
    private AlbumFragment target;

    protected AlbumFragmentUnbinder(AlbumFragment target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbindViews(target);
        target = null;
    }

    protected void unbindViews(AlbumFragment target) {
        target.rv = null;
    }
}
