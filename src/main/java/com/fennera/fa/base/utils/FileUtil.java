/*
 * Names and places downloaded files. Names come from the URL's last path segment, and files go
 * into a "download" folder in app storage.
 */
package com.fennera.fa.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.fennera.fa.base.application.BaseApplication;

import java.io.File;

/**
 * 下载文件
 */
public class FileUtil {

    /**
     * 取url最后一段作文件名，取不到时按时间命名；type只用于无名时的后缀（1图片，其他为文件）
     */
    public static String getFileName(String url, int type) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // Type 1 gives a millisecond-timestamp name ending in .png; any other type ends in
            // .file.
            name = System.currentTimeMillis() + (type == 1 ? ".png" : ".file");
        }
        return name;
    }

    public static File createDownloadFile(String fileName) {
        File dir = BaseApplication.getInstance().getExternalFilesDir("download");
        // Falls back to internal files storage when external storage is unavailable.
        if (dir == null) dir = new File(BaseApplication.getInstance().getFilesDir(), "download");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, fileName);
    }
}
