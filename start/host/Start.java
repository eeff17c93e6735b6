/*
 * The program's start under its host. Robolectric stands in for the device, and this class does
 * only what Android would do: it registers the media store stand-in and scans the given folder
 * into it, grants the storage permissions, starts MainActivity, lets Dexter's permission activity
 * run as the system would, and prints what the Songs and Albums tabs then show. It is not a test:
 * `bash start.sh FOLDER` runs it.
 */
package host;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import in.who.taged.R;
import in.who.taged.activity.MainActivity;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        File folder = new File(System.getProperty("start.folder", ""));
        if (!folder.isDirectory()) {
            System.out.println("No such folder: " + folder);
            Assert.fail("No such folder: " + folder);
        }
        scan(folder);
        MainActivity main = launch();

        System.out.println("Songs:");
        print(main.findViewById(R.id.rv_songs), R.id.tv_song_title, R.id.tv_artist);
        System.out.println("Albums:");
        print(main.findViewById(R.id.rv_albums), R.id.et_album, 0);
    }

    /** Registers the media store stand-in and scans the folder into it, as the device would. */
    public static void scan(File folder) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaScanner.scan(RuntimeEnvironment.getApplication(), folder);
    }

    /** Grants the storage permissions, starts MainActivity and lets Dexter's activity run. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        if (dexter != null) {
            Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Binds each row of the list as the list would and prints its texts. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void print(RecyclerView list, int firstText, int secondText) {
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            String line = "  " + ((TextView) row.findViewById(firstText)).getText();
            if (secondText != 0) {
                line += " - " + ((TextView) row.findViewById(secondText)).getText();
            }
            System.out.println(line);
        }
    }
}
