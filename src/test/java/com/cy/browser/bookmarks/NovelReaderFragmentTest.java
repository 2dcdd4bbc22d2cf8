/*
 * Drives the browser's novel reading mode end to end under Robolectric. A loopback HttpServer
 * serves three chapter pages, and setup follows the launcher intent through Splash to
 * BrowserActivity, then picks out the NovelReaderFragment and the current Tab. No page script
 * runs, so openChapter loads a URL in the tab, fires onPageFinished, and plays the transcode
 * script by parsing the page with Jsoup and passing title, text, next and catalogue links to the
 * tab's toNovel interface. Catalogue answers are fed the same way through the reader's toApp
 * interface, and read-aloud intents are handed to a ReadAloudService by hand. The main looper is
 * idled after each step so that posted work runs.
 */
package com.cy.browser.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.TestBrowserApplication;
import com.cy.browser.FeedBackActivity;
import com.cy.browser.SplashActivity;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.reader.ReadSettings;
import com.cy.browser.yuedu.page.PageLoader;
import com.cy.browser.yuedu.page.PageView;
import com.cy.browser.yuedu.page.animation.PageAnimation;
import com.cy.browser.yuedu.service.ReadAloudService;
import com.jx.privatebrowser.R;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDao;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The novel reading mode: the browser's reader panel, opened by a chapter page that the tab transcodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrowserApplication.class)
public class NovelReaderFragmentTest {
    /**
     * A new server is started for each test and stopped in tearDown; book and chapterUrl are built
     * from its port.
     */
    private HttpServer server;
    private String book;
    private String chapterUrl;

    /**
     * Kept so tearDown can pause, stop and destroy the browser screen; it stays null if the launch
     * chain never reached BrowserActivity.
     */
    private ActivityController<BrowserActivity> activityController;
    private BrowserActivity activity;
    /**
     * Found among the activity's fragments after launch; its private fields are read through
     * ReflectionHelpers.
     */
    private NovelReaderFragment reader;
    private Tab tab;
    private View root;

    @Before
    public void startBrowser() throws Exception {
        // the book's chapter pages, as a novel site serves them
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path under /book/ is answered with a generated chapter page, and the digits in the
        // path pick the chapter.
        server.createContext("/book/", exchange -> {
            byte[] page = chapterPage(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length sent is the byte length of the UTF-8 encoding, which is larger than the
            // character count because the titles and text are Chinese.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        book = "http://127.0.0.1:" + server.getAddress().getPort() + "/book/";
        chapterUrl = book + "1.html";

        Context context = RuntimeEnvironment.getApplication();
        // The settings singletons are cleared so each test builds them again from this run's
        // preferences instead of keeping a previous test's state.
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ReadSettings.class, "instance", null);
        // Reset because one test switches night mode on and another checks the panel after
        // switching it.
        BrowserApplication.nightMode = false;
        PathConfig.launched = false;
        AppConfigPrefs.setPrivateStartCounts(context, true);
        AppPreferences.setReviewState(context, versionName(context));
        SettingsStore.getInstance().setGesture("");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the launcher starts Splash, which opens the browser screen
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Follows at most three hops of the launch chain: each Splash step yields the intent it
        // started, and the loop ends once BrowserActivity has been built. If BrowserActivity never
        // appears, activity stays null and the fragment lookup below fails.
        for (int i = 0; i < 3 && activity == null; i++) {
            if (BrowserActivity.class.getName().equals(next.getComponent().getClassName())) {
                activityController = Robolectric.buildActivity(BrowserActivity.class, next).setup();
                activity = activityController.get();
            } else {
                // The looper is idled after each Splash so that anything it posted runs before the
                // next hop.
                next = shadowOf(Robolectric.buildActivity(SplashActivity.class, next).setup().get()).getNextStartedActivity();
                idle();
            }
        }
        idle();
        // If more than one NovelReaderFragment were attached, the last one listed would be kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NovelReaderFragment) {
                reader = (NovelReaderFragment) fragment;
            }
        }
        assertNotNull(reader);
        root = reader.getView();
        // The controller is a private field of the activity; its current tab is the one the reader
        // works with.
        BrowserController controller = ReflectionHelpers.getField(activity, "browserController");
        tab = controller.getCurrentTab();
    }

