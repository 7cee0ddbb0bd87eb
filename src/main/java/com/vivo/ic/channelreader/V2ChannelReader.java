/*
 * Finds the APK Signing Block through the zip's End of Central Directory record and scans its
 * ID-value pairs for the channel. centralDirectoryOffset yields where the central directory
 * starts; hasSigningBlock checks the 16 magic bytes just before it, and readChannel checks the
 * trailing size and magic, reads the whole block, checks both size fields agree, then walks the
 * pairs. Every read goes through read, which seeks and returns a little-endian buffer.
 */
package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a channel kept in the APK Signing Block, the block that stands just before the zip's
 * central directory: {@code size, (length, id, value)*, size, "APK Sig Block 42"}, little-endian,
 * the channel being the UTF-8 value under {@link #CHANNEL_ID}.
 */
public class V2ChannelReader {
    /**
     * Pair ID under which the channel value is stored.
     */
    public static final int CHANNEL_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_SIG = 0x06054b50;
    /**
     * Length of the fixed part of the EOCD record, before its variable-length comment.
     */
    private static final int EOCD_SIZE = 22;

    static boolean hasSigningBlock(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(file);
            // Needs room for the 8-byte trailing size plus the 16 magic bytes before the central
            // directory.
            if (cdOffset < 24) {
                return false;
            }
            ByteBuffer magic = read(file, cdOffset - 16, 16);
            return magic.getLong() == MAGIC_LO && magic.getLong() == MAGIC_HI;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = new ChannalInfo(packageName, ChannelReaderUtil.MODE_V2);
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(file);
            // 32 bytes is the smallest block: two 8-byte size fields and 16 magic bytes.
            if (cdOffset < 32) {
                throw new IOException("no APK signing block");
            }
            // The last 24 bytes before the central directory are the trailing size followed by the
            // magic.
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long size = footer.getLong();
            if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
                throw new IOException("no APK signing block");
            }
            // The size counts everything after the leading size field, so it is at least 24, and
            // the whole block of size + 8 bytes must fit before the central directory.
            if (size < 24 || size > cdOffset - 8) {
                throw new IOException("APK signing block size out of range: " + size);
            }
            // Reads from the leading size field: size 100 with the central directory at 4096 gives
            // 108 bytes from offset 3988.
            ByteBuffer block = read(file, cdOffset - size - 8, (int) (size + 8));
            if (block.getLong() != size) {
                throw new IOException("APK signing block sizes differ");
            }
            // Caps the scan before the trailing size and magic so only pairs are walked.
            block.limit(block.capacity() - 24);
            while (block.hasRemaining()) {
                // Each pair needs at least an 8-byte length and a 4-byte ID.
                if (block.remaining() < 12) {
                    throw new IOException("truncated ID-value pair");
                }
                long length = block.getLong();
                // length covers the ID plus the value, so it is at least 4 and must not run past
                // the pairs region.
                if (length < 4 || length > block.remaining()) {
                    throw new IOException("ID-value pair length out of range: " + length);
                }
                int id = block.getInt();
                if (id == CHANNEL_ID) {
                    // The value is length minus the 4-byte ID: length 10 gives a 6-byte UTF-8
                    // channel.
                    byte[] value = new byte[(int) length - 4];
                    block.get(value);
                    info.mChannel = new String(value, StandardCharsets.UTF_8);
                    // Stops at the first channel pair; when no pair matches, mChannel stays null
                    // and no exception is recorded.
                    break;
                }
                // Skips the value of a pair with a different ID.
                block.position(block.position() + (int) length - 4);
            }
        } catch (IOException e) {
            // Structural and I/O failures are stored in the result rather than thrown.
            info.mException = e;
        }
        return info;
    }

    /** The central directory's offset, read from the End of Central Directory record. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("not a zip");
        }
        // The EOCD comment is at most 0xffff bytes, so the record lies within the last 22 + 65535
        // bytes.
        int tail = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer buffer = read(file, length - tail, tail);
        // Scans backwards; a candidate counts only if its comment length, at offset 20, equals the
        // bytes after the record, which rejects signature bytes inside a comment: tail 100 and i
        // 78 need length 0.
        for (int i = tail - EOCD_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) == EOCD_SIG
                    && (buffer.getShort(i + 20) & 0xffff) == tail - EOCD_SIZE - i) {
                // Offset 16 holds the central directory's start as an unsigned 32-bit value.
                return buffer.getInt(i + 16) & 0xffffffffL;
            }
        }
        throw new IOException("not a zip");
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        // readFully throws EOFException when fewer than size bytes remain.
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
