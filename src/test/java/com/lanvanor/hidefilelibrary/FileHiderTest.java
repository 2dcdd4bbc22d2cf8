package com.lanvanor.hidefilelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import com.lanvanor.hidefilelibrary.core.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A restore that cannot move the photo back leaves it hidden (scrambled) with its row. */
@RunWith(RobolectricTestRunner.class)
public class FileHiderTest {
    @Test
    public void failedRestoreKeepsThePhotoHidden() throws Exception {
        HideTestSupport.init();
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/x.jpg");
        PhotoAddActivityTest.writePhoto(original, 2000, 7);
        ImageDao dao = new ImageDao(HideTestSupport.db());
        FileHider hider = new FileHider(RuntimeEnvironment.getApplication());
        hider.importFile(original.getPath(), 1, dao);
        String hidden = dao.queryPathsByPackage(1).get(0);
        byte[] scrambled = Files.readAllBytes(new File(hidden).toPath());
        // Something new now stands at the original path, so the move back fails.
        PhotoAddActivityTest.writePhoto(original, 10, 8);

        hider.restoreFile(hidden, dao);

        assertArrayEquals(scrambled, Files.readAllBytes(new File(hidden).toPath()));
        assertNotNull(dao.queryByPath(hidden));
        assertEquals(10, original.length());
    }
}
