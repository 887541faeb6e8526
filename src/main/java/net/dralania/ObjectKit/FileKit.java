/*
 * Tests whether a path names an existing regular file, and creates a file together with any
 * missing parent directories.
 */
package net.dralania.ObjectKit;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileKit {

    private FileKit() {
    }

    /**
     * 文件是否为空
     *
     * @param filePath 文件路径
     * @return 路径为空, 或路径上不是一个文件时为真
     */
    public static boolean isEmpty(String filePath) {
        return StrKit.isEmpty(filePath) || !new File(filePath).isFile();
    }

    /**
     * 创建文件, 缺少的上级目录一并创建; 文件已存在时保持原样
     *
     * @param file 文件
     * @return 传入的文件
     * @throws IOException 创建失败时抛出
     */
    public static File createFile(File file) throws IOException {
        // getAbsoluteFile gives a parent even for a bare name like "a.txt", where getParentFile
        // alone would return null.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("无法创建目录: " + parent);
        }
        if (!file.exists()) {
            // The result of createNewFile is ignored, so a file that appears between the exists
            // check and this call is not an error.
            file.createNewFile();
        }
        return file;
    }
}
