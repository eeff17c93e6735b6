/*
 * Releases the fragment's RecyclerView reference when its bindings are cleared. A second unbind
 * throws IllegalStateException, since the fragment reference is already null.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class SongFragmentUnbinder implements Unbinder {
  private SongFragment fragment;

  protected SongFragmentUnbinder(SongFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(fragment);
    fragment = null;
  }

  protected void unbindViews(SongFragment fragment) {
    fragment.rv = null;
  }
}