    /** Chapter n of three: a title, the text, and links to the catalogue and the next chapter. */
    private static String chapterPage(String path) {
        // Only three chapters exist, so n must be 1 to 3 to index this array.
        String[] titles = {"第一章 开始", "第二章 继续", "第三章 结束"};
        // Every non-digit is stripped from the path, so a path such as /book/2.html gives 2.
        int n = Integer.parseInt(path.replaceAll("\\D", ""));
        StringBuilder page = new StringBuilder("<html><head><title>书</title></head><body><h1>" + titles[n - 1] + "</h1><div id=\"content\">");
        // Chapter 1 gets 60 paragraphs so that it spans several pages; chapters 2 and 3 get 20
        // each.
        for (String paragraph : text(n == 1 ? 60 : 20).split("\n")) {
            page.append("<p>").append(paragraph).append("</p>");
        }
        // The catalogue link points at the book directory, and only chapters 1 and 2 get a
        // next-chapter link, so chapter 3 ends the book.
        page.append("</div><a href=\"./\">目录</a>");
        if (n < 3) {
            page.append("<a href=\"").append(n + 1).append(".html\">下一章</a>");
        }
        return page.append("</body></html>").toString();
    }

    /** The page has finished loading in the tab's web view. */
    private void finish(String url) {
        android.webkit.WebView webView = tab.getWebView();
        // The web view client the tab installed is called directly, because Robolectric's web view
        // loads nothing and never reports a finish on its own. Whatever the tab does on a finish,
        // such as evaluating the transcode call, happens here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    /**
     * What the transcode script does on a chapter page (Robolectric runs no page script): reads the
     * title, the text and the next-chapter and catalogue links, and hands them to the page's JS object.
     */
    private void transcodeAsScript(String url) throws Exception {
        // Fetches the page from the local server over real HTTP, which needs the server to be
        // running.
        Document page = Jsoup.connect(url).get();
        String next = "";
        String catalogue = "";
        for (Element link : page.select("a[href]")) {
            // The first link whose text holds the next-chapter or next-page wording is taken.
            // absUrl resolves the relative href against the page URL, so "2.html" on chapter 1
            // becomes book + "2.html".
            if (next.isEmpty() && link.text().matches(".*下一[章页].*")) {
                next = link.absUrl("href");
            }
            // The catalogue link "./" resolves to the book directory itself.
            if (catalogue.isEmpty() && link.text().contains("目录")) {
                catalogue = link.absUrl("href");
            }
        }
        // This is the interface the tab registered on its web view under the name toNovel; calling
        // it with the four values stands in for the script's call.
        Tab.NovelBridge toNovel = (Tab.NovelBridge) shadowOf((android.webkit.WebView) tab.getWebView()).getJavascriptInterface("toNovel");
        // Paragraphs are joined with newlines, so the reader receives the text in the same line
        // layout that text() built.
        toNovel.transcode(page.selectFirst("h1").text(), String.join("\n", page.select("#content p").eachText()), next, catalogue);
        idle();
    }

    /** The browser opens a chapter page: the tab transcodes it and the reader opens with it. */
    private void openChapter(String url) throws Exception {
        // The finish is reported before the transcode call arrives, the same order a real page
        // load produces.
        tab.loadUrl(url);
        finish(url);
        transcodeAsScript(url);
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
        if (activityController != null) {
            activityController.pause().stop().destroy();
        }
        // The static running flag is reset so the next test does not start with the read-aloud
        // service marked as running.
        ReadAloudService.isRunning = false;
    }

    /**
     * Returns an empty name if the package lookup throws.
     */
    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each paragraph begins with its index, so chapter text always starts with "第0段", which the
     * checks rely on.
     */
    private static String text(int paragraphs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paragraphs; i++) {
            builder.append("第").append(i).append("段，这是一段用来分页的小说正文。他说完便走了。\n");
        }
        return builder.toString();
    }

