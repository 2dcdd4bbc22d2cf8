/*
 * Seeds one history row, a saved domain login, a file in the cache directory and a cookie. It then
 * opens the clear data screen, adds the app cache and login choices to the defaults, presses
 * clear, and checks that all four are gone. Pausing the activity afterwards records which kinds
 * were chosen.
 */
package com.cy.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import org.robolectric.RuntimeEnvironment;

import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.AppPreferences;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** Clear data: the chosen kinds (web data, history, app cache, saved logins) are cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class ClearCacheActivityTest {

    @Test
    public void chosenKindsAreCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // DatabaseManager must be initialised before getInstance can hand the dao its database.
        DatabaseManager.init(new AppInitializer(context));
        BookmarkDao dao = new BookmarkDao(DatabaseManager.getInstance().getDatabase(), context);
        UrlEntity visit = new UrlEntity();
        visit.setUrl("https://page.example/");
        visit.setTitle("page");
        visit.setType(1);
        dao.insertEntity(visit);
        AppPreferences.saveDomainLogin(context, "page.example", Collections.singletonMap("user", "me"));
        File cached = new File(context.getCacheDir(), "cached.bin");
        // createNewFile returns false when the file already exists, so this also checks that the
        // cache directory starts without it.
        assertTrue(cached.createNewFile());
        CookieManager.getInstance().setCookie("https://page.example/", "a=1");

        ActivityController<ClearCacheActivity> controller = Robolectric.buildActivity(ClearCacheActivity.class).setup();
        ClearCacheActivity screen = controller.get();
        // Web data and history are chosen at first; choose app cache and saved logins too.
        screen.findViewById(R.id.cache_clear_layout).performClick();
        screen.findViewById(R.id.cookies_clear_layout).performClick();
        // The clear button acts on every chosen kind at once and reports success with a toast.
        screen.findViewById(R.id.clear_btn_layout).performClick();

        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.queryAll().isEmpty());
        assertNull(AppPreferences.getDomainLogin(context, "page.example"));
        assertFalse(cached.exists());
        // The cookie set before the screen opened must be gone as well.
        assertFalse(CookieManager.getInstance().hasCookies());

        // The saved choice string is read after pausing the activity. With all four kinds chosen,
        // it holds four flags of 1.
        controller.pause();
        assertEquals("1,1,1,1", AppPreferences.getClearCacheType(context));
    }
}
