/*
 * Points PathConfig.rootPath at a temporary directory and initialises the bookmark initializer and
 * database. It checks that the database file is created under that root and that bookmarks and
 * reading progress round-trip through BookmarkDao. rootPath is static shared state, so its old
 * value is saved first and put back at the end.
 */
package com.tormetra.publiccode.noveltranscode.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.utils.PathConfig;
import com.tormetra.publiccode.bean.NovelInfoEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The novel database opens under the storage root set at start, and keeps bookmarks and reading progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkDatabaseTest {

    @Test
    public void opensUnderTheStorageRootAndKeepsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String oldRoot = PathConfig.rootPath;
        // The trailing separator matters, because the expected path below appends the package name
        // directly to the root.
        PathConfig.rootPath = Files.createTempDirectory("root").toString() + File.separator;
        // Both are initialised before getInstance opens the database.
        BookmarkInitializer.init(app);
        BookmarkDatabase.init(new BookmarkInitializer(app));

        SQLiteDatabase db = BookmarkDatabase.getInstance(app).getDatabase();
        // For a root /tmp/root1/ and package p, this gives /tmp/root1/p/.Db/novel.db.
        assertEquals(PathConfig.rootPath + app.getPackageName() + File.separator + ".Db" + File.separator + "novel.db", db.getPath());
        assertTrue(new File(db.getPath()).exists());

        BookmarkDao dao = new BookmarkDao(db, app);
        // A url key is not bookmarked until an entry with that key is saved.
        assertFalse(dao.isBookmarked("https://novel.example/book/1/"));
        UrlEntity entity = new UrlEntity();
        entity.setUrlKey("https://novel.example/book/1/");
        entity.setUrl("https://novel.example/book/1/3.html");
        entity.setTitle("第三章");
        dao.saveUrlEntities(Collections.singletonList(entity));
        assertTrue(dao.isBookmarked("https://novel.example/book/1/"));

        NovelInfoEntity info = new NovelInfoEntity();
        info.setUrl("https://novel.example/book/1/");
        info.setChapterTitle("第三章");
        info.setPagePos(4);
        dao.saveNovelInfos(Collections.singletonList(info));
        // Saving the same novel a second time must still leave a single row, carrying page
        // position 4.
        dao.saveNovelInfos(Collections.singletonList(info));
        assertEquals(1, dao.getNovelInfos().size());
        assertEquals(4, dao.getNovelInfos().get(0).getPagePos());
        BookmarkDatabase.getInstance(app).close();
        PathConfig.rootPath = oldRoot;
    }
}
