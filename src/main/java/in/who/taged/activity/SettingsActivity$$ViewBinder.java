/*
 * Fills SettingsActivity's toolbar field for ButterKnife. It creates the unbinder, resolves the
 * toolbar by id as a required view, and returns the unbinder.
 */
package in.who.taged.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SettingsActivity$$ViewBinder implements ViewBinder<SettingsActivity> {
  @Override public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
    SettingsActivityUnbinder unbinder = createUnbinder(target);
    // This fails with the quoted field name if the layout lacks R.id.toolbar or that view is not a
    // Toolbar.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected SettingsActivityUnbinder createUnbinder(SettingsActivity target) {
    return new SettingsActivityUnbinder(target);
  }
}
