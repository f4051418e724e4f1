/*
 * Builds the picture folders for the photo picker from MediaStore. It queries the paths of JPEG
 * and PNG images, newest first. Each picture goes into the folder of its parent directory, created
 * on first sight, and into a folder of all pictures. The map keeps insertion order, so the
 * all-pictures folder comes first and the others follow in the order of their newest picture.
 */
package com.norvarix.palm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norvarix.palm.R;
import com.norvarix.palm.common.photopicker.Photo;
import com.norvarix.palm.common.photopicker.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the pictures of the device, newest first, by folder.
 */
public class PhotoUtils {

    /**
     * The folders by name; the folder of all pictures is keyed by the string all_photo and comes
     * first.
     */
    public static Map<String, PhotoFolder> getPhotos(Context context) {
        // LinkedHashMap keeps insertion order, which decides the order the folders are shown in.
        Map<String, PhotoFolder> folderMap = new LinkedHashMap<>();
        String allPhotosKey = context.getString(R.string.all_photo);
        PhotoFolder allPhotoFolder = new PhotoFolder();
        allPhotoFolder.setName(allPhotosKey);
        // The all-pictures folder has no real directory, so its dirPath is set to the key.
        allPhotoFolder.setDirPath(allPhotosKey);
        allPhotoFolder.setPhotoList(new ArrayList<Photo>());
        folderMap.put(allPhotosKey, allPhotoFolder);

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only JPEG and PNG images are listed. GIF and other types are left out.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] args = {"image/jpeg", "image/png"};
        Cursor cursor = resolver.query(imageUri, projection, selection, args,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // The query can return null, for example when the provider is not available. The result is
        // then the empty all-pictures folder alone.
        if (cursor == null) {
            return folderMap;
        }
        try {
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Rows without a path, or with a path that has no parent directory, are skipped.
                if (path == null) {
                    continue;
                }
                File parent = new File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                String dirPath = parent.getAbsolutePath();
                Photo photo = new Photo(path);
                // Folders are keyed by absolute path, so two directories with the same name stay
                // apart.
                PhotoFolder folder = folderMap.get(dirPath);
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(parent.getName());
                    folder.setDirPath(dirPath);
                    folder.setPhotoList(new ArrayList<Photo>());
                    folderMap.put(dirPath, folder);
                }
                folder.getPhotoList().add(photo);
                // The same Photo object goes into both lists, so a change to it shows in both
                // folders.
                allPhotoFolder.getPhotoList().add(photo);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return folderMap;
    }
}
