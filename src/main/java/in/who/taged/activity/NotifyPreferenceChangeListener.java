/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setSongListSummary, then sends a new SettingEvent(2) through
 * EventBus.getDefault().postSticky; always returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.SettingEvent;

import org.greenrobot.eventbus.EventBus;

class NotifyPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    NotifyPreferenceChangeListener(SettingsFragment target) {
        this.settings = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.setSongListSummary((String) newValue);
        EventBus.getDefault().postSticky(new SettingEvent(2));
        return true;
    }
}