    /**
     * Runs everything due on the main looper at the current virtual time without moving the clock;
     * delayed messages need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails the test at once if the id is missing from the reader's view, instead of with a null
     * pointer later.
     */
    private void click(int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /**
     * A down and an up at the same point 50 ms apart make a tap. The x position picks the action:
     * near the right edge turns forward, near the left edge turns back, and the middle toggles the
     * menu.
     */
    private void tap(PageView pageView, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private PageLoader loader() {
        return ReflectionHelpers.getField(reader, "pageLoader");
    }

    private String text(int id, View parent) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A toast built with a custom view has no plain text, so its texts are gathered from its view
     * tree; returns null when no toast has been shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder all = new StringBuilder();
        collectTexts(toast.getView(), all);
        return all.toString();
    }

    /**
     * Walks the tree depth first and appends the text of every TextView in child order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The reader's own web view, which loads catalogue pages, registers the toApp interface; the
     * tests call it directly to play the scraper's answer.
     */
    private NovelReaderFragment.JsBridge bridge() {
        Object webView = ReflectionHelpers.getField(reader, "webView");
        return (NovelReaderFragment.JsBridge) shadowOf((android.webkit.WebView) webView).getJavascriptInterface("toApp");
    }

    /**
     * Builds the scraper's catalogue answer for chapters from..to inclusive, each linking to book
     * + i + ".html". next is the URL of the following catalogue page, or empty when there is none.
     * When from is greater than to, as in menuJson("", 1, 0), the chapter array is empty.
     */
    private String menuJson(String next, int from, int to) {
        StringBuilder chapters = new StringBuilder();
        for (int i = from; i <= to; i++) {
            if (chapters.length() > 0) {
                chapters.append(',');
            }
            // the scraper URL-encodes titles: "第i章"
            chapters.append("{\"title\":\"%E7%AC%AC").append(i).append("%E7%AB%A0\",\"link\":\"").append(book).append(i).append(".html\"}");
        }
        return "{\"chapter\":[" + chapters + "],\"next\":\"" + next + "\",\"select\":[],\"pagetitle\":\"目录\"}";
    }

    @Test
    public void nightSwitchWithTheReaderNeverOpenedThemesThePanel() {
        // Night mode is switched from the browser's more menu, never from the reader, to show that
        // the panel follows the switch anyway.
        activity.findViewById(R.id.menu_more).performClick();
        idle();
        activity.findViewById(R.id.more_night_mode).performClick();
        idle();
        assertTrue(BrowserApplication.nightMode);
        // the reader's loading layer takes the night background, past the page view it does not have yet
        assertEquals(ReadSettings.getInstance().getBackgroundColor(), ((ColorDrawable) root.findViewById(R.id.ll_loaded).getBackground()).getColor());
    }

    @Test
    public void chapterPageOpensTheReader_unlessItsSiteIsBlocked() throws Exception {
        android.webkit.WebView webView = tab.getWebView();
        String host = CommonUtils.getHostFromUrl(book);
        // The block list is keyed by host, so blocking the host stops the tab from evaluating the
        // transcode call on any page of the book.
        AppConfigPrefs.updateAutoTranscodeBlockDomain(activity, host, true);
        tab.loadUrl(chapterUrl);
        finish(chapterUrl);
        // String.valueOf turns a missing evaluation (null) into text, so the check also holds when
        // no script ran at all.
        assertFalse(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("toNovel"));

        // a novel bookmark takes the site off the list before it opens the page
        AppConfigPrefs.updateAutoTranscodeBlockDomain(activity, host, false);
        // A second finish with no new load is enough for the tab to read the list again.
        finish(chapterUrl);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("toNovel.transcode("));
        transcodeAsScript(chapterUrl);
        // From here the reader is open: its menu is showing, and the tab's FictionBean holds what
        // the script passed, with the links already made absolute.
        assertTrue(NovelConfig.novelMode);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_two_DownMenu).getVisibility());
        FictionBean chapter = tab.getFictionBean();
        assertEquals("第一章 开始", chapter.getTitle());
        assertEquals(chapterUrl, chapter.getCurrentUrl());
        assertEquals(book + "2.html", chapter.getNextUrl());
        assertEquals(book, chapter.getCatalogUrl());
        assertTrue(loader().getCurrentChapter().getContent().startsWith("第0段"));
    }

    @Test
    public void readerShowsTheChapterInPagesInTheTabsFlipper() throws Exception {
        openChapter(chapterUrl);
        PageView pageView = tab.getPageView();
        // The page view is hosted in the tab's flipper and shown in place of the web view.
        assertSame(tab.getViewFlipper(), pageView.getParent());
        assertSame(pageView, tab.getViewFlipper().getCurrentView());
        assertTrue(pageView.isShown());
        // laid out by the window it is shown in, the chapter fills several pages
        assertTrue(pageView.getWidth() > 0);
        assertTrue(loader().getPageCount() > 1);
    }

    @Test
    public void readsPagedTextMenuOnCentreTapAndTurnsPages() throws Exception {
        openChapter(chapterUrl);
        PageView pageView = tab.getPageView();
        PageLoader loader = loader();
        assertTrue(loader.getPageCount() > 1);
        assertEquals(0, loader.getPagePos());
        assertTrue(loader.getReadingText().startsWith("第一章 开始"));

        // the reader opens with its menu shown; a tap on the text hides it and turns the page
        assertTrue(reader.menuVisible);
        // The taps use the page view's laid-out size, so they rely on the layout the previous test
        // checks.
        int width = pageView.getWidth();
        int middle = pageView.getHeight() / 2;
        tap(pageView, width - 5, middle);
        assertFalse(reader.menuVisible);
        assertEquals(1, loader.getPagePos());

        // A centre tap only brings the menu back and leaves the page at 1; the left-edge tap then
        // goes back to 0.
        tap(pageView, width / 2f, middle);
        assertTrue(reader.menuVisible);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom_menu).getVisibility());
        tap(pageView, 5, middle);
        assertEquals(0, loader.getPagePos());
    }

    @Test
    public void lastPageLoadsTheNextChapterThroughTheTab() throws Exception {
        openChapter(chapterUrl);
        PageView pageView = tab.getPageView();
        PageLoader loader = loader();
        // One tap per page: pageCount - 1 taps reach the last page, and the final tap goes past
        // it.
        for (int i = loader.getPageCount(); i > 0; i--) {
            tap(pageView, pageView.getWidth() - 5, pageView.getHeight() / 2f);
        }
        // past the last page the reader waits for the next chapter, whose page the tab loads
        assertNull(loader.getCurrentChapter());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_loaded).getVisibility());
        // The reader asks the tab to load the next URL from its FictionBean, which the tab's web
        // view records as the last loaded URL.
        assertEquals(book + "2.html", shadowOf((android.webkit.WebView) tab.getWebView()).getLastLoadedUrl());

        // The next chapter arrives the same way as the first; the reader shows it from page 0 and
        // hides the loading layer.
        finish(book + "2.html");
        transcodeAsScript(book + "2.html");
        assertEquals("第二章 继续", loader.getCurrentChapter().getTitle());
        assertEquals(0, loader.getPagePos());
        assertEquals(View.GONE, root.findViewById(R.id.ll_loaded).getVisibility());
    }

    @Test
    public void pageTextWithItsParagraphGapsFillsThePage() throws Exception {
        openChapter(chapterUrl);
        PageView pageView = tab.getPageView();
        List<Float> baselines = new ArrayList<>();
        // This Canvas subclass records the baseline of every drawText call and draws nothing, so
        // the page's line positions can be read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baselines.add(y);
            }
        };
        loader().drawPage(canvas, 0);
        // the last text is the page number
        float last = baselines.get(baselines.size() - 2);
        android.util.DisplayMetrics metrics = pageView.getResources().getDisplayMetrics();
        // Two 16 dp margins, each cut to whole pixels, are taken off the view height; for an
        // 800-pixel view at density 1, bottom is 800 - 32 = 768.
        float bottom = pageView.getHeight() - 2 * (int) (16 * metrics.density);
        float textSize = ReadSettings.getInstance().getFontSize() * metrics.scaledDensity;
        // The spacing settings divide the text size: a 20 px text with line spacing 0.5 gives a 40
        // px gap.
        float lineGap = textSize / ReadSettings.getInstance().getLineSpacing();
        float paragraphGap = textSize / ReadSettings.getInstance().getParagraphSpacing();
        // the lines end where the layout ended the page: above its bottom, the next line not fitting
        assertTrue(last <= bottom + 0.01f);
        // The space left must be smaller than one more line with both gaps; otherwise another line
        // would have fitted.
        assertTrue(bottom - last < textSize + lineGap + paragraphGap);
    }

    @Test
    public void catalogueListsSortsLoadsMoreAndOpensChapter() throws Exception {
        openChapter(chapterUrl);
        click(R.id.ll_catalogue);
        android.webkit.WebView webView = ReflectionHelpers.getField(reader, "webView");
        // The catalogue loads in the reader's own web view, not the tab's, starting from the
        // FictionBean's catalogue URL.
        assertEquals(book, shadowOf(webView).getLastLoadedUrl());

        // The first answer holds chapters 1 to 3 and a link to the next catalogue page.
        bridge().setMenuInfo(menuJson(book + "index_2.html", 1, 3));
        idle();
        RecyclerView list = root.findViewById(R.id.rv_chapter);
        List<ChapterEntity> items = ((com.tormetra.publiccode.adapter.ChapterAdapter) list.getAdapter()).getItems();
        assertEquals(3, items.size());
        assertEquals("第1章", items.get(0).getTitle());

        // The sort button reverses the list in place, so the items list taken above sees the new
        // order; a second click restores it.
        click(R.id.ll_chapter_sort);
        assertEquals(book + "3.html", items.get(0).getLink());
        assertEquals("倒序排序", text(R.id.tv_chapter_sort, root));
        click(R.id.ll_chapter_sort);
        assertEquals(book + "1.html", items.get(0).getLink());

        // scrolled to the end: the next catalogue page loads and is appended
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 120);
        list.scrollBy(0, 5000);
        idle();
        assertEquals(book + "index_2.html", shadowOf(webView).getLastLoadedUrl());
        // The second answer has no next page, and its two chapters are appended to make five.
        bridge().setMenuInfo(menuJson("", 4, 5));
        idle();
        assertEquals(5, items.size());

        list.scrollToPosition(0);
        // The list is laid out again, taller, so that position 2 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Picking a chapter loads its page in the tab's web view; the reader is not given the
        // chapter directly.
        assertEquals(book + "3.html", shadowOf(tab.getWebView()).getLastLoadedUrl());
        // the chapter's page is transcoded and opens in the reader in place of the earlier chapters
        finish(book + "3.html");
        transcodeAsScript(book + "3.html");
        assertEquals("第三章 结束", loader().getCurrentChapter().getTitle());
        // Only the picked chapter remains in the loader's list of FictionBeans.
        assertEquals(1, loader().getFictionBeans().size());
        assertEquals(0, loader().getPagePos());
    }

    @Test
    public void catalogueInDescendingOrderPutsTheNextPageOnTop() throws Exception {
        openChapter(chapterUrl);
        click(R.id.ll_catalogue);
        bridge().setMenuInfo(menuJson(book + "index_2.html", 1, 3));
        idle();
        // Descending order is chosen before the second page arrives, so chapters 4 and 5 go on top
        // in reverse and the links run 5, 4, 3, 2, 1.
        click(R.id.ll_chapter_sort);
        RecyclerView list = root.findViewById(R.id.rv_chapter);
        List<ChapterEntity> items = ((com.tormetra.publiccode.adapter.ChapterAdapter) list.getAdapter()).getItems();

        // scrolled to the end: the next catalogue page loads, its later chapters go first
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 120);
        list.scrollBy(0, 5000);
        idle();
        bridge().setMenuInfo(menuJson("", 4, 5));
        idle();
        assertEquals(5, items.size());
        assertEquals(book + "5.html", items.get(0).getLink());
        assertEquals(book + "1.html", items.get(4).getLink());
    }

    @Test
    public void catalogueErrorsAndTimeout() throws Exception {
        openChapter(chapterUrl);
        // no catalogue found on the page
        reader.showFiction(new FictionBean("第一章", text(3), chapterUrl, null, null), null, tab);
        idle();
        click(R.id.ll_catalogue);
        assertTrue(toastText().contains("未解析到目录"));

        // the scraper finds no chapter list
        reader.showFiction(new FictionBean("第一章", text(3), chapterUrl, book, null), null, tab);
        idle();
        click(R.id.ll_catalogue);
        // A catalogue URL is set, but the answer holds no chapters because the range 1 to 0 is
        // empty.
        bridge().setMenuInfo(menuJson("", 1, 0));
        idle();
        assertEquals("目录不支持解析", text(R.id.tv_catalogure_fair, root));

        // no answer within 20 s: the error shows with a retry, and a late answer still fills the list
        reader.showFiction(new FictionBean("第一章", text(3), chapterUrl, book + "list/", null), null, tab);
        idle();
        click(R.id.ll_catalogue);
        // idleFor moves the looper's virtual clock 21 seconds forward, past the reader's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_loaded_fair).getVisibility());
        assertEquals("网络异常，请刷新页面", text(R.id.tv_catalogure_fair, root));
        assertEquals("刷新", text(R.id.tv_catalogure_empty, root));
        // The late answer is still accepted after the timeout and replaces the error layer with
        // the list.
        bridge().setMenuInfo(menuJson("", 1, 2));
        idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_chapter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_loaded_fair).getVisibility());
    }

    @Test
    public void bookmarksTheBookThenOpensTheNovelBookmarks() throws Exception {
        openChapter(chapterUrl);
        // The first click stores the book under its catalogue URL and relabels the button; a
        // second click opens the novel bookmarks tab at position 1 instead of adding again.
        click(R.id.ll_bookmark);
        assertTrue(toastText().contains("已成功添加书签"));
        assertEquals("书签", text(R.id.tv_bookmark, root));
        // A separate DAO over the same database is used to check the stored row.
        BookmarkDao dao = new BookmarkDao(BookmarkDatabase.getInstance(activity).getWritableDatabase(), activity);
        assertTrue(dao.isBookmarked(book));

        click(R.id.ll_bookmark);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkHistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", 0));
    }

    @Test
    public void shelfDayNightAndReaderSettingsAreSavedAndApplied() throws Exception {
        openChapter(chapterUrl);
        PageLoader loader = loader();
        // The reader moves to page 1 before the book goes on the shelf, and the shelf entry
        // records that page position.
        loader.nextPage();
        click(R.id.ll_add_shell);
        assertEquals(1, ((com.tormetra.publiccode.bean.NovelTextInfo) ((List<?>) ReflectionHelpers.getField(reader, "pageInfos")).get(0)).getCurPagePos());

        // The day/night button flips the global mode and stores it in the default preferences
        // under browser_model.
        click(R.id.ll_bottom_menu_day);
        assertEquals("night", PreferenceManager.getDefaultSharedPreferences(activity).getString("browser_model", ""));
        assertTrue(BrowserApplication.nightMode);
        assertEquals("夜间", text(R.id.tv_night_mode, root));
        click(R.id.ll_bottom_menu_day);
        assertFalse(BrowserApplication.nightMode);

        loader.jumpTo(0, 0);
        // A real sleep, because idling the looper does not move the wall clock that the font
        // debounce reads.
        Thread.sleep(600);
        int lines = loader.getCurrentPage().lines.size();
        click(R.id.iv_add);
        // One click raises the size to 22, and a larger font leaves fewer lines on the same page.
        assertEquals(22, ReadSettings.getInstance().getFontSize());
        assertEquals("22", text(R.id.tv_text_size, root));
        assertTrue(loader.getCurrentPage().lines.size() < lines);
        Thread.sleep(600); // font clicks are debounced by 500 ms of wall time
        // Set straight to 40, where a further click is refused with a toast and the size stays at
        // 40.
        ReadSettings.getInstance().setFontSize(40);
        click(R.id.iv_add);
        assertEquals(40, ReadSettings.getInstance().getFontSize());
        assertTrue(toastText().contains("超出调整范围了"));

        Thread.sleep(600); // font clicks are debounced by 500 ms of wall time
        click(R.id.ll_font_big);
        // The large-spacing option sets line spacing to 0.6.
        assertEquals(0.6f, ReadSettings.getInstance().getLineSpacing(), 0.001f);

        click(R.id.rl_theme_three);
        assertEquals(3, ReadSettings.getInstance().getBackgroundIndex());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_check_three).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_check_one).getVisibility());

        // Scroll mode is the mode that offers auto read, and it is saved as pageMode 3.
        click(R.id.tv_effect_roll);
        assertEquals(PageAnimation.Mode.SCROLL, tab.getPageView().getPageMode());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_auto_read).getVisibility());

        // All four settings are read back from the readsettings preferences, which shows they were
        // written and not only applied.
        android.content.SharedPreferences saved = activity.getSharedPreferences("readsettings", Context.MODE_PRIVATE);
        assertEquals(40, saved.getInt("fontSize", 0));
        assertEquals(3, saved.getInt("backgroundIndex", 0));
        assertEquals(3, saved.getInt("pageMode", 0));
        assertEquals(0.6f, saved.getFloat("lineSpacing", 0), 0.001f);
    }

    @Test
    public void autoReadScrollsAtTheChosenSpeed() throws Exception {
        openChapter(chapterUrl);
        // Auto read is offered only in scroll mode, so scroll mode is chosen first.
        click(R.id.tv_effect_roll);
        click(R.id.tv_auto_read);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing speed 5 in the dialog gives a 200 ms turn interval on the page view.
        clickText(dialog.getWindow().getDecorView(), "5");
        clickText(dialog.getWindow().getDecorView(), "继续阅读");
        assertFalse(dialog.isShowing());

        PageView pageView = tab.getPageView();
        int before = pageView.getPageOffset();
        // Real time is allowed to pass for the auto scroll before the looper is idled.
        Thread.sleep(700);
        idle();
        assertEquals(200, pageView.getTurnInterval());
        assertTrue(pageView.getPageOffset() > before);

        // Toggling the menu during auto read shows a dialog whose exit entry stops auto reading.
        reader.onMenuToggle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出自动阅读");
        assertFalse((Boolean) ReflectionHelpers.getField(reader, "autoReading"));
    }

    /**
     * Searches depth first for the first TextView whose text equals the given string, clicks it,
     * idles the looper and stops searching.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the started read-aloud intents to the service, as the system would. */
    private ServiceController<ReadAloudService> deliver(ServiceController<ReadAloudService> service) {
        // Drains every started-service intent the shadow application has queued and skips those
        // for other services. The first read-aloud intent creates the service when none is passed
        // in, and each intent is then delivered through startCommand in the order it was started.
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            if (!ReadAloudService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(ReadAloudService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            idle();
        }
        return service;
    }

    @Test
    public void readsAloudPausesResumesChangesSpeedAndGoesOnToTheNextChapter() throws Exception {
        openChapter(chapterUrl);
        click(R.id.tv_read_play);
        // Play only starts the service by intent; nothing runs until deliver hands the intent
        // over.
        ServiceController<ReadAloudService> service = deliver(null);
        assertTrue(ReadAloudService.isRunning);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_readspeed).getVisibility());

        // The first press pauses and shows the close button; the second press resumes and hides
        // it.
        click(R.id.iv_read_play);
        deliver(service);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_read_close).getVisibility());
        click(R.id.iv_read_play);
        deliver(service);
        assertEquals(View.GONE, root.findViewById(R.id.iv_read_close).getVisibility());

        RecyclerView speeds = root.findViewById(R.id.rv_readspeed);
        speeds.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        speeds.layout(0, 0, 600, 100);
        // Position 2 of the speed list sets the read speed to 20.
        speeds.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        deliver(service);
        assertEquals(20, ReadSettings.getInstance().getReadSpeed());

        // the speech engine is ready: the chapter is read through, the pages turning with it
        ShadowTextToSpeech tts = shadowOf(ReflectionHelpers.<android.speech.tts.TextToSpeech>getField(service.get(), "textToSpeech"));
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        idle();
        // the restarts and the stop the reader asks for on the way reach the service
        deliver(service);
        // The chapter title is the first text spoken.
        assertEquals("第一章 开始", tts.getSpokenTextList().get(0));
        // read to the end of the chapter: no next chapter yet, so reading stops and waits for it
        assertEquals(null, loader().getCurrentChapter());
        // The service stops itself, and destroying it clears the running flag and brings the play
        // button back.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        idle();
        assertFalse(ReadAloudService.isRunning);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_read_play).getVisibility());

        // the tab brings the next chapter: reading goes on with it
        finish(book + "2.html");
        transcodeAsScript(book + "2.html");
        // A real sleep and an idle let the reader start reading aloud again with the new chapter,
        // whose intent content begins with chapter 2's title.
        Thread.sleep(700);
        idle();
        Intent next = shadowOf(activity.getApplication()).getNextStartedService();
        assertNotNull(next);
        assertTrue(next.getStringExtra("content").startsWith("第二章 继续"));
        // Built by hand from that intent rather than through deliver, because the earlier service
        // has been destroyed.
        service = Robolectric.buildService(ReadAloudService.class, next).create().startCommand(0, 1);
        idle();
        assertTrue(ReadAloudService.isRunning);

        // Close stops the service and hides the read-aloud panel.
        click(R.id.iv_read_close);
        deliver(service);
        assertEquals(View.GONE, root.findViewById(R.id.rl_readnovel).getVisibility());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void searchThenOneBackAsksAndLeavingShowsTheWebPageBlocksTheSiteAndOffersFeedback() throws Exception {
        openChapter(chapterUrl);
        // Search passes the current chapter URL as the query of a web search intent.
        click(R.id.tv_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals(chapterUrl, search.getStringExtra(android.app.SearchManager.QUERY));

        // Back while reading asks before leaving. Confirming blocks the site's host, leaves novel
        // mode, and brings the web view back to the front of the flipper.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.fiction_dialog_tv2), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AppConfigPrefs.isAutoTranscodeBlockDomain(activity, CommonUtils.getHostFromUrl(book)));
        assertFalse(NovelConfig.novelMode);
        assertEquals(View.GONE, root.findViewById(R.id.rl_two_DownMenu).getVisibility());
        assertSame(tab.getWebView(), tab.getViewFlipper().getCurrentView());

        // A second dialog follows the first and offers feedback; accepting it opens the feedback
        // screen with the chapter URL under recentlyurl.
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(chapterUrl, intent.getStringExtra("recentlyurl"));
    }
}
