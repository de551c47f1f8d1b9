package com.bralatia.advisor.utils;

import android.webkit.MimeTypeMap;

public class MimeUtils {
    /**
     * MIME type for a file name's extension, or null when unknown.
     */
    public static String getType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
