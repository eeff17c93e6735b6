/*
 * Clears the four view fields bound into a SearchActivity so the activity stops holding them once
 * unbinding is done.
 */
package in.who.taged.activity;

import butterknife.Unbinder;

public class SearchActivityUnbinder implements Unbinder {
  private SearchActivity target;

  protected SearchActivityUnbinder(SearchActivity target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(SearchActivity target) {
    target.toolbar = null;
    target.searchView = null;
    target.rv = null;
    target.emptyView = null;
  }
}
