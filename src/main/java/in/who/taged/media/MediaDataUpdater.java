/*
 * Writes song, album, genre and album-art edits back into the Android media store through the
 * ContentResolver. Each static method issues one or a few insert, update or delete calls and turns
 * the changed-row count or returned URI into a boolean. Genre edits resolve a genre id by name
 * with getGenreIdByName, create the genre row when it is missing, then add a row to that genre's
 * members table. Album-art edits probe the albumart URI and choose between insertAlbumArt, an
 * in-place update and replaceAlbumArt. No state is kept between calls.
 */
package in.who.taged.media;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;

public final class MediaDataUpdater {

    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri genreUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    /**
     * Album-art rows are addressed by appending an album id to this URI, as in
     * ContentUris.withAppendedId(albumArtUri, 42).
     */
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Adds a song to the named genre without touching its other genres. It returns true only when
     * the members insert yields a URI, and false when the genre cannot be created or found again.
     */
    public static boolean addSongToGenre(Context context, int songId, String genreName){
        int genreId = MediaDataUpdater.getGenreIdByName(context, genreName);
        boolean stat = false;
        // -1 from getGenreIdByName means no genre has this exact name, so a genre row is inserted
        // first.
        if(genreId == -1){
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Genres.NAME,genreName);
            Uri lookupuri = context.getContentResolver().insert(genreUri,values);
            String[] projection = new String[]{MediaStore.Audio.Genres._ID};
            Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
            // The new genre's id is read back by querying the name again;
            // CursorLoader.loadInBackground runs this query synchronously on the calling thread.
            Cursor cursor = new CursorLoader(context, uri,projection,MediaStore.Audio.Genres.NAME + "=?",new String[]{genreName},null).loadInBackground();
            int id = -1;
            if(cursor != null && cursor.moveToFirst()){
                id = cursor.getInt(0);
            }
            if(cursor != null){
                cursor.close();
            }
            // Membership is added only when the genre insert returned a URI and the name query
            // found an id; otherwise stat stays false.
            if(lookupuri != null & id != -1){
                // Members go under the new genre's own URI plus the members directory, for example
                // .../genres/7/members.
                lookupuri = Uri.withAppendedPath(lookupuri, MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY);
                values = new ContentValues();
                values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
                values.put(MediaStore.Audio.Genres.Members.GENRE_ID, id);
                Uri memberUri = context.getContentResolver().insert(lookupuri, values);
                Log.i("DataUpdater", "Insert genreuri: " + memberUri);
                stat = memberUri != null;
            }
        }else{
            // For an existing genre the members URI is rebuilt from genreUri and the found id; id
            // 12 gives genreUri/12/members.
            Uri uri = ContentUris.withAppendedId(genreUri, genreId);
            uri = Uri.withAppendedPath(uri, MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
            values.put(MediaStore.Audio.Genres.Members.GENRE_ID, genreId);
            Uri memberUri = context.getContentResolver().insert(uri, values);
            Log.i("DataUpdater", "Insert genreuri: " + memberUri);
            stat = memberUri != null;
        }
        return stat;
    }
    
    
    /**
     * Returns the _ID of the first genre whose NAME matches exactly, or -1 when the cursor is null
     * or empty; callers treat -1 as the signal to create the genre.
     */
    public static int getGenreIdByName(Context context, String name){
        Uri genreUri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Genres._ID};
        String selection = MediaStore.Audio.Genres.NAME + "=?";
        String[] selectionArgs = {name};
        int id;
        Cursor cursor = new CursorLoader(context, genreUri, projection, selection, selectionArgs,
                null).loadInBackground();
        if(cursor == null || cursor.getCount() == 0){
            id = -1;
        }else {
            // getCount above zero guarantees that a first row exists here.
            cursor.moveToFirst();
            id = cursor.getInt(0);
        }
        if(cursor != null){
            cursor.close();
        }
        return id;
    }

    /**
     * Sets COMPOSER on the single audio row with this _ID; true when at least one row changed,
     * false for an unknown id.
     */
    public static boolean updateComposer(Context context, int songId, String composer){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.COMPOSER, composer);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int stat = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return stat > 0;
    }

    /**
     * Moves a song from genreId to the named genre. An empty name only removes it, and the result
     * is the removal's result. Otherwise the removal's outcome is ignored and the result reflects
     * only the insert into the target genre.
     */
    public static boolean setSongGenre(Context context, int songId, int genreId, String genre){
        boolean stat;
        if(genre.isEmpty()) {
            stat = MediaDataUpdater.removeSongFromGenre(context, songId, genreId);
        }else{
            // Removal runs first; when it deletes nothing the song stays a member of genreId as
            // well as gaining the new genre.
            MediaDataUpdater.removeSongFromGenre(context, songId, genreId);
            int id = MediaDataUpdater.getGenreIdByName(context, genre);
            // A new genre name takes the same create-then-requery path as addSongToGenre.
            if(id == -1){

                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Genres.NAME,genre);
                Uri lookupuri = context.getContentResolver().insert(genreUri,values);
                String[] projection = new String[]{MediaStore.Audio.Genres._ID};
                Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
                Cursor cursor = new CursorLoader(context, uri,projection,MediaStore.Audio.Genres.NAME + "=?",new String[]{genre},null).loadInBackground();
                id = -1;
                if(cursor != null && cursor.moveToFirst()){
                    id = cursor.getInt(0);
                }
                if(cursor != null){
                    cursor.close();
                }
                if(lookupuri != null & id != -1){
                    lookupuri = Uri.withAppendedPath(lookupuri, MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY);
                    values = new ContentValues();
                    values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
                    values.put(MediaStore.Audio.Genres.Members.GENRE_ID, id);
                    Uri memberUri = context.getContentResolver().insert(lookupuri, values);
                    Log.i("DataUpdater", "Insert genreuri: " + memberUri);
                    stat = memberUri != null;
                }else{
                    // Either the genre insert gave no URI or the requery found no id, so the song
                    // was not linked.
                    stat = false;
                }
            }else{
                // The named genre already exists, so only a members row is inserted under
                // genreUri/id/members.
                Log.i("DataUpdater","Song inserted in another genre");
                Uri lookupuri = ContentUris.withAppendedId(genreUri, id);
                lookupuri = Uri.withAppendedPath(lookupuri, MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, songId);
                values.put(MediaStore.Audio.Genres.Members.GENRE_ID, id);
                Uri memberUri = context.getContentResolver().insert(lookupuri, values);
                stat = memberUri != null;
            }
        }
        return stat;
    }

    /**
     * Deletes the members row linking songId to genreId on the external volume. True only when the
     * delete count is above zero, so a song that was not a member gives false.
     */
    public static boolean removeSongFromGenre(Context context, int songId, int genreId){
        Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        boolean stat = false;
        String whereClause = MediaStore.Audio.Genres.Members.AUDIO_ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int count = context.getContentResolver().delete(uri, whereClause, selectionArgs);
        if(count > 0){
            stat = true;
        }
        if(stat){
            Log.i("DataUpdater", "Song removed successfully from genre");
        }else{
            Log.i("DataUpdater","Song could not be removed from genre");
        }
        return stat;
    }

    /**
     * Sets TITLE on the one row with this _ID; true when a row matched.
     */
    public static boolean updateTitle(Context context, int songId, String title){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.TITLE,title);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    /**
     * Sets ARTIST on the one row with this _ID; true when a row matched.
     */
    public static boolean updateArtist(Context context, int songId, String artist){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    public static boolean updateYear(Context context, int songId, String year){
        ContentValues values = new ContentValues();
        // An empty year is stored as "0" rather than as an empty string.
        if(year.isEmpty()){
            year = "0";
        }
        values.put(MediaStore.Audio.AudioColumns.YEAR, year);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        boolean stat;
        try{
            // Any exception from the update yields false, the same as a zero row count.
            stat = (context.getContentResolver().update(audioUri, values, whereClause, selectionArgs) > 0);
        }catch(Exception err){
            stat = false;
        }
        return stat;
    }

    /**
     * TRACK is written as the string given; true when a row with this _ID changed.
     */
    public static boolean updateTrack(Context context, int songId, String track){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.TRACK, track);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    /**
     * Sets YEAR on every audio row with this ALBUM_ID, so all songs of the album change together.
     * Empty becomes "0", and a thrown exception is sent to Crashlytics and reported as false.
     */
    public static boolean updateAlbumYear(Context context, int albumId, String year){
        ContentValues values = new ContentValues();
        if(year.isEmpty()){
            year = "0";
        }
        values.put(MediaStore.Audio.AudioColumns.YEAR, year);
        String whereClause = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        boolean stat;
        try{
            stat = (context.getContentResolver().update(audioUri, values, whereClause, selectionArgs) > 0);
        }catch(Exception err){
            Crashlytics.logException(err);
            stat = false;
        }
        return stat;
    }

    /**
     * Writes the new ALBUM name on every song row of the album; true when at least one row
     * matched.
     */
    public static boolean updateAlbumName(Context context, int albumId, String name){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.ALBUM, name);
        String whereClause = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    /**
     * Changes the per-song ARTIST column on all rows sharing this ALBUM_ID.
     */
    public static boolean updateAlbumArtist(Context context, int albumId, String artist) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        String whereClause = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    /**
     * Sets ALBUM for a single song by _ID.
     */
    public static boolean updateSongAlbum(Context context, int songId, String album){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        String whereClause = MediaStore.Audio.AudioColumns._ID + "=?";
        String[] selectionArgs = {String.valueOf(songId)};
        int count = context.getContentResolver().update(audioUri, values, whereClause, selectionArgs);
        return count > 0;
    }

    // Inserts the album art when the album has none, otherwise updates the existing entry
    public static boolean updateAlbumArt(Context context, int albumId, String imgPath){
        boolean inserted = false;
        boolean updated;

        InputStream inputStream = null;
        try{
            // The stream only probes for existing art; it is never read and is closed in finally.
            // A throw here, for example when no art file exists, leads to the has-art check.
            inputStream = context.getContentResolver().openInputStream(ContentUris.withAppendedId(albumArtUri, albumId));
        }catch(Exception err){
            err.printStackTrace();
            // If a row exists despite the failed open, inserted stays false and the update path
            // below runs; otherwise a fresh row is inserted.
            if(hasAlbumArt(context, albumId)){
                inserted = false;
            }else{
                Log.i("DataUpdater", "Insert album art");
                inserted = insertAlbumArt(context, albumId, imgPath);
            }
        }finally{
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Trace: stream opens → inserted is false → update. Stream fails and no row exists →
        // insert; if that insert returns null, inserted is still false and the update is tried
        // too.
        if(!inserted){
            Log.i("DataUpdater","Update album art");
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, imgPath);
            try {
                // Success means at least one row changed; a RuntimeException falls back to
                // deleting and re-inserting the row through replaceAlbumArt.
                updated = context.getContentResolver().update(ContentUris.withAppendedId(albumArtUri, albumId), values, null, null) != 0;
            }catch(RuntimeException err){
                Crashlytics.log("Update album art 1 didn't work");
                updated = replaceAlbumArt(context, albumId, imgPath);
            }
            return updated;
        }
        // Reached only after insertAlbumArt returned a URI.
        return true;
    }

    /**
     * ret marks the absent case (a null cursor or no rows) and is inverted on return, so true
     * means the albumart URI for this id gave at least one row.
     */
    public static boolean hasAlbumArt(Context context, int albumId){
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(albumArtUri, albumId), null, null, null, null);
        boolean ret;
        if(cursor == null){
            ret = true;
        }else {
            if(cursor.getCount() == 0){
                ret = true;
            }else{
                ret = false;
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return !ret;
    }

    /**
     * Inserts a new albumart row whose DATA points at imgPath for this album; success is a
     * non-null returned URI.
     */
    public static boolean insertAlbumArt(Context context, int albumId, String imgPath){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
        values.put(MediaStore.MediaColumns.DATA, imgPath);
        Uri uri = context.getContentResolver().insert(albumArtUri, values);
        return uri != null;
    }

    // Deletes the album art entry and inserts it again with the new image
    public static boolean replaceAlbumArt(Context context, int albumId, String imgPath) {
        boolean stat;
        // The delete count is not checked, so the insert runs whether or not a row existed; only
        // the insert decides the result, which is also logged to Crashlytics.
        context.getContentResolver().delete(ContentUris.withAppendedId(albumArtUri, albumId), null, null);
        ContentValues values = new ContentValues();

        values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, albumId);
        values.put(MediaStore.MediaColumns.DATA, imgPath);

        Uri uri = context.getContentResolver().insert(albumArtUri, values);
        stat = uri != null;
        if (stat) {
            Crashlytics.log("updateAlbumArt2 worked");
        } else {
            Crashlytics.log("updateAlbumArt2 didn't work");
        }
        return stat;
    }

    public static boolean removeAlbumArt(Context context, int albumId, String imgPath) {
        // True when this album's albumart row was removed.
        int count = context.getContentResolver().delete(ContentUris.withAppendedId(albumArtUri, albumId), null, null);
        return count > 0;
    }

    /**
     * Deletes every audio row whose ALBUM_ID matches, which removes the album's songs from the
     * media store; true when at least one row was deleted.
     */
    public static boolean deleteAlbum(Context context, int albumId, String name) {
        String whereClause = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        int count = context.getContentResolver().delete(audioUri, whereClause, selectionArgs);
        return count > 0;
    }
}
