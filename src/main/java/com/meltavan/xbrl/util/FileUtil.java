package com.meltavan.xbrl.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {

    /**
     * 以XbrlApi.CHARSET_DEF编码保存文本, 已存在的文件被覆盖
     *
     * @param content  文本
     * @param filePath 文件路径
     */
    public static void save(String content, String filePath) throws IOException {
        Files.write(Paths.get(filePath), content.getBytes(XbrlApi.CHARSET_DEF));
    }
}
