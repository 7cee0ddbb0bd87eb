package com.vivo.mobilead.net;

import static org.junit.Assert.assertThrows;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;

/**
 * Runs without Robolectric: md5 needs only the JVM's security providers.
 */
public class Md5UtilsTest {

    // The digest's name is hidden: the code asks for a digest under the text it is given, which no
    // provider knows, and md5 passes the checked exception on unwrapped.
    @Test
    public void hiddenDigestNameIsPassedOnAsTheProvidersException() {
        assertThrows(NoSuchAlgorithmException.class, () -> Md5Utils.md5("abc"));
    }
}
