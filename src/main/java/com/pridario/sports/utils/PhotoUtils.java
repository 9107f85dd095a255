/*
 * Converts between files and Uris for camera and gallery use. It builds a FileProvider content Uri
 * from Android 7.0 on and a file Uri before, and turns either scheme back into a File.
 */
package com.pridario.sports.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class PhotoUtils {

    /**
     * Must match the authority of the FileProvider declared in the manifest for getUriForFile to
     * resolve files.
     */
    private static final String AUTHORITY = "com.pridario.sports.fileprovider";

    /**
     * 文件转Uri，7.0及以上通过FileProvider
     */
    public static Uri getUriByFile(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Uri转文件，支持file和content两种Uri
     */
    public static File getFileByUri(Uri uri, Activity activity) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // The path comes from the media store's DATA column. Other schemes, a null cursor or
            // an empty result give null.
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    }
                } finally {
                    // Closing in finally releases the cursor even when the file is returned.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
