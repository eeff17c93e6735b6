/*
 * Drives the search screen end to end under Robolectric. Four songs are written to a temporary
 * folder and scanned, the main screen opens search from its menu, and each query typed into the
 * SearchView is checked against the list's rows. Results come in a Songs section and an Albums
 * section, each under a header row. Tapping a result row must start the song or album editor with
 * the tapped item as a parcelable extra. rows() reads the rows back as text, and the test ends by
 * checking the fade transitions when the screen opens and when it is left.
 */
package in.who.taged.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import in.who.taged.R;
import in.who.taged.TestMedia;
import in.who.taged.media.model.Album;
import in.who.taged.media.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * A fresh folder for each test holds the generated mp3 files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        TestMedia.newProcess();
    }

    @Test
    public void typingListsSongsAndAlbumsAndTapsOpenTheirEditors() throws Exception {
        File dir = folder.getRoot();
        // Only this file is kept, because its path is compared with the extra the song editor
        // receives. Morning Light and Light Rain share the album Harbor, which holds no "light",
        // so only their titles bring them in.
        File morning = TestMedia.song(dir, "a.mp3", 40, "Morning Light", "Ann", "Harbor", "2001");
        TestMedia.song(dir, "d.mp3", 40, "Light Rain", "Ann", "Harbor", "2001");
        // Evening's title has no "light" but its album Lighthouse does, so it reaches the results
        // only as an album.
        TestMedia.song(dir, "b.mp3", 40, "Evening", "Bob", "Lighthouse", "2002");
        // Noon matches nothing until the query "Quiet", which matches its album.
        TestMedia.song(dir, "c.mp3", 40, "Noon", "Cy", "Quiet Days", "2003");
        TestMedia.scan(dir);
        MainActivity main = TestMedia.startMain();

        shadowOf(main).clickMenuItem(R.id.action_search);
        // Opening search makes the main screen ask for a fade-in enter transition.
        assertEquals(android.R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // The menu click only records an intent; the SearchActivity is built from it here, and
        // setup() takes it through create, start and resume.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SearchView searchView = search.findViewById(R.id.searchview);
        RecyclerView list = search.findViewById(R.id.rv_songs);
        // Before any query the empty view is visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());

        // A part of two titles and of another song's album, in any case: titles in order.
        searchView.setQuery("light", false);
        TestMedia.idle();
        // Positions are 0 for the Songs header, 1 for Light Rain, 2 for Morning Light, 3 for the
        // Albums header and 4 for Lighthouse; Light Rain sorts before Morning Light.
        assertEquals(Arrays.asList("Songs", "Light Rain", "Morning Light", "Albums", "Lighthouse"),
                rows(list));
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());

        // Position 2 is Morning Light in the list above.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent songIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SongEditorActivity.class.getName(), songIntent.getComponent().getClassName());
        Song song = songIntent.getParcelableExtra("in.who.taged.activity.SONG");
        assertEquals("Morning Light", song.getTitle());
        assertEquals(morning.getPath(), song.getPath());

        // Position 4 is the Lighthouse album, whose artist comes from Evening's Bob.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent albumIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumEditorActivity.class.getName(), albumIntent.getComponent().getClassName());
        Album album = albumIntent.getParcelableExtra("in.who.taged.activity.ALBUM");
        assertEquals("Lighthouse", album.getName());
        assertEquals("Bob", album.getArtist());

        // An album name only: no songs section, the album is the first row under its header.
        searchView.setQuery("Quiet", false);
        TestMedia.idle();
        // No song matches, so there is no Songs header and the Albums header takes position 0.
        assertEquals(Arrays.asList("Albums", "Quiet Days"), rows(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Album quiet = shadowOf(app).getNextStartedActivity()
                .getParcelableExtra("in.who.taged.activity.ALBUM");
        assertEquals("Quiet Days", quiet.getName());

        // Clearing the text leaves the last results.
        searchView.setQuery("", false);
        TestMedia.idle();
        assertEquals(Arrays.asList("Albums", "Quiet Days"), rows(list));

        // Home finishes the search screen with a fade-in enter and a fade-out exit.
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
        assertEquals(android.R.anim.fade_in, shadowOf(search).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadowOf(search).getPendingTransitionExitAnimationResourceId());
    }

    /** The text of each row the list shows: a header's text or a result's title. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // every row must be on screen for this to read it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Header rows are bare TextViews, while song and album rows both carry their title in
            // tv_song_title.
            TextView text = row instanceof TextView ? (TextView) row
                    : (TextView) row.findViewById(R.id.tv_song_title);
            rows.add(text.getText().toString());
        }
        return rows;
    }
}
