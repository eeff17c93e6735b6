package in.who.taged.activity;

import android.support.v7.preference.Preference;

import in.who.taged.events.ToggleEvent;

class UnknownAlbumsListener implements android.support.v7.preference.m {

    final SettingsFragment settings;

    UnknownAlbumsListener(SettingsFragment s){
        settings = s;
    }

    @Override
    public boolean a(Preference preference, Object newValue) {
        org.greenrobot.eventbus.c.a().d(new ToggleEvent(1));
        return true;
    }
}
