/*
 * Finds the view under R.id.header in the source and stores it in the holder's header field,
 * failing if the id is absent. unbind sets the field back to null.
 */
package in.who.taged.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$HeaderViewHolder$$ViewBinder implements ViewBinder<SearchActivity$HeaderViewHolder> {
  @Override public Unbinder bind(final Finder finder, final SearchActivity$HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    // castView checks that the found view fits the TextView field.
    target.header = finder.castView(view, R.id.header, "field 'header'");
    return new Unbinder() {
      @Override public void unbind() {
        SearchActivity$HeaderViewHolder$$ViewBinder.this.unbind(target);
      }
    };
  }

  public void unbind(SearchActivity$HeaderViewHolder target) {
    target.header = null;
  }
}
