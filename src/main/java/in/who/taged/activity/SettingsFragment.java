/*
 * Shows the app's preference screen and keeps each list preference's summary in step with its
 * stored value. onCreatePreferences, which the support library calls during onCreate, loads the
 * screen and the default SharedPreferences. onCreateView depends on both: it looks up five
 * preferences by key, writes summaries from the stored values or their defaults, and attaches
 * change listeners. Those listeners call back into the summary setters and post events, so the
 * setters must stay callable from outside the class.
 */
package in.who.taged.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.who.taged.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Assigned in onCreateView and null before it, so the summary setters must not run earlier.
     */
    ListPreference
            songDurationPref, themePref,
            albumGridPref, songListPref;
    SwitchPreferenceCompat unknownAlbumsPref;
    /**
     * Read for the stored values that the summaries show when the view is created.
     */
    private SharedPreferences prefs;

    // Loads the preference screen from XML
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    // Looks up the preferences, shows their current summaries and attaches listeners
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each key comes from a string resource; the casts rely on the XML declaring these keys
        // with exactly these preference types.
        songDurationPref = (ListPreference) getPreferenceScreen().findPreference(getResourceText(R.string.key_song_duration));
        unknownAlbumsPref = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(getResourceText(R.string.key_unknown_albums));
        themePref = (ListPreference) getPreferenceScreen().findPreference(getResourceText(R.string.key_themes));
        albumGridPref = (ListPreference) getPreferenceScreen().findPreference(getResourceText(R.string.key_album_grid));
        songListPref = (ListPreference) getPreferenceScreen().findPreference(getResourceText(R.string.key_song_list));

        // Summaries are written once from stored values here; after this the listeners keep them
        // current as the user changes values.
        bindSongDuration();
        bindTheme();
        bindAlbumGrid();
        bindSongList();
        setupListeners();
        // The superclass builds the list view; the preferences used above already exist because
        // the screen was loaded in onCreatePreferences.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void bindSongList(){
        // Falls back to "mini" when no song list value is stored yet.
        setSongListSummary(prefs.getString(getResourceText(R.string.key_song_list), "mini"));
    }

    private void bindAlbumGrid(){
        // Falls back to "card" when no album grid value is stored yet.
        setAlbumGridSummary(prefs.getString(getResourceText(R.string.key_album_grid), "card"));
    }

    private void bindTheme(){
        // Falls back to "light_theme" when no theme is stored yet.
        setThemeSummary(prefs.getString(getResourceText(R.string.key_themes), "light_theme"));
    }

    private void bindSongDuration(){
        // Durations are stored as millisecond strings; an unset value reads as "30000".
        setSongDurationSummary(prefs.getString(getResourceText(R.string.key_song_duration), "30000"));
    }

    /**
     * Turns the millisecond string into whole seconds inside the less_than format; for example
     * "45000" passes "45". Any unlisted value shows 30, the same as the stored default.
     */
    void setSongDurationSummary(String value) {
        String string = null;
        switch (value) {
            case "10000":
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "10"));
                break;
            case "30000":
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "30"));
                break;
            case "45000":
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "45"));
                break;
            case "60000":
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "60"));
                break;
            case "120000":
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "120"));
                break;
            default:
                string = getString(R.string.less_than);
                songDurationPref.setSummary(String.format(string, "30"));
                break;
        }
    }


    /**
     * SongDurationListener refreshes the duration summary and posts a sticky SettingEvent, and
     * UnknownAlbumsListener posts a sticky ToggleEvent.
     */
    private void setupListeners() {
        songDurationPref.setOnPreferenceChangeListener(new SongDurationListener(this));
        unknownAlbumsPref.setOnPreferenceChangeListener(new UnknownAlbumsListener(this));
        themePref.setOnPreferenceChangeListener(new ThemeChangeListener(this));
        albumGridPref.setOnPreferenceChangeListener(new EventPostChangeListener(this));
        songListPref.setOnPreferenceChangeListener(new NotifyPreferenceChangeListener(this));
    }

    /**
     * Any value other than "mini" or "detail" leaves the current summary unchanged.
     */
    void setSongListSummary(String value) {
        switch (value) {
            case "mini":
                songListPref.setSummary("Mini");
                break;
            case "detail":
                songListPref.setSummary("Detail");
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than "card" or "palette" leaves the current summary unchanged.
     */
    void setAlbumGridSummary(String value) {
        switch (value) {
            case "card":
                albumGridPref.setSummary("Card");
                break;
            case "palette":
                albumGridPref.setSummary("Palette");
                break;
            default:
                break;
        }
    }

    /**
     * Maps each stored theme key to its label; an unknown key leaves the current summary
     * unchanged.
     */
    void setThemeSummary(String value) {
        switch (value) {
            case "light_theme":
                themePref.setSummary("Light");
                break;
            case "dark_theme":
                themePref.setSummary("Dark");
                break;
            case "black_theme":
                themePref.setSummary("AMOLED Black");
                break;
            case "blue_theme":
                themePref.setSummary("Blue Dark");
                break;
            case "cyan_theme":
                themePref.setSummary("Cyan Light");
                break;
            case "lime_theme":
                themePref.setSummary("Lime Light");
                break;
            case "amber_theme":
                themePref.setSummary("Amber Light");
                break;

            default:
                break;
        }
    }

    /**
     * Fragment.getResources throws if the fragment is not attached, so this only works while the
     * fragment is attached.
     */
    public String getResourceText(int id){
        return getResources().getString(id);
    }
}
