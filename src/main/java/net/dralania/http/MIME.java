/*
 * Maps a file suffix to a MIME type through the JDK's built-in file name map, falling back to
 * application/octet-stream for suffixes it does not know.
 */
package net.dralania.http;

import java.net.URLConnection;

/**
 * 文件后缀与MIME类型
 */
public class MIME {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private MIME() {
    }

    /**
     * 根据文件后缀获取MIME类型, 由JDK的文件名映射查找
     *
     * @param suffix 文件后缀, 含"."(如 ".txt")
     * @return MIME类型, 未知后缀为 application/octet-stream
     */
    public static String getMimeType(String suffix) {
        // The map looks up a whole file name, so "file" is prefixed; the suffix must carry its
        // dot, since "txt" alone would make "filetxt".
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor("file" + suffix);
        return mimeType == null ? DEFAULT_MIME_TYPE : mimeType;
    }
}
