/*
 * Tests the album grid of MainActivity from end to end under Robolectric. Each test writes MP3s
 * into a temporary folder and scans them, then starts the main screen. From there it opens tiles
 * into AlbumEditorActivity to edit or delete an album, or changes sort order and settings. After
 * returning to the grid it checks the tiles, the files' tags and the MediaQueries results. Every
 * controller built goes into the static list `started`, the only state the tests and helpers
 * share; tearDown destroys those still alive and clears sticky EventBus events. The helpers must
 * run in order: openAlbum is paired with back once the editor finishes, so main resumes before the
 * editor is destroyed.
 */
package in.who.taged.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.DexterActivity;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.activity.AlbumEditorActivity;
import in.who.taged.activity.MainActivity;
import in.who.taged.activity.SearchActivity;
import in.who.taged.activity.SettingsActivity;
import in.who.taged.events.ValueEvent;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jaudiotagger.tag.FieldKey;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    /**
     * Gives each test a fresh root folder that is removed afterwards; all song files and the Beta
     * album art file are created under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Activities the tests started: stopped after each test, so none stays on the EventBus. */
    static final List<ActivityController<?>> started = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from a new process and runs AsyncTask work
        // inline.
        prepare();
    }

    /**
     * A new process for each test; AlbumTagTask's background work runs where it is executed, and
     * its result is posted to the main looper, which the tests idle.
     */
    public static void prepare() {
        TestMedia.newProcess();
        // With Runnable::run as the executor, doInBackground completes inside the execute call
        // itself, so a click that starts a task returns with the work done and only the posted
        // result still pending until the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        stopAll();
    }

    public static void stopAll() {
        for (ActivityController<?> c : started) {
            // Controllers already destroyed, by back or by a test such as the settings one, are
            // skipped, so each activity goes through pause, stop and destroy only once.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // The list is static and outlives a single test instance, so it must be emptied here or
        // the next test would revisit these controllers.
        started.clear();
        // Sticky events stay on the default EventBus singleton between tests; removing them keeps
        // one test's events from reaching the next test's activities.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void renamedAlbumIsTaggedInItsFilesAndDeletedAlbumLeavesTheGrid() throws Exception {
        File dir = folder.getRoot();
        // Two songs share Alpha, while Beta, Gamma and Delta get one each, so the grid starts with
        // four tiles.
        File a1 = TestMedia.song(dir, "a1.mp3", 40, "One", "Ann", "Alpha", "2001");
        File a2 = TestMedia.song(dir, "a2.mp3", 45, "Two", "Ann", "Alpha", "2001");
        File b = TestMedia.song(dir, "b.mp3", 50, "Three", "Bob", "Beta", "2002");
        TestMedia.song(dir, "g.mp3", 55, "Four", "Gil", "Gamma", "2003");
        File d = TestMedia.song(dir, "d.mp3", 55, "Five", "Dan", "Delta", "2003");
        TestMedia.scan(dir);
        // Committed before MainActivity starts; the assertions below then expect the editor's
        // changes to appear in the files' own tags.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_edit_id3), true).commit();

        ActivityController<MainActivity> main = startMain(null);
        RecyclerView grid = main.get().findViewById(R.id.rv_albums);
        assertTrue(TestMedia.shows(grid, "Alpha"));

        // Rename Alpha, give it another artist and year. The first tap on done asks for SD card
        // access; the user grants it and taps done again.
        ActivityController<AlbumEditorActivity> editor = openAlbum(main, grid, "Alpha");
        AlbumEditorActivity activity = editor.get();
        ((TextView) activity.findViewById(R.id.et_album)).setText("Aleph");
        ((TextView) activity.findViewById(R.id.tv_artist)).setText("Anna");
        ((TextView) activity.findViewById(R.id.et_year)).setText("1999");
        // The first tap stops at the SD card dialog, so the editor must still be open until access
        // is granted.
        activity.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        assertFalse(activity.isFinishing());
        grantSdAccess(activity);
        activity.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        assertTrue(activity.isFinishing());
        // Returning through back resumes main, which is what brings the grid up to date for the
        // checks below.
        back(editor, main);

        assertTrue(TestMedia.shows(grid, "Aleph"));
        assertTrue(TestMedia.shows(grid, "Anna"));
        assertFalse(TestMedia.shows(grid, "Alpha"));
        // Both files of the old Alpha album must carry the new album, artist and year.
        for (File f : new File[]{a1, a2}) {
            assertEquals("Aleph", TestMedia.tag(f, FieldKey.ALBUM));
            assertEquals("Anna", TestMedia.tag(f, FieldKey.ARTIST));
            assertEquals("1999", TestMedia.tag(f, FieldKey.YEAR));
        }
        // The media store must agree with the files: the album looked up by its new name still
        // holds exactly the two songs.
        List<?> songs = MediaQueries.getSongsByAlbum(app, MediaQueries.getAlbumIdByName(app, "Aleph"));
        assertEquals(2, songs.size());
        for (Object song : songs) {
            assertEquals("Anna", ((Song) song).getArtist());
            assertEquals(1999, ((Song) song).getYear());
        }
        // Beta's file is untouched, showing the rename changed only Alpha's files.
        assertEquals("Beta", TestMedia.tag(b, FieldKey.ALBUM));
        assertEquals("Bob", TestMedia.tag(b, FieldKey.ARTIST));

        // Rename Delta to Gamma, another album's name: the grid comes back with one album fewer.
        editor = openAlbum(main, grid, "Delta");
        ((TextView) editor.get().findViewById(R.id.et_album)).setText("Gamma");
        // The tree granted earlier in this test still applies, so a single tap on done finishes
        // the editor without the SD dialog.
        editor.get().findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        assertTrue(editor.get().isFinishing());
        back(editor, main);
        // Before the merge there were four tiles (Aleph, Beta, Gamma, Delta); Delta's song joins
        // Gamma, leaving 4 - 1 = 3.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(TestMedia.shows(grid, "Gamma"));
        assertFalse(TestMedia.shows(grid, "Delta"));
        assertEquals("Gamma", TestMedia.tag(d, FieldKey.ALBUM));
        // Gamma now holds g.mp3 and d.mp3, so two songs.
        assertEquals(2, MediaQueries.getSongsByAlbum(app, MediaQueries.getAlbumIdByName(app, "Gamma")).size());

        // Delete Beta: a confirmation, then its tile and its songs are gone.
        int betaId = MediaQueries.getAlbumIdByName(app, "Beta");
        // Art is stored for Beta first so the end of the test can show that deleting the album
        // also removes its art.
        assertTrue(MediaDataUpdater.insertAlbumArt(app, betaId, folder.newFile("beta.png").getPath()));
        editor = openAlbum(main, grid, "Beta");
        assertTrue(shadowOf(editor.get()).clickMenuItem(R.id.action_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertTrue(editor.get().isFinishing());
        back(editor, main);

        // Three tiles minus Beta leaves two: Aleph and Gamma.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(TestMedia.shows(grid, "Beta"));
        assertTrue(TestMedia.shows(grid, "Aleph"));
        assertEquals(0, MediaQueries.getSongsByAlbum(app, betaId).size());
        // getAlbumIdByName returns -1 once no album has that name.
        assertEquals(-1, MediaQueries.getAlbumIdByName(app, "Beta"));
        assertFalse(MediaDataUpdater.hasAlbumArt(app, betaId));
    }

    @Test
    public void albumDeletedFromSearchLeavesTheGridWhereItsTileIsNotLaidOut() throws Exception {
        File dir = folder.getRoot();
        for (int i = 1; i <= 10; i++) {
            // The %02d format pads the numbers, giving "Album 01" to "Album 10", so "Album 10"
            // sorts last and lands at adapter position 9.
            TestMedia.song(dir, i + ".mp3", 31, "Song " + i, "Ann", String.format("Album %02d", i), "2001");
        }
        TestMedia.scan(dir);
        ActivityController<MainActivity> main = startMain(null);
        RecyclerView grid = main.get().findViewById(R.id.rv_albums);
        // Position 9 has no view holder: the last tile is not laid out when the test starts, and
        // it stays that way through the deletion.
        assertNull(grid.findViewHolderForAdapterPosition(9));

        // Search for the last album, open it from the results and delete it.
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_search));
        // Main is paused before SearchActivity is built and stopped after, in the order Android
        // uses when one activity starts another.
        main.pause();
        ActivityController<SearchActivity> search =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        started.add(search);
        main.stop();
        ((SearchView) search.get().findViewById(R.id.searchview)).setQuery("Album 10", false);
        TestMedia.idle();
        ((RecyclerView) search.get().findViewById(R.id.rv_songs)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<AlbumEditorActivity> editor =
                Robolectric.buildActivity(AlbumEditorActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        started.add(editor);
        assertTrue(shadowOf(editor.get()).clickMenuItem(R.id.action_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertTrue(editor.get().isFinishing());
        back(editor, main);

        // Ten albums minus the deleted one gives nine, even though the deleted tile never had a
        // view.
        assertEquals(9, grid.getAdapter().getItemCount());
        // After returning, no ValueEvent remains on the bus as a sticky event.
        assertNull(EventBus.getDefault().getStickyEvent(ValueEvent.class));
    }

    @Test
    public void sortMenuOrdersTilesAndSettingsBringUnknownAlbumsAndPaletteTiles() throws Exception {
        File dir = folder.getRoot();
        TestMedia.song(dir, "a.mp3", 40, "One", "Zed", "Alpha", "2001");
        TestMedia.song(dir, "b.mp3", 40, "Two", "Ann", "Beta", "2003");
        TestMedia.song(dir, "g.mp3", 40, "Three", "Mia", "Gamma", "2002");
        // The null album leaves this song out of the grid until the unknown-albums setting is
        // turned on below.
        TestMedia.song(dir, "l.mp3", 40, "Loose", "Kim", null, "2004");
        TestMedia.scan(dir);

        ActivityController<MainActivity> main = startMain(null);
        RecyclerView grid = main.get().findViewById(R.id.rv_albums);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), names(grid));
        // With default settings the tiles are CardViews; the palette-grid setting later replaces
        // them.
        assertTrue(grid.getChildAt(0) instanceof CardView);

        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(1).select();
        TestMedia.idle();
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.sort_album_artist));
        TestMedia.idle();
        // Sorted by album artist: Ann (Beta), Mia (Gamma), Zed (Alpha).
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), names(grid));
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.sort_album_year));
        TestMedia.idle();
        // Sorted by year: 2001 (Alpha), 2002 (Gamma), 2003 (Beta).
        assertEquals(Arrays.asList("Alpha", "Gamma", "Beta"), names(grid));

        // Settings: show unknown albums and the palette grid; back comes a new main screen.
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_settings));
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        started.add(settings);
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat)
                settings.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Clicking the preference toggles the unknown-albums setting; the album-grid preference
        // then opens a list of choices.
        prefs.findPreference(app.getString(R.string.key_unknown_albums)).performClick();
        prefs.findPreference(app.getString(R.string.key_album_grid)).performClick();
        TestMedia.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the choice at position 1 in the dialog's list.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        TestMedia.idle();
        settings.get().onBackPressed();
        // The old main screen is destroyed and a new one is built from the intent that
        // SettingsActivity started on back, so the new settings are read at startup.
        main.pause().stop().destroy();
        main = startMain(shadowOf(app).getNextStartedActivity());

        grid = main.get().findViewById(R.id.rv_albums);
        // The song with no album now shows as an "<unknown>" tile, placed first.
        assertEquals(Arrays.asList("<unknown>", "Alpha", "Beta", "Gamma"), names(grid));
        assertFalse(grid.getChildAt(0) instanceof CardView);
    }

    /** The album names of the tiles, in grid order. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Every position must already have a laid-out view holder, since the loop reads the view
        // holder for each adapter position.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.et_album)).getText().toString());
        }
        return names;
    }

    /** Starts MainActivity as TestMedia.startMain does, keeping its controller. */
    public static ActivityController<MainActivity> startMain(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before setup so MainActivity can read the scanned songs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(main);
        // If MainActivity started an activity, it is the Dexter permission screen; building it
        // lets the permission request complete. Null means nothing was started.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        if (dexter != null) {
            Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        }
        TestMedia.idle();
        return main;
    }

    /** Taps the tile that shows this album name; the editor comes up over the main screen. */
    public static ActivityController<AlbumEditorActivity> openAlbum(ActivityController<MainActivity> main,
                                                                    RecyclerView grid, String name) {
        // Only laid-out children are searched, so the album's tile must be on screen; every
        // matching child gets a click.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestMedia.shows(grid.getChildAt(i), name)) {
                grid.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // The lifecycle order is: pause main, set up the editor, then stop main.
        main.pause();
        ActivityController<AlbumEditorActivity> editor =
                Robolectric.buildActivity(AlbumEditorActivity.class, intent).setup();
        started.add(editor);
        main.stop();
        TestMedia.idle();
        return editor;
    }

    /** The editor has finished: the main screen comes back. */
    public static void back(ActivityController<?> editor, ActivityController<MainActivity> main) {
        // Main is resumed before the editor is stopped and destroyed, as when a finished activity
        // uncovers the one below it.
        editor.pause();
        main.restart().start().resume();
        editor.stop().destroy();
        // Idling the main looper for 300 ms runs tasks posted with a delay, such as the grid
        // refresh the assertions wait for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Answers the SD card dialog: Select, and the folder picker returns a granted tree. */
    public static void grantSdAccess(Activity activity) {
        MaterialDialog sd = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button of the SD dialog starts the document-tree picker, whose intent is
        // checked and answered below.
        sd.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // Feeding RESULT_OK with a tree URI back to the activity stands for the user picking the
        // storage root.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary")));
    }
}
