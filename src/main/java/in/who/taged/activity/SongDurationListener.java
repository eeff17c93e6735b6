package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.SettingEvent;

class SongDurationListener implements android.support.v7.preference.m {

    final SettingsFragment settings;

    SongDurationListener(SettingsFragment s){
        settings = s;
    }

    @Override
    public boolean a(Preference preference, Object newValue) {
        String value = ((String) newValue);
        settings.setSongDurationSummary(value);
        org.greenrobot.eventbus.c.a().d(new SettingEvent(1, value));
        return true;
    }
}
