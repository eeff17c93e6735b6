/*
 * Robolectric tests of AlbumEditorActivity opened from the Albums tab, covering the three
 * album-art choices (pick a local image, search the web, remove) and the album's songs dialog with
 * its remove, move and open actions. They also cover the delete item hidden for the unknown album,
 * and a year edit that reaches the media store but not the file's tag. AlbumFragmentTest supplies
 * the main-screen helpers and the per-test prepare and stopAll calls. Each test writes tagged MP3s
 * into a temporary folder, scans them, opens the editor, and checks results through MediaQueries,
 * MediaDataUpdater, shown text and started intents.
 */
package in.who.taged.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;

import java.io.File;
import java.io.FileOutputStream;

import org.jaudiotagger.tag.FieldKey;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static in.who.taged.fragment.AlbumFragmentTest.back;
import static in.who.taged.fragment.AlbumFragmentTest.grantSdAccess;
import static in.who.taged.fragment.AlbumFragmentTest.openAlbum;
import static in.who.taged.fragment.AlbumFragmentTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        in.who.taged.fragment.AlbumFragmentTest.prepare();
    }

    @After
    public void tearDown() {
        in.who.taged.fragment.AlbumFragmentTest.stopAll();
    }

    /** The editor of the named album, opened from the Albums tab. */
    private ActivityController<AlbumEditorActivity> editorOf(String album) {
        // Starts the main screen, then opens the named album from the rv_albums grid.
        ActivityController<MainActivity> main = startMain(null);
        return openAlbum(main, main.get().findViewById(R.id.rv_albums), album);
    }

    /** Taps the album art and picks one of the three choices of its dialog. */
    private static void artChoice(AlbumEditorActivity editor, int position) {
        editor.findViewById(R.id.iv_album_art).performClick();
        // Idles so the art dialog is showing before its list is read; the row click then needs
        // another idle for its effect to land.
        TestMedia.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Positions as the tests use them: 0 picks a local image, 1 searches the web, 2 removes
        // the art.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        TestMedia.idle();
    }

    @Test
    public void albumArtIsPickedSearchedForAndRemoved() throws Exception {
        TestMedia.song(folder.getRoot(), "a.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.scan(folder.getRoot());
        // The id is read before any edit so the art checks below look at the same album entry.
        int albumId = MediaQueries.getAlbumIdByName(app, "Alpha");
        AlbumEditorActivity editor = editorOf("Alpha").get();
        View root = editor.findViewById(R.id.coordinator_layout);

        // Local storage: the picker returns a file:// image, which becomes the album's art.
        File image = folder.newFile("cover.png");
        // A real 8x8 red PNG, so the picked file is a valid image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        artChoice(editor, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestMedia.idle();
        assertTrue(TestMedia.shows(root, "Album art updated"));
        assertTrue(MediaDataUpdater.hasAlbumArt(app, albumId));
        // The done button appears once the art has changed.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fab_done).getVisibility());

        // Web search: the browser is asked for the album and its artist.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A browser activity with a VIEW filter for https lets the search intent resolve to an
        // activity.
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        artChoice(editor, 1);
        Intent search = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query is the album name, a space, then the artist, left unencoded in the intent's
        // data string.
        assertEquals("https://www.google.com/search?q=Alpha Ann", search.getDataString());

        // Remove: the art entry goes; a second removal finds none.
        artChoice(editor, 2);
        assertTrue(TestMedia.shows(root, "Album art removed"));
        assertFalse(MediaDataUpdater.hasAlbumArt(app, albumId));
        // With the entry already gone, a second removal reports failure instead.
        artChoice(editor, 2);
        assertTrue(TestMedia.shows(root, "Could not remove album art"));
    }

    @Test
    public void albumSongsDialogRemovesMovesAndOpensSongs() throws Exception {
        File dir = folder.getRoot();
        TestMedia.song(dir, "a1.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "a2.mp3", 40, "Two", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "a3.mp3", 40, "Three", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "b.mp3", 40, "Four", "Bob", "Beta", "2002");
        // Three Alpha songs by Ann and one Beta song by Bob; both album ids are read before
        // anything moves.
        TestMedia.scan(dir);
        int alphaId = MediaQueries.getAlbumIdByName(app, "Alpha");
        int betaId = MediaQueries.getAlbumIdByName(app, "Beta");
        AlbumEditorActivity editor = editorOf("Alpha").get();

        MaterialDialog songs = showSongs(editor);
        // The title counts the songs and switches to the singular for one, as 1 song later shows.
        assertEquals("3 songs", songs.getTitleView().getText().toString());
        // Removing Three updates the dialog title at once and leaves the store with two Alpha
        // songs.
        songMenu(songs, "Three", R.id.action_remove_song);
        assertEquals("2 songs", songs.getTitleView().getText().toString());
        assertEquals(2, MediaQueries.getSongsByAlbum(app, alphaId).size());

        // Move: the songs dialog closes and the move dialog asks for a name, then takes it.
        songMenu(songs, "Two", R.id.action_move_to_album);
        // Choosing Move closes the songs dialog before the move dialog is read.
        assertFalse(songs.isShowing());
        MaterialDialog move = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name only shows a toast: Alpha still has both songs.
        move.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertEquals("Enter an album name", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MediaQueries.getSongsByAlbum(app, alphaId).size());
        ((TextView) move.getCustomView().findViewById(R.id.autocomplete_album)).setText("Beta");
        // Beta already holds Four, so moving Two there gives it two songs.
        move.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertEquals(2, MediaQueries.getSongsByAlbum(app, betaId).size());

        // Reopened, the dialog lists only One, the last song left on Alpha.
        songs = showSongs(editor);
        assertEquals("1 song", songs.getTitleView().getText().toString());
        RecyclerView list = (RecyclerView) songs.getCustomView();
        // Tapping a row closes the dialog and starts SongEditorActivity with that Song parceled
        // under the SONG extra key.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestMedia.idle();
        Intent song = shadowOf(editor).getNextStartedActivity();
        assertEquals(SongEditorActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("One", ((Song) song.getParcelableExtra("in.who.taged.activity.SONG")).getTitle());
        assertFalse(songs.isShowing());
    }

    private static MaterialDialog showSongs(AlbumEditorActivity editor) {
        // clickMenuItem returns whether the activity handled the item, so asserting it catches a
        // missing menu entry.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_album_songs));
        TestMedia.idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the overflow menu of the song with this title and picks an item. */
    private static void songMenu(MaterialDialog songs, String title, int item) {
        RecyclerView list = (RecyclerView) songs.getCustomView();
        // Only rows currently laid out are searched, which covers the few songs these tests use;
        // every row showing the title gets its overflow tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestMedia.shows(list.getChildAt(i), title)) {
                list.getChildAt(i).findViewById(R.id.overflow).performClick();
            }
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, as a tap on that entry
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        TestMedia.idle();
    }

    @Test
    public void unknownAlbumHasNoDeleteAndInfoExplainsTheEditor() throws Exception {
        TestMedia.song(folder.getRoot(), "a.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.song(folder.getRoot(), "l.mp3", 40, "Loose", "Kim", null, "2004");
        TestMedia.scan(folder.getRoot());
        // key_unknown_albums is set true before MainActivity starts; the test then opens the tile
        // titled <unknown> as well as Alpha, and Loose was written with no album tag.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_unknown_albums), true).commit();
        ActivityController<MainActivity> main = startMain(null);
        RecyclerView grid = main.get().findViewById(R.id.rv_albums);

        ActivityController<AlbumEditorActivity> editor = openAlbum(main, grid, "<unknown>");
        Toolbar toolbar = editor.get().findViewById(R.id.toolbar);
        // Delete is hidden for the unknown album but visible for Alpha below.
        assertFalse(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        editor.get().onBackPressed();
        // Back is pressed and the shared back helper runs before the same grid opens Alpha.
        back(editor, main);

        editor = openAlbum(main, grid, "Alpha");
        toolbar = editor.get().findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        assertTrue(shadowOf(editor.get()).clickMenuItem(R.id.action_album_info));
        TestMedia.idle();
        assertEquals("Changes here apply to every song of the album.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void withoutId3EditingOnlyTheMediaStoreChanges() throws Exception {
        File a = TestMedia.song(folder.getRoot(), "a.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.scan(folder.getRoot());
        AlbumEditorActivity editor = editorOf("Alpha").get();

        ((TextView) editor.findViewById(R.id.et_year)).setText("1999");
        // The first tap comes before grantSdAccess; the tap after it is the one whose results are
        // checked.
        editor.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        grantSdAccess(editor);
        editor.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();

        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
        Song song = (Song) MediaQueries.getSongsByAlbum(app, MediaQueries.getAlbumIdByName(app, "Alpha")).get(0);
        // The store now has year 1999 while the file's own tag still reads 2001: only the media
        // store changed.
        assertEquals(1999, song.getYear());
        assertEquals("2001", TestMedia.tag(a, FieldKey.YEAR));
    }
}
