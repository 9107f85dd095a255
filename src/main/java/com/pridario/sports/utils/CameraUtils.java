/*
 * Starts the camera or the gallery for a result, first checking the needed runtime permissions.
 * When a permission is missing the method only requests it and returns, so the caller must call
 * again after the permission result.
 */
package com.pridario.sports.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class CameraUtils {

    //拍照保存的Uri
    public static Uri imageUrinew;

    /**
     * 没有相机和存储权限时先申请，有权限时拍照存入file
     */
    public static void autoObtainCameraPermission(Activity activity, File file, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked together even when only one is missing. requestCode is
            // reused, so the caller gets the same code for the permission answer and for the photo
            // result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return;
        }
        // The static Uri is set just before the camera starts so the result handler can find where
        // the photo is written. Each call overwrites it.
        imageUrinew = PhotoUtils.getUriByFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the Uri is a content Uri, and the camera app needs these grants to
            // write into it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrinew);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 没有存储权限时先申请，有权限时打开相册选图
     */
    public static void autoObtainStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
