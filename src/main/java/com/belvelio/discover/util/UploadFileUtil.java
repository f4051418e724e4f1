/*
 * Builds an array of multipart form parts for an upload, with keyList.get(i) as the field name and
 * fileList.get(i) as the file, sent under its own file name with the multipart/form-data media
 * type.
 */
package com.belvelio.discover.util;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFileUtil {
    public static MultipartBody.Part[] multipartBodyPart(List<String> keyList,List<File> fileList) {
        if (keyList == null || fileList == null) {
            return null;
        }
        // The array length follows keyList, so fileList needs at least as many entries or get(i)
        // throws, and any extra files are ignored. Either list being null gives null instead.
        MultipartBody.Part[] parts = new MultipartBody.Part[keyList.size()];
        for(int i = 0;i<keyList.size();i++){
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            parts[i] = MultipartBody.Part.createFormData(keyList.get(i), fileList.get(i).getName(), requestFile);
        }
        return parts;
    }
}
