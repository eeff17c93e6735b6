/*
 * Updates the fragment's duration summary and posts a sticky SettingEvent holding 1 and the new
 * millisecond string.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.SettingEvent;

import org.greenrobot.eventbus.EventBus;

class SongDurationListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment settings;

    SongDurationListener(SettingsFragment s){
        settings = s;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = (String) newValue;
        settings.setSongDurationSummary(value);
        EventBus.getDefault().postSticky(new SettingEvent(1, value));
        // Returning true lets the preference save the new value.
        return true;
    }
}
