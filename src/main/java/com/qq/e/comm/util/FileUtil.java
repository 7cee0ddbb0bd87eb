/*
 * Small file helper that copies an input stream into a file.
 */
package com.qq.e.comm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 把输入流复制到文件并关闭输入流
     * @return 是否复制成功
     */
    public static boolean copyTo(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 1024-byte chunks until read returns no more bytes.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closing in finally runs whether the loop finishes or throws.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            GDTLogger.e("Copy to " + file + " failed", e);
            return false;
        }
    }
}
