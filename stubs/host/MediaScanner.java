// Stand-in for the device's media scanner, used by the start and the tests under Robolectric to
// fill the media store stand-in (MediaStoreProvider); not part of the app. It reads each audio
// file's tags and length with jaudiotagger and inserts its row, and its genre, through the
// ContentResolver, as a device's scanner does (the store adds date_added, in seconds).
package host;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;

public final class MediaScanner {

    // Scans the folder and its subfolders; returns how many audio files it added to the store
    // (files already in the store and files jaudiotagger cannot read are passed over).
    public static int scan(Context context, File folder) {
        ContentResolver resolver = context.getContentResolver();
        File[] files = folder.listFiles();
        int added = 0;
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                added += scan(context, file);
                continue;
            }
            Cursor known = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            boolean isKnown = known.moveToFirst();
            known.close();
            AudioFile audioFile;
            try {
                audioFile = isKnown ? null : AudioFileIO.read(file);
            } catch (Exception notAudio) {
                audioFile = null;
            }
            if (audioFile == null) {
                continue;
            }
            Tag tag = audioFile.getTag();
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String title = field(tag, FieldKey.TITLE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, extension.equals("mp3") ? "audio/mpeg"
                    : extension.equals("m4a") ? "audio/mp4" : "audio/" + extension);
            values.put(MediaStore.Audio.AudioColumns.DURATION,
                    Math.round(audioFile.getAudioHeader().getPreciseTrackLength() * 1000));
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
            values.put(MediaStore.MediaColumns.TITLE, title.isEmpty() ? name.substring(0, name.lastIndexOf('.')) : title);
            values.put(MediaStore.Audio.AudioColumns.ARTIST, field(tag, FieldKey.ARTIST));
            values.put(MediaStore.Audio.AudioColumns.ALBUM, field(tag, FieldKey.ALBUM));
            if (!field(tag, FieldKey.COMPOSER).isEmpty()) {
                values.put(MediaStore.Audio.AudioColumns.COMPOSER, field(tag, FieldKey.COMPOSER));
            }
            Integer year = number(field(tag, FieldKey.YEAR));
            if (year != null) {
                values.put(MediaStore.Audio.AudioColumns.YEAR, year);
            }
            // As a device's scanner does, the disc number goes into the thousands of the track.
            Integer track = number(field(tag, FieldKey.TRACK));
            Integer disc = number(field(tag, FieldKey.DISC_NO));
            if (track != null || disc != null) {
                values.put(MediaStore.Audio.AudioColumns.TRACK,
                        (disc == null ? 0 : disc * 1000) + (track == null ? 0 : track));
            }
            Uri song = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            String genre = field(tag, FieldKey.GENRE);
            if (!genre.isEmpty()) {
                addToGenre(resolver, Long.parseLong(song.getLastPathSegment()), genre);
            }
            added++;
        }
        return added;
    }

    private static void addToGenre(ContentResolver resolver, long songId, String genre) {
        Uri genres = MediaStore.Audio.Genres.getContentUri("external");
        Cursor cursor = resolver.query(genres, new String[]{MediaStore.Audio.Genres._ID},
                MediaStore.Audio.Genres.NAME + "=?", new String[]{genre}, null);
        long genreId;
        if (cursor.moveToFirst()) {
            genreId = cursor.getLong(0);
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Genres.NAME, genre);
            genreId = Long.parseLong(resolver.insert(genres, values).getLastPathSegment());
        }
        cursor.close();
        ContentValues member = new ContentValues();
        member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
        resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), member);
    }

    private static String field(Tag tag, FieldKey key) {
        return tag == null ? "" : tag.getFirst(key).trim();
    }

    // The leading digits of a tag value ("3/12" is 3, "2001-05-01" is 2001); null when none.
    private static Integer number(String value) {
        String digits = value.replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? null : Integer.valueOf(digits);
    }
}
