/*
 * Looks up the toolbar, search field and song list in the source by resource id and assigns them
 * to the activity's package-visible fields. findRequiredView fails if the layout lacks any of the
 * three ids.
 */
package in.who.taged.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$$ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(final Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchview, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.rv_songs, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv_songs, "field 'rv'");
    return new Unbinder() {
      @Override public void unbind() {
        SearchActivity$$ViewBinder.this.unbind(target);
      }
    };
  }

  /**
   * After unbind, the toolbar, searchView and rv fields are null until bind runs again.
   */
  public void unbind(SearchActivity target) {
    target.toolbar = null;
    target.searchView = null;
    target.rv = null;
  }
}
