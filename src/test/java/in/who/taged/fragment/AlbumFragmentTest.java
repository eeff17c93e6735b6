package in.who.taged.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.DexterActivity;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.activity.AlbumEditorActivity;
import in.who.taged.activity.MainActivity;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AlbumTagTask's background work runs where it is executed; its result is posted to the
        // main looper, which the tests idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void renamedAlbumIsTaggedInItsFilesAndDeletedAlbumLeavesTheGrid() throws Exception {
        File dir = folder.getRoot();
        File a1 = TestMedia.song(dir, "a1.mp3", 40, "One", "Ann", "Alpha", "2001");
        File a2 = TestMedia.song(dir, "a2.mp3", 45, "Two", "Ann", "Alpha", "2001");
        File b = TestMedia.song(dir, "b.mp3", 50, "Three", "Bob", "Beta", "2002");
        TestMedia.scan(dir);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_edit_id3), true).commit();

        ActivityController<MainActivity> main = startMain();
        RecyclerView grid = main.get().findViewById(R.id.rv_albums);
        assertTrue(TestMedia.shows(grid, "Alpha"));

        // Rename Alpha, give it another artist and year. The first tap on done asks for SD card
        // access; the user grants it and taps done again.
        ActivityController<AlbumEditorActivity> editor = openAlbum(main, grid, "Alpha");
        AlbumEditorActivity activity = editor.get();
        ((TextView) activity.findViewById(R.id.et_album)).setText("Aleph");
        ((TextView) activity.findViewById(R.id.tv_artist)).setText("Anna");
        ((TextView) activity.findViewById(R.id.et_year)).setText("1999");
        activity.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        assertFalse(activity.isFinishing());
        grantSdAccess(activity);
        activity.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        assertTrue(activity.isFinishing());
        back(editor, main);

        assertTrue(TestMedia.shows(grid, "Aleph"));
        assertTrue(TestMedia.shows(grid, "Anna"));
        assertFalse(TestMedia.shows(grid, "Alpha"));
        for (File f : new File[]{a1, a2}) {
            assertEquals("Aleph", TestMedia.tag(f, FieldKey.ALBUM));
            assertEquals("Anna", TestMedia.tag(f, FieldKey.ARTIST));
            assertEquals("1999", TestMedia.tag(f, FieldKey.YEAR));
        }
        List<?> songs = MediaQueries.getSongsByAlbum(app, MediaQueries.getAlbumIdByName(app, "Aleph"));
        assertEquals(2, songs.size());
        for (Object song : songs) {
            assertEquals("Anna", ((Song) song).getArtist());
            assertEquals(1999, ((Song) song).getYear());
        }
        assertEquals("Beta", TestMedia.tag(b, FieldKey.ALBUM));
        assertEquals("Bob", TestMedia.tag(b, FieldKey.ARTIST));

        // Delete Beta: a confirmation, then its tile and its songs are gone.
        int betaId = MediaQueries.getAlbumIdByName(app, "Beta");
        editor = openAlbum(main, grid, "Beta");
        assertTrue(shadowOf(editor.get()).clickMenuItem(R.id.action_delete));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertTrue(editor.get().isFinishing());
        back(editor, main);

        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(TestMedia.shows(grid, "Beta"));
        assertTrue(TestMedia.shows(grid, "Aleph"));
        assertEquals(0, MediaQueries.getSongsByAlbum(app, betaId).size());
        assertEquals(-1, MediaQueries.getAlbumIdByName(app, "Beta"));
    }

    /** Starts MainActivity as TestMedia.startMain does, keeping its controller. */
    private ActivityController<MainActivity> startMain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        Intent dexter = shadowOf(app).getNextStartedActivity();
        if (dexter != null) {
            Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        }
        TestMedia.idle();
        return main;
    }

    /** Taps the tile that shows this album name; the editor comes up over the main screen. */
    private ActivityController<AlbumEditorActivity> openAlbum(ActivityController<MainActivity> main,
                                                              RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestMedia.shows(grid.getChildAt(i), name)) {
                grid.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        main.pause();
        ActivityController<AlbumEditorActivity> editor =
                Robolectric.buildActivity(AlbumEditorActivity.class, intent).setup();
        started.add(editor);
        main.stop();
        TestMedia.idle();
        return editor;
    }

    /** The editor has finished: the main screen comes back. */
    private static void back(ActivityController<?> editor, ActivityController<MainActivity> main) {
        editor.pause();
        main.restart().start().resume();
        editor.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Answers the SD card dialog: Select, and the folder picker returns a granted tree. */
    static void grantSdAccess(Activity activity) {
        MaterialDialog sd = (MaterialDialog) ShadowDialog.getLatestDialog();
        sd.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary")));
    }
}
