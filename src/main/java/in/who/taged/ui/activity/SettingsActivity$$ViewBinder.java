/*
 * Finds the toolbar under R.id.toolbar in the source and stores it in SettingsActivity.toolbar,
 * failing if the layout lacks it. unbind resets the field to null.
 */
package in.who.taged.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewBinder implements ViewBinder<SettingsActivity> {
  @Override public Unbinder bind(final Finder finder, final SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return new Unbinder() {
      @Override public void unbind() {
        SettingsActivity$$ViewBinder.this.unbind(target);
      }
    };
  }

  public void unbind(SettingsActivity target) {
    target.toolbar = null;
  }
}
