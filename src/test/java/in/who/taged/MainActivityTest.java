/*
 * Robolectric tests of the main screen: the Songs and Albums tabs built from scanned MP3s, the
 * stats dialog and library totals too large for an int. They also cover the rate button of the
 * what's-new dialog, menu navigation to search and settings, and what denied storage permissions
 * and Dexter's rationale dialog leave built. Each test begins from reset singletons, writes files
 * into a temporary folder, scans it, then starts MainActivity. When a permission must be denied,
 * start and answer drive Dexter's activity by hand, and start stores the new activity in main for
 * the assertions after it.
 */
package in.who.taged;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import in.who.taged.activity.MainActivity;
import in.who.taged.activity.SearchActivity;
import in.who.taged.activity.SettingsActivity;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.LibraryStats;

import java.io.File;
import java.time.Duration;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static in.who.taged.TestMedia.idle;
import static in.who.taged.TestMedia.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric's application; its shadow records the activities started and the permissions
     * granted or denied.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        TestMedia.newProcess();
    }

    @Test
    public void tabsShowTheSongsAndAlbumsOfTheMediaStore() throws Exception {
        File dir = folder.getRoot();
        TestMedia.song(dir, "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "b.mp3", 50, "Second", "Bob", "Beta", "2002");
        TestMedia.scan(dir);

        MainActivity main = TestMedia.startMain();

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("Songs", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Albums", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView songs = main.findViewById(R.id.rv_songs);
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        // Two songs on two different albums, so each list holds two items.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals(2, albums.getAdapter().getItemCount());
    }

    @Test
    public void statsCountSongsAlbumsArtistsGenresHoursAndMegabytes() throws Exception {
        File dir = folder.getRoot();
        // Ann's two songs share album Alpha and Rock is used twice, so the dialog must count 3
        // songs, 2 albums, 2 artists and 2 genres; bytes sums each file's size after its genre tag
        // is written.
        long bytes = genre(TestMedia.song(dir, "a.mp3", 40, "First", "Ann", "Alpha", "2001"), "Rock")
                + genre(TestMedia.song(dir, "b.mp3", 50, "Second", "Bob", "Beta", "2002"), "Rock")
                + genre(TestMedia.song(dir, "c.mp3", 60, "Third", "Ann", "Alpha", "2001"), "Jazz");
        TestMedia.scan(dir);
        MainActivity main = TestMedia.startMain();

        shadowOf(main).clickMenuItem(R.id.action_stats);
        idle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "Songs: 3"));
        assertTrue(shows(dialog, "Albums: 2"));
        assertTrue(shows(dialog, "Artists: 2"));
        assertTrue(shows(dialog, "Genres: 2"));
        // Lengths 40 + 50 + 60 give 150 s, and 150 / 3600 = 0.0417 formats as 0.04; the extra
        // frame each file gets is too small to change that rounding.
        assertTrue(shows(dialog, String.format("Total duration: %.2f hours", 150 / 3600.0)));
        // Megabytes are bytes / 1048576 (2^20), shown with two decimals.
        assertTrue(shows(dialog, String.format("Total size: %.2f MB", bytes / 1048576.0)));
    }

    private static long genre(File file, String genre) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        audio.getTag().setField(FieldKey.GENRE, genre);
        audio.commit();
        // Read after commit, since rewriting the tag changes the file's length.
        return file.length();
    }

    @Test
    public void libraryStatsAddUpLibrariesBeyondTwoGigabytes() {
        // No files here: host.MediaStoreProvider is registered under the media authority and rows
        // are inserted directly.
        Robolectric.setupContentProvider(host.MediaStoreProvider.class, "media");
        for (String title : new String[]{"Long one", "Long two"}) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.MediaColumns.DATA, "/music/" + title + ".flac");
            song.put(MediaStore.MediaColumns.TITLE, title);
            // Two sizes of 1.5e9 bytes sum to 3e9 and two durations of 1.2e9 ms sum to 2.4e9, both
            // above Integer.MAX_VALUE (2147483647), so the totals only come out right when summed
            // in a type wider than int.
            song.put(MediaStore.MediaColumns.SIZE, 1_500_000_000L);
            song.put(MediaStore.Audio.AudioColumns.DURATION, 1_200_000_000L);
            song.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }

        LibraryStats stats = MediaQueries.getLibraryStats(app);

        assertEquals(2, stats.getSongCount());
        // Delta 0 demands exact equality; both totals are exactly representable as doubles.
        assertEquals(3_000_000_000.0, stats.getTotalSize(), 0);
        assertEquals(2_400_000_000.0, stats.getTotalDuration(), 0);
    }

    @Test
    public void rateOpensTheStoreAndIsHiddenTheNextTime() throws Exception {
        TestMedia.scan(folder.getRoot());
        MainActivity main = TestMedia.startMain();

        shadowOf(main).clickMenuItem(R.id.action_whats_new);
        idle();
        View rate = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.btn_rate);
        assertTrue(rate.isShown());
        // The tap must launch the store's VIEW intent; the second MainActivity below then shows
        // neither the rate button nor the like-app text, so the tap is remembered beyond the first
        // activity.
        rate.performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.who.taged", store.getDataString());

        main = TestMedia.startMain();
        shadowOf(main).clickMenuItem(R.id.action_whats_new);
        idle();
        View whatsNew = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals(View.GONE, whatsNew.findViewById(R.id.btn_rate).getVisibility());
        assertEquals(View.GONE, whatsNew.findViewById(R.id.tv_like_app).getVisibility());
    }

    @Test
    public void searchAndSettingsOpenTheirScreens() throws Exception {
        TestMedia.scan(folder.getRoot());
        MainActivity main = TestMedia.startMain();

        // The shadow only records the intent; building the target activity from it checks that
        // each screen starts from what the menu sends.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Robolectric.buildActivity(SearchActivity.class, search).setup();

        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
    }

    @Test
    public void eachDeniedPermissionShowsItsSnackbarAndReadingDeniedBuildsNoTabs() throws Exception {
        TestMedia.scan(folder.getRoot());

        // Write granted, read denied: only the read snackbar shows, the pager gets no adapter and
        // no songs list exists.
        answer(start(WRITE, READ));
        assertTrue(shows(main.getWindow().getDecorView(), "Storage read permission denied"));
        assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
        assertNull(main.findViewById(R.id.rv_songs));

        // Read granted, write denied: the tabs are built but empty, since the scanned folder holds
        // no files, and only the write snackbar shows.
        answer(start(READ, WRITE));
        assertTrue(shows(main.getWindow().getDecorView(), "Storage write permission denied"));
        assertFalse(shows(main.getWindow().getDecorView(), "Storage read permission denied"));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_songs)).getAdapter().getItemCount());
    }

    @Test
    public void rationaleButtonsContinueOrCancelTheRequest() throws Exception {
        TestMedia.scan(folder.getRoot());
        // With rationale requested for READ, Dexter shows the rationale dialog before asking the
        // system.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);

        // Continue: the system is asked, the user allows reading and the tabs are built.
        DexterActivity dexter = start(WRITE, READ);
        MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(rationale.getWindow().getDecorView(), "Read songs"));
        assertTrue(rationale.getActionButton(DialogAction.NEGATIVE).isShown());
        assertTrue(rationale.getActionButton(DialogAction.POSITIVE).isShown());
        rationale.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Granted after the positive tap but before answer, because answer reports whatever
        // checkSelfPermission returns at that moment.
        shadowOf(app).grantPermissions(READ);
        answer(dexter);
        assertTrue(main.findViewById(R.id.rv_songs) != null);

        // Cancel: the system is not asked, reading stays denied and no tabs are built.
        dexter = start(WRITE, READ);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        // The fresh DexterActivity has no recorded request, which shows that the negative button
        // stopped the request before the system was asked.
        assertNull(shadowOf(dexter).getLastRequestedPermission());
        assertTrue(shows(main.getWindow().getDecorView(), "Storage read permission denied"));
        assertNull(main.findViewById(R.id.rv_songs));
    }

    /**
     * Written by start and read by the assertions that follow it; each start replaces it.
     */
    private MainActivity main;

    /**
     * Starts MainActivity with one storage permission granted and the other denied, and runs the
     * activity Dexter starts, as TestMedia.startMain does.
     */
    private DexterActivity start(String granted, String denied) {
        shadowOf(app).grantPermissions(granted);
        shadowOf(app).denyPermissions(denied);
        // setup runs the activity to resumed; its Dexter request only records a started intent, so
        // the next line fetches that intent and runs DexterActivity itself.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        // Lets any dialog or work Dexter posted on the main looper run before returning.
        idle();
        return dexter;
    }

    /** Answers Dexter's request to the system as the permissions now stand. */
    private void answer(DexterActivity dexter) {
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Each result is the current state of that permission, so whatever the test granted or
        // denied before this call is what the activity receives.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        // Delivers the answer with the original request code, as the system would after its own
        // dialog.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The tabs are laid out on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
