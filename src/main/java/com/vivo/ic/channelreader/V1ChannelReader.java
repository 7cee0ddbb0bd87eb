/*
 * Reads a channel from the APK's zip comment when that comment starts with channel=. hasChannel
 * only tests the prefix and lets IOException propagate, while readChannel stores any IOException
 * in the returned ChannalInfo.
 */
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/** Reads a channel kept in the comment of the APK's zip, written as {@code channel=NAME}. */
public class V1ChannelReader {
    public static final String COMMENT_PREFIX = "channel=";

    static boolean hasChannel(File apk) throws IOException {
        return readComment(apk).startsWith(COMMENT_PREFIX);
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = new ChannalInfo(packageName, ChannelReaderUtil.MODE_V1);
        try {
            String comment = readComment(apk);
            if (comment.startsWith(COMMENT_PREFIX)) {
                // The rest after the prefix is trimmed: a comment channel= store7 yields store7.
                info.mChannel = comment.substring(COMMENT_PREFIX.length()).trim();
            }
        } catch (IOException e) {
            // On failure mChannel stays null, and the result is still returned.
            info.mException = e;
        }
        return info;
    }

    private static String readComment(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            // A null comment becomes empty so startsWith needs no null check.
            return comment == null ? "" : comment;
        }
    }
}
