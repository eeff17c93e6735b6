/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setSongListSummary, then sends a new SettingEvent(2) through
 * EventBus.getDefault().postSticky; always returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.SettingEvent;

class NotifyPreferenceChangeListener implements android.support.v7.preference.Preference.OnPreferenceChangeListener {
    final SettingsFragment activity;

    NotifyPreferenceChangeListener(SettingsFragment target) {
        this.activity = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.setSongListSummary((String) newValue);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SettingEvent(2));
        return true;
    }
}
