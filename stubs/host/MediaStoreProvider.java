// Stand-in for the device's media store (the ContentProvider of the authority "media"), used by
// the start and the tests under Robolectric, which has none; not part of the app. The start and
// the tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
// Its rows live in an in-memory SQLite database laid out as a device's: one table of files with
// the audio columns, and the audio, album, artist and genre URIs read views of it. The app's own
// selections and sort orders are passed through to SQLite as given.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] SCHEMA = {
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER,"
                    + " mime_type TEXT, media_type INTEGER DEFAULT 0, title TEXT, artist TEXT,"
                    + " artist_id INTEGER, album TEXT, album_id INTEGER, year INTEGER, track INTEGER,"
                    + " composer TEXT, duration INTEGER, date_added INTEGER, is_music INTEGER DEFAULT 0)",
            "CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)",
            "CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)",
            "CREATE TABLE audio_genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                    + " genre_id INTEGER, UNIQUE (audio_id, genre_id))",
            "CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)",
            "CREATE VIEW audio AS SELECT * FROM files WHERE media_type=2",
            // As on a device, the bare columns of an album come from its song with the highest year.
            "CREATE VIEW album_info AS SELECT album_id AS _id, album, artist, MAX(year) AS maxyear"
                    + " FROM audio WHERE is_music=1 GROUP BY album_id",
            "CREATE VIEW artist_info AS SELECT artist_id AS _id, artist FROM audio WHERE is_music=1"
                    + " GROUP BY artist_id",
            "CREATE VIEW genre_members AS SELECT audio.*, audio_id, genre_id FROM audio_genres_map"
                    + " JOIN audio ON audio._id=audio_id",
            "CREATE VIEW song_genres AS SELECT audio_genres._id AS _id, name, audio_id"
                    + " FROM audio_genres_map JOIN audio_genres ON audio_genres._id=genre_id",
            "CREATE TRIGGER files_cleanup AFTER DELETE ON files BEGIN"
                    + " DELETE FROM audio_genres_map WHERE audio_id=old._id; END"};

    private static final int FILES = 0, AUDIO = 2, AUDIO_ID = 3, MEMBERS = 11, ALBUM_ART_ID = 13;
    // Per URI (in the matcher's order): the table or view read, the table written (null: read
    // only) and the condition the URI adds, whose "?" takes the id in the URI's path.
    private static final String[][] TABLES = {
            {"files", "files", null}, {"files", "files", "_id=?"},
            {"audio", "files", "media_type=2"}, {"audio", "files", "media_type=2 AND _id=?"},
            {"song_genres", null, "audio_id=?"},
            {"album_info", null, null}, {"album_info", null, "_id=?"},
            {"artist_info", null, null}, {"artist_info", null, "_id=?"},
            {"audio_genres", "audio_genres", null}, {"audio_genres", "audio_genres", "_id=?"},
            {"genre_members", "audio_genres_map", "genre_id=?"},
            {"album_art", "album_art", null}, {"album_art", "album_art", "album_id=?"}};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"*/file", "*/file/#", "*/audio/media", "*/audio/media/#",
                "*/audio/media/#/genres", "*/audio/albums", "*/audio/albums/#", "*/audio/artists",
                "*/audio/artists/#", "*/audio/genres", "*/audio/genres/#", "*/audio/genres/#/members",
                "*/audio/albumart", "*/audio/albumart/#"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(MediaStore.AUTHORITY, paths[i], i);
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] table = TABLES[match(uri)];
        return db.query(table[0], projection, DatabaseUtils.concatenateWhere(table[2], selection),
                args(uri, table[2], selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = match(uri);
        ContentValues values = new ContentValues(initialValues);
        if (match == AUDIO) {
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        }
        if (match == FILES || match == AUDIO) {
            keys(values, match == AUDIO);
            if (!values.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
        }
        if (match == MEMBERS) {
            // As on a device, the genre in the URI is the one the song joins.
            values.put(MediaStore.Audio.Genres.Members.GENRE_ID, idOf(uri));
        }
        long id = db.insert(writable(match), null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        ContentValues newValues = new ContentValues(values);
        if (match <= AUDIO_ID) {
            keys(newValues, false);
        }
        int count = db.update(writable(match), newValues,
                DatabaseUtils.concatenateWhere(TABLES[match][2], selection),
                args(uri, TABLES[match][2], selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = db.delete(writable(match), DatabaseUtils.concatenateWhere(TABLES[match][2], selection),
                args(uri, TABLES[match][2], selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // Serves the image of an albumart/# row (Picasso and openInputStream read art this way).
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ALBUM_ART_ID) {
            throw new FileNotFoundException("No file for " + uri);
        }
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No album art for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String writable(int match) {
        if (TABLES[match][1] == null) {
            throw new UnsupportedOperationException("Read-only URI");
        }
        return TABLES[match][1];
    }

    private static String idOf(Uri uri) {
        for (String segment : uri.getPathSegments()) {
            if (TextUtils.isDigitsOnly(segment)) {
                return segment;
            }
        }
        return null;
    }

    // The URI's id first (its "?" comes first in the condition), then the caller's arguments.
    private static String[] args(Uri uri, String condition, String[] selectionArgs) {
        if (condition == null || !condition.contains("?")) {
            return selectionArgs;
        }
        String[] id = {idOf(uri)};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    // As on a device, album_id and artist_id follow the names (a new id for a new name), and an
    // empty or missing name of a song is "<unknown>".
    private void keys(ContentValues values, boolean song) {
        for (String key : new String[]{"album", "artist"}) {
            if (!song && !values.containsKey(key)) {
                continue;
            }
            String name = values.getAsString(key);
            if (TextUtils.isEmpty(name)) {
                name = MediaStore.UNKNOWN_STRING;
            }
            values.put(key, name);
            values.put(key + "_id", keyId(key + "s", key, name));
        }
    }

    private long keyId(String table, String column, String name) {
        try (Cursor cursor = db.query(table, new String[]{"_id"}, column + "=?", new String[]{name},
                null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(column, name);
        return db.insert(table, null, values);
    }
}
