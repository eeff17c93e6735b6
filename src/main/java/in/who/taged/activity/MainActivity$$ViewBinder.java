/*
 * Binds MainActivity's toolbar, view pager and tab layout by id and fails if any of them is
 * missing from the layout. No listeners are attached, so the unbinder receives only the target.
 */
package in.who.taged.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class MainActivity$$ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    MainUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    return unbinder;
  }

  /**
   * Overridable hook that builds the unbinder that bind returns.
   */
  protected MainUnbinder createUnbinder(MainActivity target) {
    return new MainUnbinder(target);
  }
}
