package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 对指定的字符串进行md5编码
     *
     * @param str 想要书写的字符
     * @return md5编码后的字符
     */
    public final static String md5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance(StringDecryptor.decrypt("Km5A", "g*u4r4^50"));
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char strs[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                strs[k++] = hexDigits[byte0 >>> 4 & 0xf];
                strs[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(strs).toLowerCase();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
