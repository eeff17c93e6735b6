/*
 * Reads the device's external audio library from the Android media store and turns cursor rows
 * into Song, Album, GenreInfo and LibraryStats objects. Most methods build a projection, run it
 * through CursorLoader.loadInBackground, which queries synchronously on the caller's thread, and
 * read columns by position in projection order, so the two must stay in step. Song methods feed
 * each row into a SongBuilder and collect the built songs; getAlbumSongsBasic and getAlbumIdByName
 * call the ContentResolver directly. Each method closes its cursor, and a null or empty cursor
 * gives an empty result, null or -1 rather than an error.
 */
package in.who.taged.media;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import in.who.taged.media.model.Album;
import in.who.taged.media.model.GenreInfo;
import in.who.taged.media.model.Song;
import in.who.taged.media.model.SongBuilder;
import in.who.taged.media.model.LibraryStats;
import in.who.taged.media.model.LibraryStatsBuilder;

import java.util.ArrayList;
import java.util.Date;

public final class MediaQueries {
    public static final Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static final Uri albumsUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
    public static final Uri artistsUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    /**
     * Genres URI for the external volume; getLibraryStats uses it here to count genres.
     */
    public static final Uri genresUri = MediaStore.Audio.Genres.getContentUri("external");


    // Returns songs longer than minDuration and shorter than ten minutes
    public static ArrayList getSongsMinDuration(Context context, String order, String minDuration) {
        // Column order fixes the indices read below: 0 title, 1 artist, 2 album id, 3 track, 4
        // year, 5 composer, 6 album, 7 _ID, 8 file path.
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.COMPOSER, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA};
        // minDuration is placed into the SQL text as milliseconds; "30000" gives duration>30000
        // AND duration<600000, strictly between 30 seconds and 10 minutes.
        String selection = "duration>" + minDuration + " AND duration<600000";
        Cursor cursor = new CursorLoader(context, mediaUri, projection, selection, null,
                order).loadInBackground();
        Song song;
        ArrayList songsList = new ArrayList();
        // moveToFirst is false on an empty result, so the do-while body only runs when at least
        // one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(0);
                String artist = cursor.getString(1);
                int albumId = cursor.getInt(2);
                int track = cursor.getInt(3);
                int year = cursor.getInt(4);
                String composer = cursor.getString(5);
                String album = cursor.getString(6);
                int songId = cursor.getInt(7);
                String data = cursor.getString(8);
                // Title, artist and album id go to the constructor; every other field is set
                // before build.
                SongBuilder sb = new SongBuilder(title, artist, albumId);

