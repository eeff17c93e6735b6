/*
 * Preference change callback: passes the new value, cast to String, to
 * SettingsFragment.setAlbumGridSummary, then sends a new ToggleEvent(2) through
 * EventBus.getDefault().postSticky; always returns true.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.ToggleEvent;

class EventPostChangeListener implements android.support.v7.preference.Preference.OnPreferenceChangeListener {
    final SettingsFragment activity;

    EventPostChangeListener(SettingsFragment target) {
        this.activity = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.setAlbumGridSummary((String) newValue);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ToggleEvent(2));
        return true;
    }
}
