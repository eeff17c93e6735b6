package in.who.taged.c;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    public static boolean delete(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Delete from disk, then remove the entry through the MediaStore; a file that is still
            // there (on an SD card) is left to the document tree below.
            deleteRecursively(file);
            ContentResolver mResolver = context.getContentResolver();

            boolean isDeleted = false;
            try {
                Uri mUri = MediaStoreUtils.getMediaUriForPath(file.getAbsolutePath(), context);
                if (mUri != null) {
                    mResolver.delete(mUri, null, null);
                    isDeleted = !file.exists();
                }
            } catch (Exception e) {
                Log.e("FileUtils", "Error when deleting file " + file.getAbsolutePath(), e);
            }
            if (!file.exists()) return isDeleted;
        }

        boolean isDeleted = deleteRecursively(file);
        if (!file.delete() && !isDeleted) {
            // Normal deletion failed; use the document tree if the file is on an SD card.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnExtSdCard(file, context)) {
                DocumentFile document = getDocumentFile(file, false, context);
                return document != null && document.delete();
            }

            return !file.exists();
        }

        return true;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }

            if (!file.delete()) {
                return false;
            }
        } else if (!file.delete()) {
            return false;
        }

        return true;
    }

    /**
     * Get a list of external SD card paths. (Kitkat or higher.)
     *
     * @param context
     * @return A list of external SD card paths.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getExternalStorageDirs(Context context) {
        List<String> results = new ArrayList<>();

        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("AmazeFileUtils", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }

                    results.add(path);
                }
            }
        }

        if (results.isEmpty()) {
            results.add("/storage/sdcard1");
        }

        return results.toArray(new String[results.size()]);
    }

    /**
     * Get the external SD card root.
     *
     * @param context
     * @return the external SD card root, or null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getStorageRootForFile(File file, Context context) {
        String[] storageRoots = getExternalStorageDirs(context);
        try {
            for (int i = 0; i < storageRoots.length; i++) {
                if (file.getCanonicalPath().startsWith(storageRoots[i])) {
                    return storageRoots[i];
                }
            }
        } catch (IOException e) {
            return null;
        }

        return null;
    }

    /**
     * Determine whether the given file is on an external SD card. (Kitkat or higher.)
     *
     * @param file the file.
     * @return true if the file is on an external SD card, otherwise false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExtSdCard(File file, Context context) {
        return getStorageRootForFile(file, context) != null;
    }

    /**
     * Get a DocumentFile corresponding to the given file (for writing on ExtSdCard). If the file is not
     * existing, it is created.
     *
     * @param file          The file.
     * @param isDirectory   Flag indicating if the file should be a directory.
     * @return The DocumentFile
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String rootPath = getStorageRootForFile(file, context);
        if (rootPath == null) {
            return null;
        }

        String relativePath = null;
        boolean isRoot = false;
        try {
            final String fullPath = file.getCanonicalPath();
            if (!rootPath.equals(fullPath)) {
                relativePath = fullPath.substring(rootPath.length() + 1);
            } else {
                isRoot = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // No relative path; stay at the root.
            isRoot = true;
        }

        Uri treeUri = null;
        String treeUriStr = PreferenceManager.getDefaultSharedPreferences(context).getString("URI", null);
        if (treeUriStr != null) {
            treeUri = Uri.parse(treeUriStr);
        }

        if (treeUri == null) {
            return null;
        }

        // Start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (!isRoot) {
            String[] parts = relativePath.split("\\/");
            for (int i = 0; i < parts.length; i++) {
                DocumentFile nextDocument = document.findFile(parts[i]);

                if (nextDocument == null) {
                    if (i < parts.length - 1 || isDirectory) {
                        nextDocument = document.createDirectory(parts[i]);
                    } else {
                        nextDocument = document.createFile("image", parts[i]);
                    }
                }

                document = nextDocument;
            }
        }

        return document;
    }

    /**
     * Checks that external storage is not mounted read-only.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean copyFile(String fromPath, String toPath) {
        if (fromPath == null || toPath == null) return false;

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            File inFile = new File(fromPath);
            input = new FileInputStream(inFile);

            File outFile = new File(toPath);
            output = new FileOutputStream(outFile);

            byte[] buffer = new byte[Math.max(1, input.available())];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignore) {
                }
            }
        }
        return false;
    }

    public static String getFileExtension(String fileName) {
        int i = fileName.lastIndexOf(".");
        return i < 0 ? "" : fileName.substring(i, fileName.length());
    }
}
