/*
 * Exercises ChannelReaderUtil and V2ChannelReader on APKs built by ApkFiles in a temporary folder:
 * a channel in the zip comment gives MODE_V1, a channel pair in the signing block gives MODE_V2,
 * and anything else MODE_NONE. readChannel returns a ChannalInfo whose isRight, channel and
 * exception record the outcome; the second argument "p" is the same throughout.
 */
package com.vivo.ic.channelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheChannelWhereTheApkCarriesIt() throws Exception {
        File v1 = ApkFiles.zip(tmp.getRoot(), "channel=store-a");
        assertEquals(ChannelReaderUtil.MODE_V1, ChannelReaderUtil.getMode(v1, "p"));
        ChannalInfo info = ChannelReaderUtil.readChannel(v1, "p");
        assertTrue(info.isRight());
        assertEquals("store-a", info.getChannel());

        File v2 = ApkFiles.signed(tmp.getRoot(), "store-b", false);
        assertEquals(ChannelReaderUtil.MODE_V2, ChannelReaderUtil.getMode(v2, "p"));
        info = ChannelReaderUtil.readChannel(v2, "p");
        assertTrue(info.isRight());
        assertEquals("store-b", info.getChannel());
    }

    @Test
    public void apkWithoutChannelHasModeNone() throws Exception {
        assertEquals(ChannelReaderUtil.MODE_NONE, ChannelReaderUtil.getMode(ApkFiles.zip(tmp.getRoot(), null), "p"));
        // A comment without the channel= form is no channel, so the mode stays MODE_NONE.
        assertEquals(ChannelReaderUtil.MODE_NONE, ChannelReaderUtil.getMode(ApkFiles.zip(tmp.getRoot(), "built by ci"), "p"));
        File notZip = tmp.newFile();
        // 100 zero bytes are not a zip; like the missing file below, this gives MODE_NONE rather
        // than an exception.
        Files.write(notZip.toPath(), new byte[100]);
        assertEquals(ChannelReaderUtil.MODE_NONE, ChannelReaderUtil.getMode(notZip, "p"));
        assertEquals(ChannelReaderUtil.MODE_NONE, ChannelReaderUtil.getMode(new File(tmp.getRoot(), "missing.apk"), "p"));
        assertFalse(ChannelReaderUtil.readChannel(notZip, "p").isRight());
    }

    @Test
    public void signingBlockWithoutChannelIsNotRightWithoutError() throws Exception {
        // A block without a channel pair is a plain miss: no exception is set, unlike the broken
        // block below.
        ChannalInfo info = V2ChannelReader.readChannel(ApkFiles.signed(tmp.getRoot(), null, false), "p");
        assertFalse(info.isRight());
        assertNull(info.mException);
        assertNull(info.getChannel());
    }

    @Test
    public void brokenSigningBlockIsAnError() throws Exception {
        File apk = ApkFiles.signed(tmp.getRoot(), "store-b", true);
        // Mode detection still says V2 for the broken block; only reading it fails.
        assertEquals(ChannelReaderUtil.MODE_V2, ChannelReaderUtil.getMode(apk, "p"));
        ChannalInfo info = V2ChannelReader.readChannel(apk, "p");
        assertFalse(info.isRight());
        // toMap reports the exception message and the mode as text, with V2 written as "2".
        assertTrue(info.toMap().get("exception").contains("sizes differ"));
        assertEquals("2", info.toMap().get("mode"));
    }
}
