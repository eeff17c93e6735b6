/*
 * Clears MainActivity's bound toolbar, pager and tab fields. unbind works only once: the activity
 * reference is nulled after the first call, so a repeat call throws IllegalStateException.
 */
package in.who.taged.activity;

import butterknife.Unbinder;

public class MainUnbinder implements Unbinder {
  private MainActivity mainActivity;

  protected MainUnbinder(final MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public final void unbind() {
    if (mainActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearFields(mainActivity);
    this.mainActivity = null;
  }

  protected void clearFields(final MainActivity mainActivity) {
    mainActivity.toolbar = null;
    mainActivity.viewPager = null;
    mainActivity.tabs = null;
  }
}
