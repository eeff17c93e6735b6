/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setThemeSummary, then calls recreate() on getActivity() and returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    ThemeChangeListener(SettingsFragment target) {
        this.settings = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.setThemeSummary((String) newValue);
        settings.getActivity().recreate();
        return true;
    }
}
