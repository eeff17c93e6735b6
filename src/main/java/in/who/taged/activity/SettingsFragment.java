package in.who.taged.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.who.taged.R;

public class SettingsFragment extends android.support.v7.preference.p {

    ListPreference
            songDurationPref, themePref,
            albumGridPref, songListPref;
    SwitchPreferenceCompat unknownAlbumsPref;
    private SharedPreferences prefs;

    // Loads the preference screen from XML
    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        c(R.xml.preferences);
        prefs = android.support.v7.preference.ab.a(k());
    }

    // Looks up the preferences, shows their current summaries and attaches listeners
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        songDurationPref = (ListPreference) a().a((CharSequence) getResourceText(R.string.key_song_duration));
        unknownAlbumsPref = (SwitchPreferenceCompat) a().a((CharSequence) getResourceText(R.string.key_unknown_albums));
        themePref = (ListPreference) a().a((CharSequence) getResourceText(R.string.key_themes));
        albumGridPref = (ListPreference) a().a((CharSequence) getResourceText(R.string.key_album_grid));
        songListPref = (ListPreference) a().a((CharSequence) getResourceText(R.string.key_song_list));

        bindSongDuration();
        bindTheme();
        bindAlbumGrid();
        bindSongList();
        setupListeners();
        return super.a(inflater, container, savedInstanceState);
    }


    private void bindSongList(){
        setSongListSummary(prefs.getString(getResourceText(R.string.key_song_list), "mini"));
    }

    private void bindAlbumGrid(){
        setAlbumGridSummary(prefs.getString(getResourceText(R.string.key_album_grid), "card"));
    }

    private void bindTheme(){
        setThemeSummary(prefs.getString(getResourceText(R.string.key_themes), "light_theme"));
    }

    private void bindSongDuration(){
        setSongDurationSummary(prefs.getString(getResourceText(R.string.key_song_duration), "30000"));
    }

    void setSongDurationSummary(String value) {
        String string = null;
        switch (value) {
            case "10000":
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "10"));
                break;
            case "30000":
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "30"));
                break;
            case "45000":
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "45"));
                break;
            case "60000":
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "60"));
                break;
            case "120000":
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "120"));
                break;
            default:
                string = a(R.string.less_than);
                songDurationPref.a((CharSequence) String.format(string, "30"));
                break;
        }
    }


    private void setupListeners() {
        songDurationPref.a(new SongDurationListener(this));
        unknownAlbumsPref.a(new UnknownAlbumsListener(this));
        themePref.a(new ThemeListener(this));
        albumGridPref.a(new AlbumGridListener(this));
        songListPref.a(new SongListListener(this));
    }

    void setSongListSummary(String value) {
        switch (value) {
            case "mini":
                songListPref.a((CharSequence) "Mini");
                break;
            case "detail":
                songListPref.a((CharSequence) "Detail");
                break;
            default:
                break;
        }
    }

    void setAlbumGridSummary(String value) {
        switch (value) {
            case "card":
                albumGridPref.a((CharSequence) "Card");
                break;
            case "palette":
                albumGridPref.a((CharSequence) "Palette");
                break;
            default:
                break;
        }
    }

    void setThemeSummary(String value) {
        switch (value) {
            case "light_theme":
                themePref.a((CharSequence) "Light");
                break;
            case "dark_theme":
                themePref.a((CharSequence) "Dark");
                break;
            case "black_theme":
                themePref.a((CharSequence) "AMOLED Black");
                break;
            case "blue_theme":
                themePref.a((CharSequence) "Blue Dark");
                break;
            case "cyan_theme":
                themePref.a((CharSequence) "Cyan Light");
                break;
            case "lime_theme":
                themePref.a((CharSequence) "Lime Light");
                break;
            case "amber_theme":
                themePref.a((CharSequence) "Amber Light");
                break;

            default:
                break;
        }
    }

    public String getResourceText(int id){
        return l().getString(id);
    }
}
