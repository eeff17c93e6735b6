/*
 * Tests the songs list of MainActivity under Robolectric. Each test writes MP3s into a temporary
 * folder, optionally edits their tags, date added or preferences, then scans them and starts the
 * main screen. It then works the rows: sorting through the options menu, opening details,
 * deleting, moving and sharing. Results are checked in the list text, the dialogs, the files' tags
 * and the media store. The private helpers follow one path: row lays the RecyclerView out at 480
 * by 2000 pixels before fetching a view holder. texts idles the looper and reads one TextView per
 * adapter position through row. rowMenu opens a row's popup, fires an item and returns the latest
 * dialog.
 */
package in.who.taged.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.DexterActivity;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.activity.AlbumEditorActivity;
import in.who.taged.activity.MainActivity;
import in.who.taged.activity.SongEditorActivity;
import in.who.taged.media.model.Song;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void newProcess() {
        // Every test starts from a fresh process before any song is written or scanned.
        TestMedia.newProcess();
    }

    @Test
    public void songsTabListsSortsShowsDeletesAndMovesSongs() throws Exception {
        File dir = folder.getRoot();
        // At 20 seconds this song never appears in the lists below, while the 40 to 70 second
        // songs do.
        TestMedia.song(dir, "short.mp3", 20, "Jingle", "Ann", "Alpha", "2000");
        File bravo = TestMedia.song(dir, "b.mp3", 40, "Bravo", "Cid", "Alpha", "2005");
        TestMedia.song(dir, "a.mp3", 50, "Alpha", "Bob", "Beta", "2010");
        File charlie = TestMedia.song(dir, "c.mp3", 70, "Charlie", "Abe", "Beta", "1999");
        TestMedia.scan(dir);
        MainActivity main = TestMedia.startMain();
        RecyclerView rv = main.findViewById(R.id.rv_songs);

        // The default order is by title.
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(rv));
        shadowOf(main).clickMenuItem(R.id.sort_artist);
        // Sorted by artist: Abe (Charlie), Bob (Alpha), Cid (Bravo).
        assertEquals(List.of("Charlie", "Alpha", "Bravo"), titles(rv));
        shadowOf(main).clickMenuItem(R.id.sort_year);
        // Sorted by year: 1999 (Charlie), 2005 (Bravo), 2010 (Alpha). This puts Charlie at row 0
        // for the long press and the delete.
        assertEquals(List.of("Charlie", "Bravo", "Alpha"), titles(rv));

        // Long press on Charlie: the details read from the file itself.
        row(rv, 0).performLongClick();
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestMedia.shows(details, "Charlie"));
        assertTrue(TestMedia.shows(details, "128 kb/s"));
        assertTrue(TestMedia.shows(details, "44100 Hz"));
        // The 70-second duration is shown as 1:10.
        assertTrue(TestMedia.shows(details, "1:10"));
        ShadowDialog.getLatestDialog().dismiss();

        // Delete Charlie from its row's menu.
        MaterialDialog confirm = rowMenu(rv, 0, R.id.action_delete);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertFalse(charlie.exists());
        // Both the file and its media store row are gone.
        assertFalse(stored(charlie));
        // The remaining songs keep the year order: 2005 Bravo, then 2010 Alpha.
        assertEquals(List.of("Bravo", "Alpha"), titles(rv));
        assertTrue(TestMedia.shows(main.getWindow().getDecorView(), "Song deleted"));

        // Move Bravo to the album Beta, picked from the dialog's names: Beta's songs list it.
        MaterialDialog move = rowMenu(rv, 0, R.id.action_move);
        AutoCompleteTextView name = move.getCustomView().findViewById(R.id.autocomplete_album);
        // The dialog's suggestions hold Beta at index 1, and that text is entered as the target
        // album.
        assertEquals("Beta", name.getAdapter().getItem(1));
        name.setText((String) name.getAdapter().getItem(1));
        move.getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertEquals("Beta", TestMedia.tag(bravo, FieldKey.ALBUM));
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        // Moving Bravo empties nothing, so the album grid still shows Alpha and Beta.
        assertEquals(List.of("Alpha", "Beta"), texts(albums, R.id.et_album));
        row(albums, 1).performClick();
        Intent editor = shadowOf(main.getApplication()).getNextStartedActivity();
        AlbumEditorActivity albumEditor = Robolectric.buildActivity(AlbumEditorActivity.class, editor).setup().get();
        shadowOf(albumEditor).clickMenuItem(R.id.action_album_songs);
        TestMedia.idle();
        View songs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Beta now holds a.mp3 (title Alpha) and Bravo, which gives the "2 songs" text.
        assertTrue(TestMedia.shows(songs, "2 songs"));
        assertTrue(TestMedia.shows(songs, "Bravo"));
    }

    @Test
    public void sortByDateAddedKeepsTheLengthLimitsAndShowsDates() throws Exception {
        File dir = folder.getRoot();
        File aged = TestMedia.song(dir, "aged.mp3", 50, "Aged", "Ann", "Alpha", "2000");
        TestMedia.song(dir, "fresh.mp3", 60, "Fresh", "Bob", "Alpha", "2001");
        TestMedia.song(dir, "mid.mp3", 40, "Mid", "Cid", "Alpha", "2002");
        TestMedia.song(dir, "long.mp3", 601, "Long", "Dan", "Alpha", "2003");
        TestMedia.scan(dir);
        ContentValues yesterday = new ContentValues();
        // DATE_ADDED is in seconds, so this sets Aged one day (86400 s) before the others, all of
        // which were just scanned.
        yesterday.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 - 86400);
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Files.getContentUri("external"),
                yesterday, MediaStore.MediaColumns.DATA + "=?", new String[]{aged.getAbsolutePath()});
        // With this value, Mid (40 s, i.e. 40000 ms < 45000) and Long (601 s) are absent from
        // every list below, leaving Aged and Fresh.
        prefs().putString("key_song_duration", "45000").commit();
        MainActivity main = TestMedia.startMain();
        RecyclerView rv = main.findViewById(R.id.rv_songs);

        assertEquals(List.of("Aged", "Fresh"), titles(rv));
        shadowOf(main).clickMenuItem(R.id.sort_date_added);
        // Newest first: Fresh, added now, comes before Aged, added a day earlier.
        assertEquals(List.of("Fresh", "Aged"), titles(rv));
        // The scroll indicator is taken to be the last child of the list's parent; under this sort
        // it is a DateIndicator.
        assertTrue(indicator(rv) instanceof com.scrollbar.widget.DateIndicator);

        // A move re-reads the list in the order shown.
        MaterialDialog move = rowMenu(rv, 0, R.id.action_move);
        ((AutoCompleteTextView) move.getCustomView().findViewById(R.id.autocomplete_album)).setText("Beta");
        move.getActionButton(DialogAction.POSITIVE).performClick();
        // No idle is needed before this check because titles idles the looper itself.
        assertEquals(List.of("Fresh", "Aged"), titles(rv));
        row(rv, 0).performClick();
        Intent editor = shadowOf(main.getApplication()).getNextStartedActivity();
        // The editor intent carries the Song that row 0 now holds; it shows Fresh with its new
        // album Beta.
        Song song = editor.getParcelableExtra("in.who.taged.activity.SONG");
        assertEquals("Fresh", song.getTitle());
        assertEquals("Beta", song.getAlbum());
    }

    @Test
    public void detailRowsAndDetailsShowTrackOrDiscGenreComposerAndSize() throws Exception {
        File dir = folder.getRoot();
        File one = TestMedia.song(dir, "one.mp3", 65, "One", "Ann", "Alpha", "2001");
        File two = TestMedia.song(dir, "two.mp3", 45, "Two", "Bob", "Beta", "2002");
        // Tags are written with jaudiotagger before the scan, so the scan reads them in.
        AudioFile audio = AudioFileIO.read(one);
        audio.getTag().setField(FieldKey.TRACK, "7");
        audio.getTag().setField(FieldKey.GENRE, "Jazz");
        audio.getTag().setField(FieldKey.COMPOSER, "Zoe");
        audio.commit();
        audio = AudioFileIO.read(two);
        audio.getTag().setField(FieldKey.TRACK, "3");
        audio.getTag().setField(FieldKey.DISC_NO, "1");
        audio.commit();
        TestMedia.scan(dir);
        // These are committed before startMain, so the main screen starts with the detail row
        // layout and the divider.
        prefs().putString("key_song_list", "detail").putBoolean("key_show_divider", true).commit();
        MainActivity main = TestMedia.startMain();
        RecyclerView rv = main.findViewById(R.id.rv_songs);

        assertEquals(List.of("Alpha", "Beta"), texts(rv, R.id.tv_album));
        assertEquals(List.of("2001", "2002"), texts(rv, R.id.tv_year));
        // The single item decoration is the divider turned on above.
        assertEquals(1, rv.getItemDecorationCount());
        ImageView art = row(rv, 0).findViewById(R.id.iv_album_art);
        // With no album art, the row shows the light placeholder drawable.
        assertEquals(R.drawable.ph_song_light, shadowOf(art.getDrawable()).getCreatedFromResId());

        rowMenu(rv, 0, R.id.action_info);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("7", text(details, R.id.et_track));
        // Fields missing from the tag show as "-".
        assertEquals("-", text(details, R.id.et_disc_number));
        assertEquals("Jazz", text(details, R.id.et_genre));
        assertEquals("Zoe", text(details, R.id.et_composer));
        // Size is bytes / 1048576 with two decimals; for example, a 1572864-byte file shows "1.50
        // MB".
        assertEquals(String.format("%.2f MB", one.length() / 1048576.0), text(details, R.id.size));
        // 65 seconds is shown as 1:05.
        assertEquals("1:05", text(details, R.id.duration));
        assertEquals(one.getAbsolutePath(), text(details, R.id.file_path));
        assertEquals("MPEG-1 Layer 3", text(details, R.id.tv_format));
        ShadowDialog.getLatestDialog().dismiss();
        // Row 1 is Two, since the rows are in title order, One before Two.
        rowMenu(rv, 1, R.id.action_info);
        details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("3", text(details, R.id.et_track));
        assertEquals("1", text(details, R.id.et_disc_number));
        assertEquals("-", text(details, R.id.et_genre));
        assertEquals("-", text(details, R.id.et_composer));
    }

    @Test
    public void emptyMoveAsksForANameAndShareSendsTheMediaUri() throws Exception {
        File dir = folder.getRoot();
        File one = TestMedia.song(dir, "one.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.scan(dir);
        MainActivity main = TestMedia.startMain();
        RecyclerView rv = main.findViewById(R.id.rv_songs);

        // Confirming with the name field left empty shows a prompt, and the file's album tag stays
        // Alpha.
        rowMenu(rv, 0, R.id.action_move).getActionButton(DialogAction.POSITIVE).performClick();
        TestMedia.idle();
        assertTrue(TestMedia.shows(main.getWindow().getDecorView(), "Enter an album name"));
        assertEquals("Alpha", TestMedia.tag(one, FieldKey.ALBUM));

        rowMenu(rv, 0, R.id.action_share);
        Intent share = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // The shared stream is a content URI that the media store resolves back to the file's
        // path.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor c = main.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(one.getAbsolutePath(), c.getString(0));
        }
    }

    @Test
    public void tagsChangedInTheEditorShowOnReturn() throws Exception {
        File dir = folder.getRoot();
        TestMedia.song(dir, "one.mp3", 40, "One", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "two.mp3", 40, "Two", "Bob", "Alpha", "2001");
        TestMedia.scan(dir);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is built directly rather than through TestMedia.startMain so it can be
        // paused, stopped and restarted around the editor.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // This step assumes MainActivity started the Dexter permission screen; there is no null
        // check as in AlbumFragmentTest.startMain.
        Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestMedia.idle();
        MainActivity main = controller.get();
        RecyclerView rv = main.findViewById(R.id.rv_songs);

        // Row 1 is Two in title order; it gets renamed below.
        row(rv, 1).performClick();
        ActivityController<SongEditorActivity> editorController =
                Robolectric.buildActivity(SongEditorActivity.class, shadowOf(app).getNextStartedActivity());
        // Main is paused and stopped before the editor is set up, as when the editor covers it.
        controller.pause().stop();
        SongEditorActivity editor = editorController.setup().get();
        ((EditText) editor.findViewById(R.id.tv_song_title)).setText("Zulu");
        editor.findViewById(R.id.fab_done).performClick();
        TestMedia.idle();
        // First save: the app asks for the storage's root folder once.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button started the document-tree picker for a result; answering it with
        // RESULT_OK grants the tree.
        Intent tree = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(tree, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A")));
        editor.findViewById(R.id.fab_done).performClick();
        assertTrue(editor.isFinishing());
        editorController.pause().stop().destroy();
        // Main is restarted after the editor is destroyed; the idles below let its refresh and any
        // delayed posts run.
        controller.restart().start().resume();
        TestMedia.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The renamed song, Zulu, now sorts after One.
        assertEquals(List.of("One", "Zulu"), titles(rv));
        assertTrue(TestMedia.shows(main.getWindow().getDecorView(), "Tags updated"));
    }

    private static SharedPreferences.Editor prefs() {
        // Returns an editor; callers commit it synchronously before starting the main screen, so
        // the values are in place at startup.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private static boolean stored(File file) {
        // True when the external files table still has a row whose DATA column equals the file's
        // absolute path.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            return c.moveToFirst();
        }
    }

    private static View indicator(RecyclerView rv) {
        // Only the last child of the list's parent is checked.
        ViewGroup parent = (ViewGroup) rv.getParent();
        return parent.getChildAt(parent.getChildCount() - 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static MaterialDialog rowMenu(RecyclerView rv, int position, int item) {
        // A click on the row's overflow view opens its PopupMenu.
        row(rv, position).findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item's listener is called directly with the menu item, without clicking through the
        // popup UI.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        TestMedia.idle();
        // For items that open no dialog, such as share or info opening its own view, callers read
        // what they need elsewhere and ignore this value.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView rv, int position) {
        // Each call measures and lays out the list at 480 by 2000 pixels, so the rows for the few
        // songs in these tests have view holders; adapter changes since the last layout are
        // applied first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView rv) {
        return texts(rv, R.id.tv_song_title);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        // Idling first lets pending list updates land before the rows are read.
        TestMedia.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
