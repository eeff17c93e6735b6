/*
 * Rewrites the album, artist and year tag fields of every audio file in one album on a background
 * thread. It asks MediaQueries for the album's id and file paths, then passes each file's
 * AudioFile to ID3TagUtils.writeTagField once per field, and logs when the task finishes.
 */
package in.who.taged;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.Song;
import in.who.taged.c.ID3TagUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.FieldKey;

public class AlbumTagTask extends AsyncTask<Void, Integer, Void> {
    private final String album;
    private final String year;
    private final String artist;
    private final WeakReference contextRef;

    public AlbumTagTask(String album, String artist, String year, WeakReference ref){
        this.album = album;
        this.artist = artist;
        this.year = year;
        this.contextRef = ref;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on a worker thread, so the media-store queries and the file writes stay off the UI
        // thread.
        return updateAlbumTags(voids);
    }

    @Override
    protected void onPostExecute(Void v){
        finishUpdate(v);
    }

    protected Void updateAlbumTags(Void... voids){
        // The id is looked up by the name being written, so the media store must already list
        // songs under that name; with no match the id is -1 and that value is passed on to the
        // song query.
        int albumId = MediaQueries.getAlbumIdByName((Context)contextRef.get(),album);
        ArrayList albumSongs = MediaQueries.getAlbumSongsBasic((Context) contextRef.get(), albumId);
        for(int i = 0; i < albumSongs.size(); i += 1){
            AudioFile audioFile = ID3TagUtils.readAudioFile(((Song)albumSongs.get(i)).getPath());
            ID3TagUtils.writeTagField(audioFile, FieldKey.ALBUM,album);
            ID3TagUtils.writeTagField(audioFile, FieldKey.ARTIST, artist);
            ID3TagUtils.writeTagField(audioFile,FieldKey.YEAR, year);
        }
        return null;
    }

    protected void finishUpdate(Void v){
        super.onPostExecute(v);
        Log.i("AlbumTagTask","Album songs tags updated");
    }
}
