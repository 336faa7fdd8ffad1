/*
 * Small file helpers that ignore whether the disk operation succeeded; the File is returned either
 * way.
 */
package com.obdavex.app.storage;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * The folder at path, created when missing.
     */
    public static File getFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Creates the (empty) file name in folder if it does not exist yet.
     */
    public static File createFile(File folder, String name) {
        File file = new File(folder, name);
        try {
            // An existing file is left unchanged; on an IOException the stack trace is printed and
            // the File is still returned, possibly with no file on disk.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
