/*
 * Maps between file paths and rows of the MediaStore external Files table. getMediaUriForPath
 * finds the _ID for a path and builds its content Uri, inserting a row when none exists;
 * FileUtils.delete deletes through that Uri. getPathFromUri goes the other way, from a content or
 * file Uri back to a path.
 */
package in.who.taged.c;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreUtils {

    /**
     * Get the MediaStore Uri for a file path. If the MediaStore has no entry
     * for the path, one is inserted.
     */
    public static Uri getMediaUriForPath(String filePath, Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Rows are sorted by DATE_ADDED descending, so when several rows share the path, the most
        // recently added one is used.
        Cursor cursor = mResolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{
                        MediaStore.MediaColumns._ID
                },
                MediaStore.MediaColumns.DATA + " = ?",
                new String[]{filePath},
                MediaStore.MediaColumns.DATE_ADDED + " desc");

        Uri uri = null;
        // A null cursor leaves uri null and skips the insert, so callers must handle a null
        // result.
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                cursor.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                // The new row holds only the path; the Uri returned by insert may itself be null
                // if the insert fails.
                uri = mResolver.insert(MediaStore.Files.getContentUri("external"), values);
            } else {
                int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // For example, _id 42 yields the external Files content Uri with "/42" appended.
                uri = MediaStore.Files.getContentUri("external").buildUpon().appendPath(Integer.toString(_id)).build();
                cursor.close();
            }
        }
        return uri;
    }

    public static String getPathFromUri(Context context, final Uri uri) {

        // A scheme other than content or file returns "", while a content Uri with no matching row
        // returns null.
        String filePath = "";
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Files.FileColumns.DATA
            };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the DATA column, because the projection asks for nothing else.
                int columnIndex = 0;
                filePath = cursor.getString(columnIndex);
            } else {
                filePath = null;
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }
}