                sb.setTrack(track);
                sb.setYear(year);
                sb.setComposer(composer);
                sb.setAlbum(album);
                sb.setId(songId);
                sb.setPath(data);
                song = sb.build();
                songsList.add(song);
            } while (cursor.moveToNext());
        }
        if (cursor != null){
            cursor.close();
        }
        return songsList;
    }

    /**
     * Returns the one song with this _ID, including duration and size, or null when no row
     * matches. The id set on the Song comes from the argument, since _ID is not in this
     * projection.
     */
    public static Song getSongById(Context context, int songId){
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.COMPOSER, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.SIZE};
        String selection = MediaStore.Audio.AudioColumns._ID + "=?";
        String songIdStr = String.valueOf(songId);
        String selectionArgs[] = new String[]{songIdStr};
        Song song = null;
        Cursor cursor = new CursorLoader(context, mediaUri, projection, selection,
                selectionArgs,null).loadInBackground();
        if(cursor != null && cursor.moveToFirst()){
            String title = cursor.getString(0);
            String artist = cursor.getString(1);
            int albumId = cursor.getInt(2);
            int track = cursor.getInt(3);
            int year = cursor.getInt(4);
            String composer = cursor.getString(5);
            String album = cursor.getString(6);
            String data = cursor.getString(7);
            int duration = cursor.getInt(8);
            // SIZE is read as a double, as in getLibraryStats where sizes are summed.
            double size = cursor.getDouble(9);
            SongBuilder sb = new SongBuilder(title, artist, albumId);
            sb.setTrack(track);
            sb.setYear(year);
            sb.setComposer(composer);
            sb.setAlbum(album);
            sb.setId(songId);
            sb.setPath(data);
            sb.setDuration(duration);
            sb.setSize(size);
            song = sb.build();
            // The cursor is closed in both branches, whether or not a row was found.
            cursor.close();
        }else{
            if(cursor != null) {
                cursor.close();
            }
        }
        return song;
    }

    /**
     * Lists albums from the albums table, sorted by order.
     */
    public static ArrayList getAlbums(Context context, boolean include_unknown, String order){
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // Raw column names; maxyear becomes the Album's fourth constructor argument.
        String[] projection = new String[]{"_id", "album","artist","maxyear"};
        Cursor cursor = new CursorLoader(context, uri, projection, null, null, order).loadInBackground();
        Album album;
        ArrayList albumsList = new ArrayList();
        if(cursor != null && cursor.moveToFirst()){
            do{
                int albumId = cursor.getInt(0);
                String albumTitle = cursor.getString(1);
                String albumArtist = cursor.getString(2);
                int maxYear = cursor.getInt(3);
                // A null title becomes "<unknown>", so with include_unknown false these rows are
                // dropped together with any album literally titled "<unknown>". Titles {null,
                // "Blue"} give two albums when true and only "Blue" when false.
                if(albumTitle == null){
                    albumTitle = "<unknown>";
                }
                if(include_unknown){
                    album = new Album(albumId,albumTitle,albumArtist,maxYear);
                    albumsList.add(album);
                }else if(!albumTitle.equals("<unknown>")){
                    album = new Album(albumId,albumTitle,albumArtist,maxYear);
                    albumsList.add(album);
                }
            }while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return albumsList;
    }
    
    /**
     * Returns full Song objects for every audio row with this ALBUM_ID, in provider order since no
     * sort is given.
     */
    public static ArrayList getSongsByAlbum(Context context, int albumId){
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.COMPOSER, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA};
        String idStr = String.valueOf(albumId);
        String selection = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {idStr};
        ArrayList songsList = new ArrayList();
        Cursor cursor = new CursorLoader(context, mediaUri, projection, selection,
                selectionArgs,null).loadInBackground();
        if(cursor != null && cursor.moveToFirst()){
            do{
                String title = cursor.getString(0);
                String artist = cursor.getString(1);
                // The album id is read back from each row rather than reused from the argument.
                int songAlbumId = cursor.getInt(2);
                int track = cursor.getInt(3);
                int year = cursor.getInt(4);
                String composer = cursor.getString(5);
                String album = cursor.getString(6);
                int songId = cursor.getInt(7);
                String dataPath = cursor.getString(8);
                SongBuilder sb = new SongBuilder(title,artist,songAlbumId);
                sb.setTrack(track);
                sb.setYear(year);
                sb.setComposer(composer);
                sb.setAlbum(album);
                sb.setId(songId);
                sb.setPath(dataPath);
                Song song = sb.build();
                songsList.add(song);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return songsList;
    }

    /**
     * Lighter query used by AlbumTagTask: only album id, title, artist and file path are set on
     * each Song, so the song id, track, year and other fields are left unset by this method.
     */
    public static ArrayList getAlbumSongsBasic(Context context, int albumId){
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DATA};
        String selection = MediaStore.Audio.AudioColumns.ALBUM_ID + "=?";
        String[] selectionArgs = {String.valueOf(albumId)};
        ArrayList songsList = new ArrayList();
        // Queries through the ContentResolver directly, so no CursorLoader is created here.
        Cursor cursor = context.getContentResolver().query(mediaUri, projection, selection, selectionArgs,null);
        if(cursor != null && cursor.moveToFirst()){
            do {
                int songAlbumId = cursor.getInt(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String dataPath = cursor.getString(3);
                SongBuilder sb = new SongBuilder(title,artist,songAlbumId);
                sb.setPath(dataPath);
                Song song = sb.build();
                songsList.add(song);
            } while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return songsList;
    }

    /**
     * A song can belong to several genres; rows come from the per-song genres URI sorted by name,
     * and only the first is returned, so memberships in "Rock" and "Jazz" yield Jazz. Null when
     * the song has no genre.
     */
    public static GenreInfo getGenreForSong(Context context, int songId){
        GenreInfo genreInfo = null;
        Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external",songId);
        String[] projection = new String[]{MediaStore.Audio.Genres._ID,MediaStore.Audio.Genres.NAME};
        String order = MediaStore.Audio.Genres.NAME;
        Cursor cursor = new CursorLoader(context, uri, projection, null, null,order).loadInBackground();
        if(cursor != null && cursor.moveToFirst()){
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            genreInfo = new GenreInfo(id,name);
        }
        if(cursor != null){
            cursor.close();
        }
        return genreInfo;
    }

    /**
     * Same duration window as getSongsMinDuration, but always ordered newest first by date_added,
     * and each song also carries the date it was added.
     */
    public static ArrayList getRecentSongs(Context context, String minDuration){
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.COMPOSER, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DATE_ADDED};
        String selection = MediaStore.Audio.AudioColumns.DURATION + ">" + minDuration + " AND duration<600000";
        Cursor cursor = new CursorLoader(context, mediaUri, projection, selection, null,
                "date_added desc").loadInBackground();
        Song song = null;
        ArrayList songsList = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()){
            do {
                String title = cursor.getString(0);
                String artist = cursor.getString(1);
                int albumId = cursor.getInt(2);
                int track = cursor.getInt(3);
                int year = cursor.getInt(4);
                String composer = cursor.getString(5);
                String album = cursor.getString(6);
                int songId = cursor.getInt(7);
                String dataPath = cursor.getString(8);
                long dateAdded = cursor.getLong(9);
                // DATE_ADDED is in seconds while Date takes milliseconds, so 1000 s becomes
                // 1,000,000 ms.
                Date dt = new Date(dateAdded * 1000);
                SongBuilder sb = new SongBuilder(title, artist, albumId);
                sb.setTrack(track);
                sb.setYear(year);
                sb.setComposer(composer);
                sb.setAlbum(album);
                sb.setId(songId);
                sb.setPath(dataPath);
                sb.setDateAdded(dt);
                song = sb.build();
                songsList.add(song);
            } while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return songsList;
    }

    /**
     * Counts songs, albums, artists and genres by walking each cursor row by row, and sums song
     * durations and sizes. A null cursor contributes zero. All four queries run before any
     * counting, and every cursor is closed only after the last count.
     */
    public static LibraryStats getLibraryStats(Context context){
        String[] audioprojection = new String[]{MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.SIZE};
        String[] albumprojection = new String[]{MediaStore.Audio.Albums._ID};
        String[] artistprojection = new String[]{MediaStore.Audio.Artists._ID};
        String[] genreprojection = new String[]{MediaStore.Audio.Genres._ID};
        Cursor soundcursor = new CursorLoader(context, mediaUri, audioprojection, null, null,null).loadInBackground();
        Cursor albumcursor = new CursorLoader(context, albumsUri, albumprojection, null, null,null).loadInBackground();
        Cursor artistcursor = new CursorLoader(context, artistsUri, artistprojection, null, null,null).loadInBackground();
        Cursor genrecursor = new CursorLoader(context, genresUri, genreprojection, null, null,null).loadInBackground();
        LibraryStatsBuilder lbs = new LibraryStatsBuilder();

        int songsCount = 0;
        // Durations are summed in a long because many millisecond values can exceed
        // Integer.MAX_VALUE; 10,000 songs of 4 minutes total 2,400,000,000 ms.
        long totalDuration = 0;
        // Sizes are summed as double, matching how each SIZE value is read.
        double totalSize = 0;
        if(soundcursor != null && soundcursor.moveToFirst()){
            do{
                songsCount += 1;
                totalDuration += soundcursor.getInt(0);
                totalSize += soundcursor.getDouble(1);
            }while(soundcursor.moveToNext());
        }
        lbs.withSongCount(songsCount);
        lbs.withTotalDuration(totalDuration);
        lbs.withTotalSize(totalSize);
        // Albums, artists and genres need only a row count, so their projections carry just _ID.
        int albumCount = 0;
        if(albumcursor != null && albumcursor.moveToFirst()){
            do{
                albumCount += 1;
            } while(albumcursor.moveToNext());
        }
        lbs.withAlbumCount(albumCount);
        int artistCount = 0;
        if(artistcursor != null && artistcursor.moveToFirst()){
            do {
                artistCount += 1;
            }while(artistcursor.moveToNext());
        }
        lbs.withArtistCount(artistCount);
        int genreCount = 0;
        if(genrecursor != null && genrecursor.moveToFirst()){
            do{
                genreCount += 1;
            }while (genrecursor.moveToNext());
        }
        lbs.withGenreCount(genreCount);
        if (soundcursor != null) {
            soundcursor.close();
        }
        if (albumcursor != null) {
            albumcursor.close();
        }
        if (artistcursor != null) {
            artistcursor.close();
        }
        if (genrecursor != null) {
            genrecursor.close();
        }
        return lbs.build();
    }



    /**
     * Wraps the term in % on both sides, so "love" matches any title that contains it, such as
     * "Glove"; a % or _ inside the term also acts as a wildcard. Results are sorted by title.
     */
    public static ArrayList searchSongsByTitle(Context context, String searchTerm) {
        String[] projection = new String[]{MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.COMPOSER, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA};
        String selection = MediaStore.Audio.AudioColumns.TITLE + " LIKE?";
        String[] selectionArgs = new String[]{"%" + searchTerm + "%"};
        Cursor cursor = new CursorLoader(context, mediaUri, projection, selection, selectionArgs,
                MediaStore.Audio.AudioColumns.TITLE).loadInBackground();
        Song song;
        ArrayList songsList = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()){
            do {
                String title = cursor.getString(0);
                String artist = cursor.getString(1);
                int albumId = cursor.getInt(2);
                int track = cursor.getInt(3);
                int year = cursor.getInt(4);
                String composer = cursor.getString(5);
                String album = cursor.getString(6);
                int songId = cursor.getInt(7);
                String dataPath = cursor.getString(8);
                SongBuilder sb = new SongBuilder(title, artist, albumId);
                sb.setTrack(track);
                sb.setYear(year);
                sb.setComposer(composer);
                sb.setAlbum(album);
                sb.setId(songId);
                sb.setPath(dataPath);
                song = sb.build();
                songsList.add(song);
            } while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return songsList;
    }

    /**
     * Same % wrapping against album titles, sorted by album name. Unlike getAlbums, rows with a
     * null title are skipped, not renamed. LAST_YEAR fills the year argument.
     */
    public static ArrayList searchAlbumsByName(Context context, String searchTerm){
        String[] projection = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.LAST_YEAR};
        String selection = MediaStore.Audio.Albums.ALBUM + " LIKE?";
        String[] selectionArgs = new String[]{"%" + searchTerm + "%"};
        Cursor cursor = new CursorLoader(context,albumsUri,projection, selection, selectionArgs, MediaStore.Audio.Albums.ALBUM).loadInBackground();
        Album album;
        ArrayList albumsList = new ArrayList<>();
        if(cursor != null && cursor.moveToFirst()){
            do{
                int albumId = cursor.getInt(0);
                String albumTitle = cursor.getString(1);
                String albumArtist = cursor.getString(2);
                int maxYear = cursor.getInt(3);
                if(albumTitle != null) {
                    album = new Album(albumId,albumTitle,albumArtist,maxYear);
                    albumsList.add(album);
                }
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return albumsList;
    }

    /**
     * Searches audio rows, not the albums table, for an exact ALBUM match and returns the first
     * row's ALBUM_ID, or -1 when none matches. If two albums share a name, the row the provider
     * returns first wins.
     */
    public static int getAlbumIdByName(Context context, String albumName){
        String[] projection = {MediaStore.Audio.AudioColumns.ALBUM_ID};
        String selection = MediaStore.Audio.AudioColumns.ALBUM + "=?";
        String[] selectionArgs = {albumName};
        int albumId = -1;
        // The sixth argument is the CancellationSignal, null here, so the query cannot be
        // cancelled.
        Cursor cursor = context.getContentResolver().query(mediaUri, projection, selection, selectionArgs,
                null,null);
        if (cursor != null && cursor.moveToFirst()) {
            albumId = cursor.getInt(0);
        }
        if(cursor != null){
            cursor.close();
        }
        return albumId;
    }
}
