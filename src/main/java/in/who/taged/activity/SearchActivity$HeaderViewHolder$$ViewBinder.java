/*
 * Binds the header TextView of SearchActivity$HeaderViewHolder from a row view. It creates the
 * unbinder before resolving the field, in the same order as the activity's binder.
 */
package in.who.taged.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SearchActivity$HeaderViewHolder$$ViewBinder implements ViewBinder<SearchActivity$HeaderViewHolder> {
  @Override public Unbinder bind(Finder finder, SearchActivity$HeaderViewHolder target, Object source) {
    SearchHeaderViewHolderUnbinder unbinder = createUnbinder(target);
    // This lookup is required, so a row layout without R.id.header fails here instead of leaving
    // header null.
    target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    return unbinder;
  }

  protected SearchHeaderViewHolderUnbinder createUnbinder(SearchActivity$HeaderViewHolder target) {
    return new SearchHeaderViewHolderUnbinder(target);
  }
}
