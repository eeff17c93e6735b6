/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setAlbumGridSummary, then sends a new ToggleEvent(2) through
 * EventBus.getDefault().postSticky; always returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.ToggleEvent;

import org.greenrobot.eventbus.EventBus;

class EventPostChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment settings;

    EventPostChangeListener(SettingsFragment target) {
        this.settings = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.setAlbumGridSummary((String) newValue);
        EventBus.getDefault().postSticky(new ToggleEvent(2));
        return true;
    }
}
