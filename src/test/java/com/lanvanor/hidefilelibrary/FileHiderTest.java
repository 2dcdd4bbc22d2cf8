/*
 * Covers the two failure paths of FileHider against a real ImageDao. A restore that cannot move
 * the file back must leave the hidden bytes and their row untouched. An import whose database
 * insert fails must leave the original in place and nothing in the hidden image folder.
 */
package com.lanvanor.hidefilelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lanvanor.hidefilelibrary.core.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A restore that cannot move the photo back leaves it hidden (scrambled) with its row; an import
 * whose row cannot be written leaves the photo where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class FileHiderTest {
    @Test
    public void failedRestoreKeepsThePhotoHidden() throws Exception {
        HideTestSupport.init();
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/x.jpg");
        PhotoAddActivityTest.writePhoto(original, 2000, 7);
        ImageDao dao = new ImageDao(HideTestSupport.db());
        FileHider hider = new FileHider(RuntimeEnvironment.getApplication());
        // The photo is hidden into package id 1; the hidden path is then read back through the
        // DAO.
        hider.importFile(original.getPath(), 1, dao);
        String hidden = dao.queryPathsByPackage(1).get(0);
        byte[] scrambled = Files.readAllBytes(new File(hidden).toPath());
        // Something new now stands at the original path, so the move back fails.
        PhotoAddActivityTest.writePhoto(original, 10, 8);

        hider.restoreFile(hidden, dao);

        // The hidden file must keep its scrambled bytes, its row must remain, and the 10-byte file
        // that took the original path must not be overwritten.
        assertArrayEquals(scrambled, Files.readAllBytes(new File(hidden).toPath()));
        assertNotNull(dao.queryByPath(hidden));
        assertEquals(10, original.length());
    }

    @Test
    public void importWhoseRowCannotBeWrittenLeavesThePhotoInPlace() throws Exception {
        HideTestSupport.init();
        File original = new File(Environment.getExternalStorageDirectory(), "DCIM/y.jpg");
        byte[] bytes = PhotoAddActivityTest.writePhoto(original, 2000, 9);
        // A database without the vault's tables: the insert fails after the move.
        ImageDao dao = new ImageDao(SQLiteDatabase.create(null));

        new FileHider(RuntimeEnvironment.getApplication()).importFile(original.getPath(), 1, dao);

        // The original must hold exactly the bytes written before the import.
        assertArrayEquals(bytes, Files.readAllBytes(original.toPath()));
        File[] hidden = new File(AppPaths.encImagePath).listFiles();
        // The hidden folder may be missing entirely or present but empty.
        assertTrue(hidden == null || hidden.length == 0);
    }
}
