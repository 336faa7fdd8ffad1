/*
 * Static helpers for storage: the free byte count on the primary external storage, and the
 * extension of a file path or URL.
 */
package com.obdavex.app.storage;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

public class StorageUtils {
    /**
     * 获取磁盘可用容量
     * @return 单位字节，Byte
     */
    public static long getAvailableSize() {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 获取block的SIZE
        long blocSize = statFs.getBlockSize();
        // 获取BLOCK数量
        long totalBlocks = statFs.getBlockCount();
        // 空闲的Block的数量
        long availableBlocks = statFs.getAvailableBlocks();
        // 获取可用的存储空间
        return availableBlocks * blocSize;
    }

    /**
     * 获取一个文件的后缀名
     */
    public static String getFileExtension(String fileUrl) {
        String ext = "";
        // TextUtils.isEmpty is true for both null and "", so both give "".
        if (TextUtils.isEmpty(fileUrl)) {
            ext = "";
        } else {
            if (fileUrl.length() > 0) {
                // Only the file name counts: after the last "/", before any query.
                String name = fileUrl.replaceFirst("\\?.*", "");
                name = name.substring(name.lastIndexOf("/") + 1);
                // Example: "a/b/photo.tar.gz?x=1" loses "?x=1" and keeps "photo.tar.gz", where the
                // last dot at index 9 gives ".gz". A dot at index 0, as in ".bashrc", or no dot at
                // all gives "".
                if (name.lastIndexOf(".") > 0) {
                    ext = name.substring(name.lastIndexOf("."));
                } else {
                    ext = "";
                }
            }
        }
        return ext;
    }

}
