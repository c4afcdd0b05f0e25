package com.ralnelia.news.helper;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the gallery's images: the files of the album folder on external storage whose extension
 * is one of AppConstant.FILE_EXTN.
 */
public class Utills {

    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstant.PHOTO_ALBUM)
                .listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
                if (file.isFile() && AppConstant.FILE_EXTN.contains(extension)) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        return filePaths;
    }
}
