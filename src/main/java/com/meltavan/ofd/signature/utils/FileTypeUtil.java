package com.meltavan.ofd.signature.utils;

import java.nio.charset.StandardCharsets;

/**
 * 按文件头判断发票文件类型
 */
public class FileTypeUtil {

    /**
     * @param file 文件内容
     * @return pdf, ofd(zip) 或 xml
     * @throws IllegalArgumentException 不能识别的类型
     */
    public static String getFpwjType(byte[] file) {
        String head = new String(file, 0, Math.min(file.length, 64), StandardCharsets.ISO_8859_1);
        if (head.startsWith("%PDF")) {
            return "pdf";
        }
        if (head.startsWith("PK\u0003\u0004")) {
            return "ofd";
        }
        if (head.replaceFirst("^\u00EF\u00BB\u00BF", "").trim().startsWith("<")) {
            return "xml";
        }
        throw new IllegalArgumentException("unknown file type");
    }
}
