/*
 * Clears the header text view bound into a search header view holder; unbind works once, and a
 * second call throws IllegalStateException because the target is already null.
 */
package in.who.taged.activity;

import butterknife.Unbinder;

public class SearchHeaderViewHolderUnbinder implements Unbinder {
  private SearchActivity$HeaderViewHolder target;

  protected SearchHeaderViewHolderUnbinder(SearchActivity$HeaderViewHolder target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(SearchActivity$HeaderViewHolder target) {
    target.header = null;
  }
}
