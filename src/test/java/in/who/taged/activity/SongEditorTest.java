/*
 * Exercises the song editor. Songs are written to a temporary folder, scanned, and opened from the
 * main screen's Songs tab; fields are then typed, saved, and checked both in the media store and
 * in the file's own tags through jaudiotagger. Saving goes through an SD card dialog and a
 * document tree picker whose result saveGranting() supplies, after which the editor either
 * finishes or keeps asking. newStart() makes Picasso and AsyncTask run their work on the calling
 * thread and keeps the Picasso dispatcher's looper, so artShown() can step image loads together
 * with the main looper. The album art tests use the editor's art chooser dialog, whose rows pick
 * an image, search the web or remove the art.
 */
package in.who.taged.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.util.concurrent.MoreExecutors;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.c.AppUtils;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main screen from the last openEditor call; tapRow opens editors from its Songs list, and
     * tests read its list after a save.
     */
    private MainActivity main;
    /**
     * The looper of Picasso's dispatcher thread, found by reflection in newStart, stepped in
     * artShown and quit after each test.
     */
    private Looper picasso;
    /**
     * Every colour the editor's background is set to after the first art is shown, filled in by
     * the ColorDrawable that the art test installs.
     */
    private final List<Integer> backgrounds = new ArrayList<>();

    /**
     * A new process for each test. This Picasso decodes on its dispatcher thread and the palettes are made at once, so that
     * artShown() can run their turns.
     */
    @Before
    public void newStart() throws Exception {
        TestMedia.newProcess();
        // This must run before anything calls Picasso.with, which would fix the default instance
        // and make setSingletonInstance throw.
        Picasso.setSingletonInstance(new Picasso.Builder(app)
                .executor(MoreExecutors.newDirectExecutorService()).build());
        // AsyncTask background work runs inline on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // Reads two private fields: Picasso's dispatcher, then that dispatcher's dispatcherThread.
        // getDeclaredField throws if either name is absent.
        Object dispatcher = field(Picasso.class, "dispatcher").get(Picasso.with(app));
        picasso = ((HandlerThread) field(dispatcher.getClass(), "dispatcherThread").get(dispatcher)).getLooper();
    }

    @After
    public void quitPicasso() {
        // Quitting ends the dispatcher's looper, so its thread does not carry over into the next
        // test.
        picasso.quit();
    }

    /**
     * getDeclaredField sees only fields declared by that exact class, not inherited ones;
     * setAccessible lets private ones be read.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the main screen with ID3 editing on and taps the Songs tab's row. */
    private SongEditorActivity openEditor(File dir, int row) throws Exception {
        return openEditor(dir, row, true);
    }

    private SongEditorActivity openEditor(File dir, int row, boolean id3) throws Exception {
        TestMedia.scan(dir);
        // commit() writes synchronously, so the value is in place before startMain and before the
        // editor reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_edit_id3), id3).commit();
        main = TestMedia.startMain();
        return tapRow(row);
    }

    private SongEditorActivity tapRow(int row) {
        RecyclerView songs = main.findViewById(R.id.rv_songs);
        songs.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row click only records an intent; the editor activity is built from it here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SongEditorActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (Butterknife's clicks are enabled again from there). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestMedia.idle();
    }

    private static MaterialDialog dialog() {
        // Casts the latest dialog shown, so a dialog of another kind would throw
        // ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps done, in the SD card dialog 'select', answers the document tree picker, taps done. */
    private static void saveGranting(Activity editor, int resultCode) {
        tap(editor, R.id.fab_done);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button must have started the tree picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // 1345 is the request code the editor is expected to use when it starts the picker;
        // receiveResult answers that request.
        assertEquals(1345, pick.requestCode);
        // The returned data is a tree URI for the primary storage root, and only resultCode
        // decides whether access was granted.
        shadowOf(editor).receiveResult(pick.intent, resultCode, new Intent().setData(
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A")));
        // Done is tapped again so that the save runs once the result is in.
        tap(editor, R.id.fab_done);
    }

    private static boolean shows(Activity activity, int text) {
        // The main looper is idled before the decor view is searched, so views changed by posted
        // work are included.
        TestMedia.idle();
        return TestMedia.shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    @Test
    public void editedTitleYearAndGenreAreSavedAfterSdAccessIsGranted() throws Exception {
        File file = TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        SongEditorActivity editor = openEditor(folder.getRoot(), 0);

        assertEquals("First", ((EditText) editor.findViewById(R.id.tv_song_title)).getText().toString());
        // The done button stays hidden until a field changes.
        assertFalse(editor.fabDone.isShown());
        type(editor, R.id.tv_song_title, "Renamed");
        type(editor, R.id.et_year, "2010");
        type(editor, R.id.et_genre, "Jazz");
        TestMedia.idle();
        assertTrue(editor.fabDone.isShown());
        saveGranting(editor, Activity.RESULT_OK);

        assertTrue(editor.isFinishing());
        // One second of main-looper time passes before the main screen's list is checked for the
        // new title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestMedia.shows(main.findViewById(R.id.rv_songs), "Renamed"));
        assertEquals("Renamed", TestMedia.tag(file, FieldKey.TITLE));
        assertEquals("2010", TestMedia.tag(file, FieldKey.YEAR));
        assertEquals("Jazz", TestMedia.tag(file, FieldKey.GENRE));
        // The genre also reaches the media store, as a genre that holds this song.
        assertEquals("[Jazz]", genres(editor.song.getId()));
    }

    @Test
    public void discNumbersBelow1000AreRefused() throws Exception {
        File file = TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        SongEditorActivity editor = openEditor(folder.getRoot(), 0);

        // The FAQ menu item shows song_faq as the dialog's content.
        shadowOf(editor).clickMenuItem(R.id.action_song_faq);
        assertEquals(editor.getString(R.string.song_faq), dialog().getContentView().getText().toString());
        dialog().dismiss();
        EditText disc = editor.findViewById(R.id.et_disc_number);
        // The disc number is checked when its field loses focus, so focus moves to the year field
        // after typing.
        disc.requestFocus();
        disc.setText("5");
        editor.findViewById(R.id.et_year).requestFocus();
        assertEquals(editor.getString(R.string.prompt_disc_number),
                editor.discNumberTextInput.getError().toString());
        type(editor, R.id.et_year, "2020");
        // A valid year is typed too, to show that nothing is saved while the disc number is
        // refused.
        saveGranting(editor, Activity.RESULT_OK);

        // The refused save shows input_disc_number and leaves the editor open. The media store
        // keeps track 0 and year 2001, and the file keeps 2001 rather than 2020.
        assertTrue(shows(editor, R.string.input_disc_number));
        assertFalse(editor.isFinishing());
        Song song = MediaQueries.getSongById(app, editor.song.getId());
        assertEquals(0, song.getTrackNumber());
        assertEquals(2001, song.getYear());
        assertEquals("2001", TestMedia.tag(file, FieldKey.YEAR));
        disc.requestFocus();
        // 1001 passes: moving the focus away clears the error.
        disc.setText("1001");
        editor.findViewById(R.id.et_year).requestFocus();
        assertNull(editor.discNumberTextInput.getError());
    }

    @Test
    public void withoutId3EditingTrackAndDiscGoToTheMediaStoreOnly() throws Exception {
        File file = TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        // With ID3 editing off, saves reach the media store, while the file's tags are checked
        // below to stay empty.
        SongEditorActivity editor = openEditor(folder.getRoot(), 0, false);
        int id = editor.song.getId();

        type(editor, R.id.et_track, "7");
        // The first save still goes through the SD card grant.
        saveGranting(editor, Activity.RESULT_OK);
        assertEquals(7, MediaQueries.getSongById(app, id).getTrackNumber());
        editor = tapRow(0);
        // Reopened from row 0, the editor reads the track back as 7.
        assertEquals("7", ((EditText) editor.findViewById(R.id.et_track)).getText().toString());
        type(editor, R.id.et_disc_number, "2007");
        // No dialog this time: after the earlier grant, the done tap alone saves and finishes.
        tap(editor, R.id.fab_done);

        assertTrue(editor.isFinishing());
        // After 2007 is typed into the disc field, the stored track number reads 2007.
        assertEquals(2007, MediaQueries.getSongById(app, id).getTrackNumber());
        // Neither the track nor the disc reaches the file's tags.
        assertEquals("", TestMedia.tag(file, FieldKey.TRACK));
        assertEquals("", TestMedia.tag(file, FieldKey.DISC_NO));
    }

    @Test
    public void aSongsGenreIsChangedToAnotherAndThenToANewOne() throws Exception {
        File file = TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        // Both genres are written into the files before openEditor scans them, so Pop already
        // exists as b.mp3's genre when a.mp3 is moved to it.
        genre(file, "Rock");
        genre(TestMedia.song(folder.getRoot(), "b.mp3", 40, "Second", "Bob", "Beta", "2002"), "Pop");
        SongEditorActivity editor = openEditor(folder.getRoot(), 0);
        int id = editor.song.getId();

        assertEquals("Rock", ((EditText) editor.findViewById(R.id.et_genre)).getText().toString());
        assertFalse(editor.fabDone.isShown());
        type(editor, R.id.et_genre, "Pop");
        saveGranting(editor, Activity.RESULT_OK);
        assertEquals("[Pop]", genres(id));
        editor = tapRow(0);
        type(editor, R.id.et_genre, "Blues");
        // Blues is a new genre, and the second save needs only the done tap.
        tap(editor, R.id.fab_done);

        assertTrue(editor.isFinishing());
        // The song ends up in exactly one genre, Blues, and the file's tag agrees.
        assertEquals("[Blues]", genres(id));
        assertEquals("Blues", TestMedia.tag(file, FieldKey.GENRE));
    }

    /** The names of the media store's genres that hold the song. */
    private String genres(int songId) {
        List<String> names = new ArrayList<>();
        // Queries the genres of one audio id on the external volume, with only the NAME column;
        // List.toString joins the names as "[Pop]" or "[A, B]", and try-with-resources closes the
        // cursor.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Genres.getContentUriForAudioId(
                "external", songId), new String[]{MediaStore.Audio.Genres.NAME}, null, null, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names.toString();
    }

    private static void genre(File file, String genre) throws Exception {
        // Reads the file, sets GENRE on its existing tag, and commit() writes the tag back to the
        // file.
        AudioFile audio = AudioFileIO.read(file);
        audio.getTag().setField(FieldKey.GENRE, genre);
        audio.commit();
    }

    @Test
    @Config(qualifiers = "large")
    public void aPickedImageBecomesTheAlbumArtUntilRemoved() throws Exception {
        File file = TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        // Dynamic theme is on, so the art's colours reach the background and scrim checked below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_dynamic_theme), true).commit();
        SongEditorActivity editor = openEditor(folder.getRoot(), 0);
        // The URI the media store serves this album's art from, compared with the picked bytes.
        Uri art = AppUtils.getAlbumArtUri(editor.song.getAlbumId());
        // The background and primary colours before any art; art changes them, and removing it
        // must restore them.
        int background = AppUtils.getThemeColor(editor, android.R.attr.colorBackground);
        int scrim = AppUtils.getThemeColor(editor, R.attr.colorPrimary);

        // Item 2 removes the art; with no art yet, it reports album_art_removed_failed.
        chooseArt(editor, 2);
        assertTrue(shows(editor, R.string.album_art_removed_failed));
        // Red is picked first, then blue, whose file has no extension.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            byte[] png = pickImage(editor, color);
            assertTrue(shows(editor, R.string.update_album_art_success));
            // Both the stored art and the file's first artwork must match the picked PNG byte for
            // byte.
            assertArrayEquals(png, read(app.getContentResolver().openInputStream(art)));
            assertArrayEquals(png, AudioFileIO.read(file).getTag().getFirstArtwork().getBinaryData());
            // The top-left pixel of the shown bitmap proves the new image is on screen, not the
            // previous one.
            assertEquals(color, artShown(editor).getPixel(0, 0));
            // Both colours must leave their theme defaults once art is shown.
            assertNotEquals(background, colors(editor)[0]);
            assertNotEquals(scrim, colors(editor)[1]);
            // Each colour the background takes from here on is recorded.
            editor.findViewById(R.id.coordinator_layout).setBackground(new ColorDrawable(colors(editor)[0]) {
                @Override
                public void setColor(int color) {
                    backgrounds.add(color);
                    super.setColor(color);
                }
            });
        }
        // From the first art's colour on, the background went through opaque colours only.
        assertTrue(backgrounds.size() > 2);
        for (int color : backgrounds) {
            // Every recorded colour must be fully opaque.
            assertEquals(0xFF, Color.alpha(color));
        }
        // Removing the art now succeeds, since art is present.
        chooseArt(editor, 2);

        assertTrue(shows(editor, R.string.album_art_removed));
        // Neither the media store nor the file holds art any more; the light placeholder is shown
        // and both colours are back to their defaults.
        assertFalse(MediaDataUpdater.hasAlbumArt(app, editor.song.getAlbumId()));
        assertNull(AudioFileIO.read(file).getTag().getFirstArtwork());
        assertTrue(artShown(editor).sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.ph_album_light)));
        assertEquals(background, colors(editor)[0]);
        assertEquals(scrim, colors(editor)[1]);
    }

    private static void chooseArt(SongEditorActivity editor, int item) {
        // Tapping the art opens the chooser; as these tests use it, row 0 picks an image, row 1
        // searches the web and row 2 removes the art.
        tap(editor, R.id.iv_album_art);
        MaterialDialog dialog = dialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(item).itemView.performClick();
        TestMedia.idle();
    }

    private byte[] pickImage(SongEditorActivity editor, int color) throws Exception {
        // The second image's name has no extension.
        File image = folder.newFile(color == Color.BLUE ? "blue" : color + ".png");
        // An 8×8 bitmap of one colour is saved as lossless PNG, so its pixel 0,0 is that colour
        // when shown.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Row 0 starts an ACTION_PICK for a result, which is answered with the file's URI.
        chooseArt(editor, 0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The bytes are read from disk to compare with what the editor stored.
        return read(new FileInputStream(image));
    }

    private static byte[] read(InputStream in) throws Exception {
        // Wrapping the given stream in try-with-resources closes it after readAllBytes.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Runs Picasso's load to the end (its batches wait 200 ms), then the colour animations. */
    private Bitmap artShown(SongEditorActivity editor) {
        // The dispatcher runs first; 300 ms of main-looper time then passes the 200 ms batch wait;
        // the dispatcher then runs whatever that queued; and 2 s lets the colour animations end.
        shadowOf(picasso).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(picasso).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both loaded art and the placeholder are read as a BitmapDrawable.
        return ((BitmapDrawable) editor.ivAlbumArt.getDrawable()).getBitmap();
    }

    /** The editor's background and its collapsing toolbar's scrim (opaque: the scrim shows at 0). */
    private static int[] colors(SongEditorActivity editor) {
        Drawable scrim = ((CollapsingToolbarLayout) editor.findViewById(R.id.collapsing_toolbar)).getContentScrim();
        // OR with Color.BLACK forces alpha to 0xFF, so a scrim of 0x00336699 reads as 0xFF336699
        // and can be compared with an opaque primary colour.
        return new int[]{((ColorDrawable) editor.findViewById(R.id.coordinator_layout).getBackground()).getColor(),
                Color.BLACK | ((ColorDrawable) scrim).getColor()};
    }

    @Test
    public void webSearchesNeedABrowserAndARefusedAccessKeepsAsking() throws Exception {
        TestMedia.song(folder.getRoot(), "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        SongEditorActivity editor = openEditor(folder.getRoot(), 0);

        // Row 1 searches the web; with no browser installed, it shows no_browser_found.
        chooseArt(editor, 1);
        assertTrue(shows(editor, R.string.no_browser_found));
        tap(editor, R.id.fab_done);
        // The SD card dialog's neutral button also needs a browser and gives the same message as a
        // toast.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(editor.getString(R.string.no_browser_found), ShadowToast.getTextOfLatestToast());

        // An activity registered for VIEW intents on https with the default category lets the web
        // searches start.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        chooseArt(editor, 1);
        // The search query is the album followed by the artist.
        assertEquals("Alpha Ann", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("q"));
        // With the album set to "<unknown>", the title and artist are searched instead.
        type(editor, R.id.et_album, "<unknown>");
        chooseArt(editor, 1);
        assertEquals("First Ann", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("q"));
        type(editor, R.id.tv_song_title, "");
        // With neither an album nor a title, it asks for an album instead of searching.
        chooseArt(editor, 1);
        assertTrue(shows(editor, R.string.prompt_input_album));
        tap(editor, R.id.fab_done);
        // With a browser present, the neutral button opens a web search with a fixed query.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals("External sd card access in Android 5.0",
                shadowOf(app).getNextStartedActivity().getData().getQueryParameter("q"));

        // A cancelled grant leaves the editor open with the SD card dialog showing again.
        saveGranting(editor, Activity.RESULT_CANCELED);
        assertFalse(editor.isFinishing());
        assertTrue(dialog().isShowing());
    }
}
