/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setThemeSummary, then calls recreate() on getActivity() and returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

class ThemeChangeListener implements android.support.v7.preference.Preference.OnPreferenceChangeListener {
    final SettingsFragment activity;

    ThemeChangeListener(SettingsFragment target) {
        this.activity = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.setThemeSummary((String) newValue);
        activity.getActivity().recreate();
        return true;
    }
}
