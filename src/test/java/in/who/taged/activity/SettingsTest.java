/*
 * Checks that choices made in the settings screen reach the main screen and the theme. Each
 * activity is built under Robolectric through track(), and after each test clear() destroys any
 * that are still alive and drops EventBus sticky events. openSettings() and back() move between
 * the two screens, making the lifecycle calls in the order Android uses. pick() opens a
 * ListPreference's dialog and clicks the entry for a given value. One test follows the
 * song-duration, unknown-albums, list, grid and theme settings through to the main screen; the
 * other walks every value of the four list settings and checks each summary.
 */
package in.who.taged.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.karumi.dexter.DexterActivity;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.c.AppUtils;
import in.who.taged.ui.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The colorPrimary expected once the dark theme is picked, checked both in the settings screen
     * and in a MainActivity started after it.
     */
    private static final int DARK_PRIMARY = 0xFF212121;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built in a test, so that clear() can destroy the ones still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void newProcess() {
        TestMedia.newProcess();
    }

    // No sticky event and no subscriber is left for the next test.
    @After
    public void clear() {
        for (ActivityController<?> controller : started) {
            // back() already destroys settings screens, so those are skipped here rather than
            // destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Records the controller and returns it unchanged, so it can wrap a build call inline.
     */
    private <T extends ActivityController<?>> T track(T controller) {
        started.add(controller);
        return controller;
    }

    @Test
    public void settingsChangeTheTabsAndTheTheme() throws Exception {
        File dir = folder.getRoot();
        // Short (40) is the only song removed once the limit is 60000, whose summary reads 60
        // seconds; Long (70) and Lost (80) stay.
        TestMedia.song(dir, "a.mp3", 40, "Short", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "b.mp3", 70, "Long", "Bob", "Beta", "2002");
        // Lost has no album, and it appears as "<unknown>" in the album grid only after
        // unknownAlbumsPref is clicked.
        TestMedia.song(dir, "c.mp3", 80, "Lost", "Cid", null, "2003");
        TestMedia.scan(dir);
        ActivityController<MainActivity> main = startMain();
        RecyclerView songs = main.get().findViewById(R.id.rv_songs);
        RecyclerView albums = main.get().findViewById(R.id.rv_albums);
        assertEquals(3, songs.getAdapter().getItemCount());
        assertFalse(TestMedia.shows(albums, "<unknown>"));

        ActivityController<SettingsActivity> settings = openSettings(main);
        SettingsFragment fragment = fragment(settings);
        // The value 60000 is shown as "Less than 60 seconds".
        pick(fragment, fragment.songDurationPref, "60000");
        assertEquals("Less than 60 seconds", fragment.songDurationPref.getSummary().toString());
        // Clicking this preference toggles it directly, with no dialog.
        fragment.unknownAlbumsPref.performClick();
        back(settings, main);
        // Back on the main screen, the song list has dropped Short and the album grid has gained
        // "<unknown>".
        assertEquals(2, songs.getAdapter().getItemCount());
        assertFalse(TestMedia.shows(songs, "Short"));
        assertTrue(TestMedia.shows(albums, "<unknown>"));

        settings = openSettings(main);
        fragment = fragment(settings);
        // The duration is still set when settings is opened again, so the value was stored.
        assertEquals("Less than 60 seconds", fragment.songDurationPref.getSummary().toString());
        // With "detail", song rows show each song's album and year; with "palette", grid cells are
        // FrameLayouts but not CardViews; "dark_theme" switches ThemeUtils at once.
        pick(fragment, fragment.songListPref, "detail");
        pick(fragment, fragment.albumGridPref, "palette");
        pick(fragment, fragment.themePref, "dark_theme");
        assertTrue(ThemeUtils.isDarkTheme());
        assertEquals(DARK_PRIMARY, AppUtils.getThemeColor(settings.get(), R.attr.colorPrimary));
        // The summary is read from the fragment looked up again after the theme pick, not from the
        // one held in the local variable.
        assertEquals("Dark", fragment(settings).themePref.getSummary().toString());
        // The intent that back() returns is built into a new MainActivity below, to check that it
        // starts dark.
        Intent intent = back(settings, main);
        assertTrue(TestMedia.shows(songs, "Beta") && TestMedia.shows(songs, "2002"));
        assertTrue(albums.getChildAt(0) instanceof FrameLayout && !(albums.getChildAt(0) instanceof CardView));
        MainActivity next = track(Robolectric.buildActivity(MainActivity.class, intent).setup()).get();
        assertEquals(DARK_PRIMARY, AppUtils.getThemeColor(next, R.attr.colorPrimary));
    }

    @Test
    public void everyValueShowsItsEntryAndEachThemeItsShade() {
        // Settings is opened directly here, without the main screen.
        ActivityController<SettingsActivity> settings = track(Robolectric.buildActivity(SettingsActivity.class).setup());
        // For each of the four list settings, every entry value is picked in turn.
        for (int key : new int[]{R.string.key_song_duration, R.string.key_song_list, R.string.key_album_grid, R.string.key_themes}) {
            CharSequence[] values = ((ListPreference) fragment(settings).findPreference(app.getString(key))).getEntryValues();
            for (int i = 0; i < values.length; i++) {
                // The fragment is looked up again for each pick and each check, so the assertions
                // follow whatever fragment the container holds after a theme pick.
                SettingsFragment fragment = fragment(settings);
                pick(fragment, (ListPreference) fragment.findPreference(app.getString(key)), values[i].toString());
                ListPreference pref = (ListPreference) fragment(settings).findPreference(app.getString(key));
                // pick() clicks the index that findIndexOfValue gives, so entry i is the label of
                // value i and must be the summary.
                String entry = pref.getEntries()[i].toString();
                assertEquals(entry, pref.getSummary().toString());
                // For the theme setting only: entries containing "Light" turn dark mode off, and
                // every other entry turns it on.
                assertTrue(key != R.string.key_themes || ThemeUtils.isDarkTheme() == !entry.contains("Light"));
            }
        }
    }

    private ActivityController<MainActivity> startMain() {
        // Storage permissions are granted before MainActivity starts. If it still started a
        // DexterActivity, that intent is set up so its permission request is handled.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class).setup());
        Intent dexter = shadowOf(app).getNextStartedActivity();
        if (dexter != null) {
            Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        }
        TestMedia.idle();
        return main;
    }

    // Opens the settings screen from the main menu; the main screen goes to the background.
    private ActivityController<SettingsActivity> openSettings(ActivityController<MainActivity> main) {
        // The menu click only records an intent; the settings activity is built from it here.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Main pauses before settings is created and stops after settings is resumed, the order
        // Android uses when one activity opens over another.
        main.pause();
        ActivityController<SettingsActivity> settings = track(Robolectric.buildActivity(SettingsActivity.class, intent).setup());
        main.stop();
        TestMedia.idle();
        return settings;
    }

    private static SettingsFragment fragment(ActivityController<SettingsActivity> settings) {
        // The settings screen hosts its SettingsFragment in fragment_container.
        return (SettingsFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    // Clicks the preference and picks the value in its dialog.
    private static void pick(SettingsFragment fragment, ListPreference pref, String value) {
        pref.performClick();
        TestMedia.idle();
        // The support preference library shows the list dialog as a fragment under this tag.
        PreferenceDialogFragmentCompat dialog = (PreferenceDialogFragmentCompat) fragment.getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG");
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        // The item is clicked by position, taken from findIndexOfValue.
        list.performItemClick(null, pref.findIndexOfValue(value), 0);
        TestMedia.idle();
    }

    // Back: the settings screen starts MainActivity and goes away; the main screen comes back.
    private Intent back(ActivityController<SettingsActivity> settings, ActivityController<MainActivity> main) {
        // onBackPressed is expected to start MainActivity rather than only finish.
        settings.get().onBackPressed();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Settings pauses, main restarts and resumes, then settings stops and is destroyed,
        // matching the order of returning to an activity underneath.
        settings.pause();
        main.restart().resume();
        settings.stop().destroy();
        TestMedia.idle();
        return intent;
    }
}
