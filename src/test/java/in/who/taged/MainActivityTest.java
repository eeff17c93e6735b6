package in.who.taged;

import android.support.v7.widget.RecyclerView;

import in.who.taged.activity.MainActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tabsShowTheSongsAndAlbumsOfTheMediaStore() throws Exception {
        File dir = folder.getRoot();
        TestMedia.song(dir, "a.mp3", 40, "First", "Ann", "Alpha", "2001");
        TestMedia.song(dir, "b.mp3", 50, "Second", "Bob", "Beta", "2002");
        TestMedia.scan(dir);

        MainActivity main = TestMedia.startMain();

        RecyclerView songs = main.findViewById(R.id.rv_songs);
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals(2, albums.getAdapter().getItemCount());
    }
}
