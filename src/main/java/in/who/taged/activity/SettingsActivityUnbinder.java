/*
 * Clears the toolbar bound into a SettingsActivity; the first unbind nulls the target, so any
 * later call throws IllegalStateException.
 */
package in.who.taged.activity;

import butterknife.Unbinder;

public class SettingsActivityUnbinder implements Unbinder {
  private SettingsActivity target;

  protected SettingsActivityUnbinder(SettingsActivity target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  protected void clearViews(SettingsActivity target) {
    target.toolbar = null;
  }
}
