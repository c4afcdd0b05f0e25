package com.ralnelia.news.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    // Gridview image padding
    public final static int GRID_PADDING = 0;

    // Number of columns of Grid View
    public final static int NUM_OF_COLUMNS = 3;

    // Accepted file extensions
    public final static List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
            "png");

    // Name of album
    public final static String PHOTO_ALBUM = "";
}
