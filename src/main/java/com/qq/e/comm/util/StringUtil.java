/*
 * String helpers: an emptiness test and a UTF-8 write to a file.
 */
package com.qq.e.comm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // Null counts as empty; whitespace-only strings do not.
        return s == null || s.length() == 0;
    }

    /**
     * 把字符串写入文件，覆盖原有内容
     */
    public static void writeTo(String content, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // A null content throws NullPointerException here, after the file has already been
            // opened and truncated.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
