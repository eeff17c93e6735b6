/*
 * Reads audio files with jaudiotagger and edits their tags: writing one text field, removing
 * embedded artwork, or replacing it with an image file. Callers get an AudioFile from
 * readAudioFile and pass it to the write methods. Each write method first checks that external
 * storage is not mounted read-only and sets the Android option on the shared TagOptionSingleton.
 * Each write commits to disk straight away. Failures are swallowed: reading yields null and
 * writing only logs.
 */
package in.who.taged.c;

import android.util.Log;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.AndroidArtwork;
import org.jaudiotagger.tag.images.Artwork;

public final class ID3TagUtils {

    /**
     * Returns null when storage is read-only or reading fails in any way, so callers must check
     * for null before passing the result on.
     */
    public static AudioFile readAudioFile(final String path) {
        AudioFile audioFile = null;
        if (FileUtils.isExternalStorageWritable()) {
            try {
                TagOptionSingleton.getInstance().setAndroid(true);
                try {
                    // Errors are caught here as well as Exceptions, so any failure while parsing
                    // leaves audioFile null instead of propagating.
                    audioFile = AudioFileIO.read(new File(path));
                } catch (Error e) {
                    // Ignored; null is returned.
                }
            } catch (Exception e) {
                // Ignored; null is returned.
            }
        }
        return audioFile;
    }

    public static void writeTagField(AudioFile audioFile, FieldKey fieldKey, String value) {
        // A null audioFile, or a null or empty value, makes this a silent no-op, so it cannot be
        // used to clear a field.
        if (audioFile != null && value != null && !value.isEmpty()) {
            if (FileUtils.isExternalStorageWritable()) {
                try {
                    TagOptionSingleton.getInstance().setAndroid(true);
                    // A default tag is created when the file has none, so writing to an untagged
                    // file still works.
                    Tag tag = audioFile.getTagOrCreateAndSetDefault();
                    if (tag != null) {
                        tag.setField(fieldKey, value);
                        // Each call commits on its own, so setting three fields rewrites the file
                        // three times.
                        audioFile.commit();
                    }
                } catch (Error e) {
                    Log.e("ID3TagUtils", "Failed to updated tag: " + fieldKey.name());
                } catch (Exception e) {
                    Log.e("ID3TagUtils", "Failed to update tag: " + fieldKey.name());
                }
            }
        }
    }

    public static void deleteEmbeddedArt(AudioFile audioFile, String path) {
        if (audioFile != null && !path.isEmpty()) {
            if (FileUtils.isExternalStorageWritable()) {
                try {
                    TagOptionSingleton.getInstance().setAndroid(true);
                    try {
                        Tag tag = audioFile.getTagOrCreateAndSetDefault();
                        if (tag != null) {
                            // This changes only the in-memory tag; nothing reaches the file until
                            // the commit on the next line.
                            tag.deleteArtworkField();
                            audioFile.commit();
                        }
                    } catch (Error e) {
                        Log.e("ID3TagUtils", "Failed to delete embedded art");
                    }
                } catch (Exception e) {
                    Log.e("ID3TagUtils", "Failed to delete embedded art");
                }
            }
        }
    }

    public static void writeEmbeddedArt(AudioFile audioFile, String artPath) {
        if (audioFile != null && artPath != null && !artPath.isEmpty()) {
            if (FileUtils.isExternalStorageWritable()) {
                try {
                    TagOptionSingleton.getInstance().setAndroid(true);
                    try {
                        Tag tag = audioFile.getTagOrCreateAndSetDefault();
                        if (tag != null) {
                            // The existing artwork is cleared first, so the tag ends up holding
                            // only the image from artPath.
                            tag.deleteArtworkField();
                            // If the image file cannot be read, the exception is caught and logged
                            // below before commit runs, so the file on disk keeps its old artwork.
                            final Artwork newArtwork = AndroidArtwork.createArtworkFromFile(new File(artPath));
                            tag.setField(newArtwork);
                            audioFile.commit();
                        }
                    } catch (Error e) {
                        Log.e("ID3TagUtils", "Failed to update embedded art");
                    }
                } catch (Exception e) {
                    Log.e("ID3TagUtils", "Failed to update embedded art");
                }
            }
        }
    }
}
