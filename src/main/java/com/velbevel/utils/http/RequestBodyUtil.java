/*
 * Turns local files into OkHttp upload parts. It builds either standalone MultipartBody.Part
 * objects or form-data parts added to a caller's MultipartBody.Builder. Every path ends in
 * fileToRequestBody, which labels the file content with an image media type made from the text
 * after the path's last dot. So every upload here is sent as image/<suffix>, whatever the file
 * really holds.
 */
package com.velbevel.utils.http;

import com.velbevel.utils.uri.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {

    /**
     * Uses each file's own name as both the form key and the file name. An empty list yields an
     * empty list.
     */
    public static List<MultipartBody.Part> fileToMultiParts(List<File> files) {
        List<MultipartBody.Part> multiParts = new ArrayList<>(files.size());
        for (File file : files) {
            multiParts.add(fileToMultiPart(file.getName(), file));
        }
        return multiParts;
    }

    public static MultipartBody.Part fileToMultiPart(String key, File file) {
        return MultipartBody.Part.createFormData(key, file.getName(), fileToRequestBody(file));
    }

    public static MultipartBody.Part fileToMultiPart(String key, String filePath) {
        return fileToMultiPart(key, new File(filePath));
    }

    public static MultipartBody.Builder fileListToMultiBody(MultipartBody.Builder builder, List<File> files) {
        for (File file : files) {
            String name = file.getName();
            // The key is the name up to its first dot, e.g. photo.v2.png gives photo. A name with
            // no dot makes indexOf return -1, and substring then throws.
            String key = name.substring(0, name.indexOf('.'));
            fileToMultiBody(builder, key, file);
        }
        return builder;
    }

    public static MultipartBody.Builder filePathToMultiBody(MultipartBody.Builder builder, List<String> filePathList) {
        for (String filepath : filePathList) {
            // The key comes from the name PathUtil.obtainFileName gives for the path, cut at its
            // first dot as in fileListToMultiBody.
            String name = PathUtil.obtainFileName(filepath);
            String key = name.substring(0, name.indexOf('.'));
            fileToMultiBody(builder, key, filepath);
        }
        return builder;
    }

    public static MultipartBody.Builder fileToMultiBody(MultipartBody.Builder builder, String key, String filePath) {
        return fileToMultiBody(builder, key, new File(filePath));
    }

    public static MultipartBody.Builder fileToMultiBody(MultipartBody.Builder builder, String key, File file) {
        return builder.addFormDataPart(key, file.getName(), fileToRequestBody(file));
    }

    public static RequestBody fileToRequestBody(String filePath) {
        return fileToRequestBody(new File(filePath));
    }

    public static RequestBody fileToRequestBody(File file) {
        // For /sdcard/a.jpg this builds image/jpg. The suffix is used as given, with no mapping to
        // a registered image type.
        String format = "image/" + getSuffix(file);
        return RequestBody.create(MediaType.parse(format), file);
    }

    public static String getSuffix(File file) {
        return getSuffix(file.getPath());
    }

    public static String getSuffix(String filePath) {
        // With no dot, lastIndexOf gives -1, so the whole path is returned. A dot only in a folder
        // name, as in /a.b/photo, returns b/photo.
        return filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
    }
}
