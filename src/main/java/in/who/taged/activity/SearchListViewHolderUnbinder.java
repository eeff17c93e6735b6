/*
 * Clears the four views bound into a search list row holder (album art, title, artist and
 * overflow); unbind works once, and a repeat call throws IllegalStateException.
 */
package in.who.taged.activity;

import butterknife.Unbinder;

public class SearchListViewHolderUnbinder implements Unbinder {
  private SearchActivity$ListViewHolder target;

  protected SearchListViewHolderUnbinder(SearchActivity$ListViewHolder target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(SearchActivity$ListViewHolder target) {
    target.ivAlbumArt = null;
    target.songTitle = null;
    target.artist = null;
    target.overflow = null;
  }
}
