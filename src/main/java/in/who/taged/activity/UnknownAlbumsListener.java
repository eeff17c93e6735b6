/*
 * Posts a sticky ToggleEvent with value 1 on every change of the unknown albums switch, ignoring
 * the new value, and returns true so the change is saved.
 */
package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.ToggleEvent;

import org.greenrobot.eventbus.EventBus;

class UnknownAlbumsListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment settings;

    UnknownAlbumsListener(SettingsFragment s){
        settings = s;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        EventBus.getDefault().postSticky(new ToggleEvent(1));
        return true;
    }
}
