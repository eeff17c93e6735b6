/*
 * Fills SearchActivity's four view fields from a layout source for ButterKnife. bind gets an
 * unbinder from createUnbinder first, then resolves each field by id, and returns that unbinder so
 * the caller can release the bindings later.
 */
package in.who.taged.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SearchActivity$$ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    SearchActivityUnbinder unbinder = createUnbinder(target);
    // Every lookup is required. findRequiredView fails when the id is absent, castView checks the
    // type, and the quoted text names the field in that error. The ids must match the @BindView
    // annotations in SearchActivity.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.searchView = finder.castView(finder.findRequiredView(source, R.id.searchview, "field 'searchView'"), R.id.searchview, "field 'searchView'");
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv_songs, "field 'rv'"), R.id.rv_songs, "field 'rv'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass can return its own unbinder.
   */
  protected SearchActivityUnbinder createUnbinder(SearchActivity target) {
    return new SearchActivityUnbinder(target);
  }
}
