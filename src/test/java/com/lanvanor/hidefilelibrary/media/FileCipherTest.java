/*
 * Round-trips random content through FileScrambler.scramblePath and FileCipher.decryptFile in a
 * temporary folder. Between the two calls it checks that the length is kept, the first min(size,
 * 1024) bytes changed and the rest is unchanged.
 */
package com.lanvanor.hidefilelibrary.media;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hiding a file scrambles its head; restoring it gives back the same bytes. */
@RunWith(RobolectricTestRunner.class)
public class FileCipherTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private byte[] roundTrip(int size) throws Exception {
        byte[] original = new byte[size];
        // The Random is seeded with the size, so each test can build the expected bytes again:
        // seeds 5000 and 300.
        new Random(size).nextBytes(original);
        File file = dir.newFile("f" + size);
        Files.write(file.toPath(), original);

        assertTrue(FileScrambler.scramblePath(file.getPath()));
        byte[] hidden = Files.readAllBytes(file.toPath());
        assertEquals(size, hidden.length);
        // For 300 bytes head is 300, so the whole file must change and the unchanged-tail check
        // compares two empty ranges.
        int head = Math.min(size, 1024);
        assertFalse(Arrays.equals(Arrays.copyOf(original, head), Arrays.copyOf(hidden, head)));
        assertArrayEquals(Arrays.copyOfRange(original, head, size), Arrays.copyOfRange(hidden, head, size));

        // Decrypting works in place, so reading the same file afterwards gives the restored bytes.
        assertTrue(FileCipher.decryptFile(file.getPath()));
        return Files.readAllBytes(file.toPath());
    }

    @Test public void hideThenRestoreGivesBackTheBytes() throws Exception {
        byte[] restored = roundTrip(5000);
        byte[] expected = new byte[5000];
        new Random(5000).nextBytes(expected);
        assertArrayEquals(expected, restored);
    }

    @Test public void fileUnderOneKilobyteKeepsItsLength() throws Exception {
        byte[] expected = new byte[300];
        new Random(300).nextBytes(expected);
        assertArrayEquals(expected, roundTrip(300));
    }
}
