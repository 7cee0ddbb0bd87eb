package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;

/** Finds where an APK carries its channel and reads it from there. */
public class ChannelReaderUtil {
    public static final int MODE_NONE = -1;
    public static final int MODE_V1 = 1;
    public static final int MODE_V2 = 2;

    /**
     * {@link #MODE_V2} when the APK has an APK Signing Block (a v2 signature covers the whole zip,
     * so the channel can only stand in the block), {@link #MODE_V1} when the zip's comment carries
     * a channel, else {@link #MODE_NONE}.
     */
    public static int getMode(File apk, String packageName) {
        try {
            // The signing block is checked first. An APK that has one is never read through its
            // zip comment, even if that comment carries a channel.
            if (V2ChannelReader.hasSigningBlock(apk)) {
                return MODE_V2;
            }
            if (V1ChannelReader.hasChannel(apk)) {
                return MODE_V1;
            }
        } catch (IOException e) {
            // not a readable zip: no channel
        }
        return MODE_NONE;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        switch (getMode(apk, packageName)) {
            case MODE_V2:
                // getMode and the reader each open the file on their own.
                return V2ChannelReader.readChannel(apk, packageName);
            case MODE_V1:
                return V1ChannelReader.readChannel(apk, packageName);
            default:
                // No reader runs, so the result has no channel and isRight is false.
                return new ChannalInfo(packageName, MODE_NONE);
        }
    }
}
