// Stand-in for com.downloader.utils.Utils (PRDownloader): the id of a download, the same for the
// same url, directory and file name.
package com.downloader.utils;

import java.io.File;

public class Utils {

    public static int getUniqueId(String url, String dirPath, String fileName) {
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }
}
