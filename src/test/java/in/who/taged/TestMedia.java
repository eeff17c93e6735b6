package in.who.taged;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;

import host.Start;

import in.who.taged.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: MP3 files made of silent frames and tagged with jaudiotagger, scanned into the
 * media store stand-in, and the main screen started on them as the start does.
 */
public final class TestMedia {
    private static final byte[] FRAME = new byte[417];

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
    }

    private TestMedia() {
    }

    /** Writes an MP3 of about the given length with the given tags (null leaves a tag out). */
    public static File song(File dir, String name, int seconds, String title, String artist,
                            String album, String year) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // One frame holds 1152 samples at 44100 Hz: about 26 ms.
            for (int i = 0; i < seconds * 44100 / 1152 + 1; i++) {
                out.write(FRAME);
            }
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        set(tag, FieldKey.TITLE, title);
        set(tag, FieldKey.ARTIST, artist);
        set(tag, FieldKey.ALBUM, album);
        set(tag, FieldKey.YEAR, year);
        audio.commit();
        return file;
    }

    private static void set(Tag tag, FieldKey key, String value) throws Exception {
        if (value != null) {
            tag.setField(key, value);
        }
    }

    /** Reads one tag of a file back. */
    public static String tag(File file, FieldKey key) throws Exception {
        return AudioFileIO.read(file).getTag().getFirst(key);
    }

    /**
     * Each test is a new start of the app, but Dexter, EventBus and Picasso keep their first
     * (static) instance, and with it an earlier test's application and subscribers: forgets them
     * and starts Dexter on this test's application, as a new process would.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Dexter.initialize(RuntimeEnvironment.getApplication());
    }

    /** Registers the media store stand-in and scans the folder into it, as the start does. */
    public static void scan(File dir) {
        Start.scan(dir);
    }

    /** Starts MainActivity as the start does: permissions granted, Dexter's activity run. */
    public static MainActivity startMain() {
        return Start.launch();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a TextView below the view shows exactly this text (a snackbar, a dialog). */
    public static boolean shows(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
