/*
 * Writes temporary APK files for the channel-reader tests. signed builds a plain zip, splices a
 * signing block between the entries and the central directory, and moves the central-directory
 * offset in the end record by the block's length so the zip can still be read.
 */
package com.vivo.ic.channelreader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds test APKs: a zip with a comment, or with an APK Signing Block before its central directory. */
public final class ApkFiles {

    /**
     * The comment is stored in the zip's end record; null writes none.
     */
    public static File zip(File dir, String comment) throws IOException {
        return write(dir, zipBytes(comment));
    }

    /** A zip whose signing block holds a signature pair and, when channel is given, the channel pair. */
    public static File signed(File dir, String channel, boolean sizesDiffer) throws IOException {
        byte[] zip = zipBytes(null);
        // 64 bytes hold the 15-byte signature pair plus a channel pair of 12 bytes and the value,
        // so channels up to 37 bytes fit.
        ByteBuffer pairs = le(64);
        // Each pair is an 8-byte length counting id and value, then a 4-byte id, then the value,
        // all little-endian.
        pairs.putLong(4 + 3).putInt(0x7109871a).put(new byte[] {9, 9, 9});
        if (channel != null) {
            byte[] value = channel.getBytes("UTF-8");
            pairs.putLong(4 + value.length).putInt(V2ChannelReader.CHANNEL_ID).put(value);
        }
        int pairsLength = pairs.position();
        // The size counts the pairs, the trailing 8-byte size copy and the 16-byte magic, but not
        // the leading size; with no channel that is 15 + 8 + 16 = 39, in a 47-byte buffer.
        long size = pairsLength + 8 + 16;
        ByteBuffer block = le(8 + (int) size);
        // With sizesDiffer the leading size is one larger than the trailing one, which the reader
        // rejects as "sizes differ".
        block.putLong(sizesDiffer ? size + 1 : size).put(pairs.array(), 0, pairsLength).putLong(size);
        block.put("APK Sig Block 42".getBytes("US-ASCII"));
        // With no comment the end record is 22 bytes at the very end, and the central-directory
        // offset sits 16 bytes into it.
        int eocd = zip.length - 22;
        int cd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        ByteBuffer apk = le(zip.length + block.capacity());
        // Order in the result: entries, signing block, then central directory and end record.
        apk.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // The end record has moved by the block length, and its offset must now point past the
        // block.
        apk.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return write(dir, apk.array());
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] zipBytes(String comment) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
            zip.setComment(comment);
        }
        return out.toByteArray();
    }

    private static File write(File dir, byte[] bytes) throws IOException {
        File file = File.createTempFile("app", ".apk", dir);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
