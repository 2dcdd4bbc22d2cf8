package com.cy.browser.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.FeedBackActivity;
import com.cy.browser.FullScreenUtils;
import com.cy.browser.adapter.ReadSpeedAdapter;
import com.cy.browser.core.controller.BrowserUiController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.entity.ReadSpeedBean;
import com.cy.browser.events.BundleEvent;
import com.cy.browser.reader.ReadSettings;
import com.cy.browser.reader.aloud.ReadAloudManager;
import com.cy.browser.reader.aloud.ReadAloudTextUtils;
import com.cy.browser.utils.AnimUtils;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.yuedu.page.PageView;
import com.cy.browser.yuedu.page.PageLoader;
import com.cy.browser.yuedu.page.animation.PageAnimation;
import com.cy.browser.yuedu.service.ReadAloudService;
import com.google.gson.Gson;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.adapter.ChapterAdapter;
import com.tormetra.publiccode.bean.NovelTextInfo;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;
import com.tormetra.publiccode.bean.chapter.ChapterListEntity;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.listener.ScrollEndListener;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.noveltranscode.NovelPageState;
import com.tormetra.publiccode.noveltranscode.NovelConfig;
import com.tormetra.publiccode.noveltranscode.adapter.PagerAdapter2;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDao;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.noveltranscode.PageFlipHelper;
import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.TextViewUtils;
import com.tormetra.publiccode.util.ViewImageHelper;
import com.tormetra.publiccode.util.ClickThrottle;
import com.tormetra.publiccode.util.ClickLogUtils;
import com.tormetra.publiccode.util.MessageUtils;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.view.ChapterSelectDialog;
import com.tormetra.publiccode.view.MyWebView;
import com.tormetra.publiccode.view.RefreshHeader;
import com.tormetra.publiccode.view.WebActionLauncher;
import com.tormetra.publiccode.view.AutoReadDialog;
import com.tormetra.publiccode.view.MenuDialog;
import com.tormetra.publiccode.view.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adblockplus.libadblockplus.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that hosts the reader UI and receives PageLoader and PageView callbacks, menu animation
 * callbacks and every click in its layout through one onClick switch.
 */
public class NovelReaderFragment extends BaseFragment
        implements PageLoader.PageLoaderCallback, PageView.TouchListener, AnimUtils.AnimListener, View.OnClickListener {

    /**
     * Static so that newInstance can hand them over before the constructor runs; every fragment
     * instance shares them, and methods such as onHiddenChanged dereference tabManager without a
     * null check.
     */
    private static BrowserUiController tabManager;
    /**
     * Static for the same reason as tabManager; onViewCreated calls controller.refreshAll, so
     * newInstance must run before the view is created.
     */
    private static TabManager controller;

    /**
     * Off-screen WebView, never attached to the layout, used only to load catalogue pages and run
     * the scraping script; its JavaScript bridge is registered under the name toApp.
     */
    private MyWebView webView;
    private RecyclerView chapterList;
    private ConfirmDialog confirmDialog;
    private AutoReadDialog autoReadDialog;
    private MenuDialog menuDialog;

    private RelativeLayout catalogueLayout;
    private View navLine;
    private ImageView chapterSortIcon;
    private TextView chapterSortText;
    private TextView chapterText;
    private TextView chapterNavText;
    private TextView backWebText;
    private TextView loadingNavText;
    private TextView catalogueErrorText;
    private TextView catalogueEmptyText;
    private LinearLayout chapterSortLayout;
    private LinearLayout loadingChapterLayout;
    private ImageView loadingChapterIcon;
    private LinearLayout loadingLayout;


    private DrawerLayout drawerLayout;
    private TextView searchText;
    private ViewPager backgroundPager;
    private RelativeLayout contentLayout;
    private LinearLayout tipLayout;

    private RelativeLayout overlayLayout;
    private RelativeLayout bottomBarLayout;
    private LinearLayout toolbarLayout;
    private RelativeLayout settingsLayout;
    private RelativeLayout loadTipLayout;
    private LinearLayout bookmarkLayout;
    private ImageView nightModeIcon;
    private TextView nightModeText;
    private TextView readerSettingText;
    private ImageView loadingIcon;

    private TextView bookmarkText;
    private LinearLayout smallFontLayout;
    private LinearLayout mediumFontLayout;
    private LinearLayout bigFontLayout;
    private TextView fontSizeText;

    private View themeButtonOne;
    private View themeButtonTwo;
    private View themeButtonThree;
    private View themeButtonFour;
    private ImageView themeCheckOne;
    private ImageView themeCheckTwo;
    private ImageView themeCheckThree;
    private ImageView themeCheckFour;

    private TextView coverModeText;
    private TextView slideModeText;
    private TextView simulationModeText;
    private TextView scrollModeText;
    private TextView noAnimationModeText;
    private TextView autoReadButton;

    private RelativeLayout readNovelLayout;
    private TextView readAloudPlayText;
    private ImageView readCloseIcon;
    private ImageView readPlayIcon;
    private RecyclerView readSpeedList;
    private ReadSpeedAdapter readSpeedAdapter;


    /**
     * Drawable ids shown by backgroundPager in the intro tip; filled by resetPageBackgrounds and
     * emptied by hideTipLayout, and its size caps how far the auto-turn carousel may advance.
     */
    private List<Integer> backgroundResIds;
    private PagerAdapter2 pagerAdapter;
    private SharedPreferences preferences;

    /**
     * True when the current book's catalogue URL (or the URL derived from the page) already has a
     * bookmark row; it decides whether the bookmark button opens the bookmark list or adds a row,
     * and which exit prompt is shown.
     */
    private boolean bookmarked;
    /**
     * Backing list handed to ChapterAdapter at construction; chapter clicks index into it with the
     * adapter position.
     */
    private List<ChapterEntity> chapterEntities;
    /**
     * Entries scraped from the catalogue page's option elements (page selectors); when empty the
     * chapter-nav button is hidden and its click does nothing.
     */
    private List<ChapterEntity> selectList;

    /**
     * One entry per page slot, added by addPageInfo and removed by removePageInfo, read with the
     * index from AppPreferences.getCurrentPosition; holds whether the slot is in reading mode and
     * the saved chapter list and chapter/page positions.
     */
    private ArrayList<NovelTextInfo> pageInfos;
    /**
     * True while the bottom menu is shown; setMenuState sets it, and it is forced false again when
     * the settings panel is still visible after the hide animation.
     */
    public boolean menuVisible;

    /**
     * Link to the next page of a multi-page catalogue as scraped by the script; empty means there
     * is no further page, so scrolling to the end only marks the adapter as finished.
     */
    private String nextPageUrl;

    /**
     * Period in milliseconds for the auto-turn Timer and the value passed to PageView on each
     * tick; the auto-read dialog maps speed levels 0..4 to 900, 700, 500, 300 and 200.
     */
    private int autoTurnInterval;
    /**
     * Catalogue display order; when false the adapter list is reversed, new catalogue pages are
     * reversed and prepended, and pull-to-refresh is enabled to fetch more.
     */
    private boolean ascendingOrder;
    private boolean autoReading;
    /**
     * Gate for loadChapter, reloadCurrentFiction and postPageUpdate; set when a fiction is opened
     * or a load is reported pending and cleared by the first call that acts on it, so repeated
     * calls before the next set do nothing.
     */
    private boolean needsRefresh;
    /**
     * Set when the catalogue list scrolls to its end and a next page is requested, so the next
     * parsed result is added to the existing list instead of replacing it.
     */
    private boolean loadingMore;
    /**
     * Mirrors whether the intro tip layout is logically shown; setTipVisible animates the tip only
     * when this is true.
     */
    private boolean chapterListVisible;
    private LinearLayout errorLayout;
    /**
     * Last position selected in backgroundPager; auto-turning stops once it reaches twice the
     * number of background pictures.
     */
    private int currentPageIndex;
    /**
     * Target page of the last automatic carousel turn; auto-turning stops after this reaches 8.
     */
    private int pendingPageIndex;

    private FictionBean currentFiction;
    private ChapterAdapter chapterAdapter;
    /**
     * Catalogue load state shared between the JavaScript bridge thread and the handler: 0 waiting,
     * 1 a result has arrived, 2 the wait failed or a second result came before the first was
     * handled.
     */
    private int chapterLoadState;
    private Tab currentTab;
    private FrameLayout flipperContainer;
    private PageView pageView;
    /**
     * Created by PageView.createPageLoader with this fragment as both callbacks; null until
     * openReader(true) or the reload message runs, so menu actions check it before use.
     */
    private PageLoader pageLoader;
    private ViewFlipper flipper;
    private BookmarkDao bookmarkDao;
    /**
     * Notified when the intro tip layout is tapped.
     */
    private CloseListener closeListener;
    /**
     * Refresh container around the catalogue list; refresh and load-more start disabled, and
     * refresh is enabled only while the catalogue is in descending order.
     */
    private SmartRefreshLayout catalogueRefreshLayout = null;

    /**
     * Sets the defaults: ascending catalogue, no auto-read, menu hidden and a 500 ms auto-turn
     * period matching speed level 2 of the auto-read dialog.
     */
    public NovelReaderFragment() {
        this.backgroundResIds = new ArrayList<>();
        this.chapterEntities = new ArrayList<>();
        this.selectList = new ArrayList<>();
        this.pageInfos = new ArrayList<>();
        this.autoTurnInterval = 500;
        this.chapterLoadState = 0;
        this.chapterListVisible = false;
        this.loadingMore = false;
        this.ascendingOrder = true;
        this.autoReading = false;
        this.menuVisible = false;
        this.loadTipShown = false;

    }

    /**
     * Created eagerly, so onAutoReadStart, which starts turning only when this is null, relies on
     * the dialog's show callback having cancelled and cleared it first.
     */
    Timer autoTurnTimer = new Timer();

    /**
     * Number of 300 ms polls made while waiting for the page loader to finish loading before
     * read-aloud is restarted; reset to 0 when polling ends.
     */
    private int loopCount;

    /**
     * Flags checked by setMenuState to send one analytics event per change when the menu closes,
     * then cleared.
     */
    boolean backgroundChanged = false;
    boolean fontSizeChanged = false;
    boolean lineSpacingChanged = false;
    /**
     * Timestamps used by showStatusToast to show each kind of status toast at most once per 2000
     * ms.
     */
    private long lastLoadingToastTime = 0L;
    /**
     * Handler message codes; each is handled in the Handler callback below.
     */
    private static final int MSG_OPEN_PAGE = 0;
    private static final int MSG_HIDE_TIP = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_AUTO_TURN = 4;
    private static final int MSG_TOGGLE_BAR = 5;
    private static final int MSG_CHAPTER_LIST = 6;
    private static final int MSG_TICK = 7;




    private static final int MSG_RELOAD_PAGE = 8;
    /**
     * Delay in milliseconds between a carousel page being selected and the next automatic turn.
     */
    private static final int DELAY_MS = 5000;
    /**
     * Set once the loading spinner has been shown in reading mode, so further loading reports do
     * not restart it; cleared when the 10 s hide message runs.
     */
    private boolean loadTipShown;

    private long lastNoChapterToastTime = 0L;
    private long lastRetryToastTime = 0L;

    /**
     * Set by setAutoReadPending(1) when the loader reports there is no next chapter;
     * showStatusToast then shows the no-next-chapter toast, and opening a page clears it unless
     * the book has a single chapter list.
     */
    private boolean noNextChapter = false;
    /**
     * Set by setAutoReadPending(2); the next stuck-loading report shows a retry toast, clears it
     * and reloads the fiction.
     */
    public boolean retryLoading = false;

    /**
     * Created with the looper of the thread that builds the fragment, so messages posted from
     * Timer threads and the JavaScript bridge are handled there; returning false lets no other
     * handling follow.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Dispatches on the message code; each case changes fragment state, so callers from
            // other threads post messages instead of touching views.
            switch (msg.what) {
                case MSG_OPEN_PAGE:
                    // Opening a page re-arms needsRefresh so the next chapter click or retry is
                    // allowed to reload.
                    needsRefresh = true;
                    ViewImageHelper.setViewVisibility(loadingLayout, View.GONE);
                    if (pageLoader != null) {
                        if (currentFiction != null) {
                            pageLoader.loadFiction(currentFiction);
                        }

                        // With exactly one fiction bean the reader jumps to chapter 0, page 0;
                        // otherwise it paginates the loaded content and clears the no-next-chapter
                        // flag so the toast does not repeat for the new content.
                        List<FictionBean> fictionBeans = getFictionBeans();
                        if (fictionBeans != null && fictionBeans.size() == 1) {
                            pageLoader.jumpTo(0, 0);
                        } else {

                            noNextChapter = false;
                            pageLoader.paginate();
                        }
                    }
                    break;
                case MSG_HIDE_TIP:
                    ViewImageHelper.setViewVisibility(loadTipLayout, View.GONE);
                    // Hiding the load tip also stores false for the recorded user action through
                    // AppConfigPrefs.
                    AppConfigPrefs.setRecordUserAction(BrowserApplication.appContext, String.valueOf(false));
                    break;
                case MSG_HIDE_LOADING:
                    loadTipShown = false;
                    if (ViewImageHelper.isViewShown(loadingLayout)) {
                        ViewImageHelper.setViewVisibility(loadingLayout, View.GONE);
                    }
                    break;
                case MSG_AUTO_TURN:
                    // The carousel only auto-turns outside reading mode; inside it the message is
                    // dropped.
                    if (NovelConfig.novelMode) {
                        break;
                    }
                    // With the four pictures set by resetPageBackgrounds the limit is 8: at
                    // currentPageIndex 8 or more the message is dropped and no new turn is
                    // scheduled.
                    if (currentPageIndex >= backgroundResIds.size() * 2) {
                        break;
                    }
                    int currentItem = backgroundPager.getCurrentItem();
                    // Advances one page only while pendingPageIndex is below 8 and
                    // NovelPageState.updatePageFlag(context, 0) returns true; otherwise flag 1 is
                    // written instead. Each successful turn fires onPageSelected, which schedules
                    // the next message after DELAY_MS, so the carousel keeps going until a limit
                    // is hit.
                    if (pendingPageIndex < 8 && NovelPageState.updatePageFlag(context, 0)) {
                        pendingPageIndex = currentItem + 1;
                        backgroundPager.setCurrentItem(pendingPageIndex, true);
                    } else {
                        NovelPageState.updatePageFlag(context, 1);
                    }
                    break;
                case MSG_TOGGLE_BAR:
                    // msg.obj is boxed by setToolbarVisible; any other sender must put a Boolean
                    // here or the cast fails.
                    boolean visible = (Boolean) msg.obj;
                    if (!NovelConfig.novelMode) {
                        tipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                    chapterListVisible = visible;
                    break;
                case MSG_CHAPTER_LIST:
                    // 0: timed out before any result, 1: first result arrived, 2: failed
                    switch(chapterLoadState) {
                        case 0:
                            webView.stopLoading();
                            chapterLoadState = 2;
                            // show the error with its retry now; that resets the state, so a late result still shows
                            handler.sendEmptyMessage(MSG_CHAPTER_LIST);
                            break;
                        case 1:
                            // Removes the pending timeout so it cannot turn this success into an
                            // error later.
                            handler.removeMessages(MSG_CHAPTER_LIST);
                            chapterLoadState = 0;
                            Gson gson = new Gson();
                            try {
                                // The JSON comes from the scraping script: chapter is an array of
                                // title/link objects with URI-encoded titles, next is the
                                // following catalogue page, select is the option entries. A parse
                                // failure is only printed, leaving the catalogue views as they
                                // were.
                                ChapterListEntity entity = gson.fromJson(msg.obj.toString(), ChapterListEntity.class);
                                // An empty chapter array ends a load-more or refresh, and if the
                                // adapter holds nothing yet the catalogue is shown as unsupported
                                // with a button whose label sends the user back to the web page.
                                if (entity.getChapter().size() == 0) {
                                    if (loadingMore) {
                                        loadingMore = false;
                                        chapterAdapter.setLoadState(3);
                                        chapterAdapter.notifyDataSetChanged();
                                    }
                                    // getState is read on catalogueRefreshLayout, so this case
                                    // assumes initViews has already run.
                                    if (catalogueRefreshLayout.getState() == RefreshState.Refreshing) {
                                        BrowserUtils.showCustomToast((Activity) context, "没有更多章节");
                                        catalogueRefreshLayout.finishRefresh();
                                    }
                                    if (chapterAdapter.getItems().size() != 0) {
                                        BrowserUtils.showCustomToast((Activity) context, "无更多章节");
                                    } else {
                                        TextViewUtils.setTextSafely(catalogueErrorText, "目录不支持解析");
                                        TextViewUtils.setTextSafely(catalogueEmptyText, "回网页目录");
                                        ViewImageHelper.setViewVisibility(errorLayout, View.VISIBLE);
                                        ViewImageHelper.setViewVisibility(loadingChapterLayout, View.GONE);
                                        ViewImageHelper.setViewVisibility(chapterList, View.INVISIBLE);
                                    }
                                    break;
                                }
                                // From here the result is non-empty; the scraped next link
                                // replaces the old one, so an empty string ends further paging.
                                ViewImageHelper.setViewVisibility(chapterList, View.VISIBLE);
                                nextPageUrl = entity.getNext();
                                List<ChapterEntity> entityList = entity.getChapter();
                                selectList = entity.getSelect();
                                if (selectList == null || selectList.size() == 0) {
                                    ViewImageHelper.setViewVisibility(chapterNavText, View.INVISIBLE);
                                } else {
                                    ViewImageHelper.setViewVisibility(chapterNavText, View.VISIBLE);
                                }
                                // Load-more result: in ascending order the new chapters go after
                                // the existing ones; in descending order they are reversed and
                                // placed in front, keeping the whole list newest-first.
                                if (loadingMore) {
                                    loadingMore = false;
                                    chapterAdapter.setLoadState(3);
                                    if (ascendingOrder) {
                                        chapterAdapter.appendItems(entityList);
                                    } else {
                                        Collections.reverse(entityList);
                                        chapterAdapter.prependItems(entityList);
                                    }
                                } else {
                                    // Pull-to-refresh result, only enabled in descending order:
                                    // the page is reversed and prepended. In ascending order a
                                    // refreshing result is dropped without updating the list.
                                    if (catalogueRefreshLayout.getState() == RefreshState.Refreshing) {
                                        catalogueRefreshLayout.finishRefresh();
                                        if (!ascendingOrder) {
                                            Collections.reverse(entityList);
                                            chapterAdapter.prependItems(entityList);
                                        }
                                    } else {
                                        // First load: the list replaces the adapter contents,
                                        // reversed when descending, and the view scrolls to the
                                        // first chapter whose link equals the URL being read.
                                        if (!ascendingOrder) {
                                            Collections.reverse(entityList);
                                        }
                                        chapterAdapter.replaceItems(entityList);
                                        ViewImageHelper.setViewVisibility(loadingChapterLayout, View.GONE);
                                        ViewImageHelper.setViewVisibility(errorLayout, View.GONE);
                                        for (int index = 0; index < entityList.size(); index++) {
                                            // Compares against currentFiction, so a catalogue
                                            // result arriving with no fiction set throws and is
                                            // caught below.
                                            if (entityList.get(index).getLink().equals(currentFiction.getCurrentUrl())) {
                                                chapterList.scrollToPosition(index);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // Failure: the state returns to 0 so a later bridge result or a retry
                            // is accepted, and the error text is set to the refresh label, which
                            // the tv_catalogure_empty click uses to choose retry over leaving.
                            chapterLoadState = 0;
                            TextViewUtils.setTextSafely(catalogueErrorText, "网络异常，请刷新页面");
                            TextViewUtils.setTextSafely(catalogueEmptyText, "刷新");
                            ViewImageHelper.setViewVisibility(errorLayout, View.VISIBLE);
                            ViewImageHelper.setViewVisibility(loadingChapterLayout, View.GONE);
                            ViewImageHelper.setViewVisibility(chapterList, View.INVISIBLE);
                            break;
                    }
                    break;
                case MSG_TICK:
                    // Each auto-turn Timer tick passes the current interval to the PageView; the
                    // Timer itself keeps the period it was scheduled with.
                    pageView.setTurnInterval(autoTurnInterval);
                    break;
                case MSG_RELOAD_PAGE:
                    // Rebuilds reading mode after resumeChapter reloaded the page: prefers the
                    // tab's fiction, reapplies menu state with the existing pageView, then creates
                    // a new loader with the tab's PageView and jumps to the chapter and page saved
                    // in pageInfos for the current slot.
                    if (currentTab.getFictionBean() != null) {
                        currentFiction = currentTab.getFictionBean();
                    }
                    openReader(false);
                    pageView = currentTab.getPageView();
                    pageLoader = pageView.createPageLoader(currentFiction, NovelReaderFragment.this, NovelReaderFragment.this);
                    int pageIndex = AppPreferences.getCurrentPosition(context);
                    pageLoader.setFictionBeans(pageInfos.get(pageIndex).getFictionBeanList());
                    pageLoader.jumpTo(pageInfos.get(pageIndex).getCurChapterPos(), pageInfos.get(pageIndex).getCurPagePos());
                    break;
            }
            return false;
        }
    });

    /**
     * Asks the current tab to load the fiction again, at most once per arming of needsRefresh.
     */
    private void reloadCurrentFiction() {
        if (needsRefresh && handler != null) {
            needsRefresh = false;
            controller.getCurrentTab().loadFiction(currentFiction);
        }
    }

    /**
     * Loader status callback. In reading mode a message containing the loading text shows the
     * spinner once and schedules its hide after 10 s; any other message, or any message outside
     * reading mode, hides it at once.
     */
    @Override
    public void onLoadStatus(String errorMsg) {
        if (NovelConfig.novelMode) {
            if (errorMsg.contains("正在加载")) {
                if (!loadTipShown) {
                    ViewImageHelper.setViewVisibility(loadingLayout, View.VISIBLE);
                    ViewImageHelper.setImageResourceWithGlide(loadingIcon, BrowserApplication.appContext, 2131231483);
                    Message message = new Message();
                    message.what = MSG_HIDE_LOADING;
                    handler.sendMessageDelayed(message, 10000);
                    loadTipShown = true;
                }
            } else {
                ViewImageHelper.setViewVisibility(loadingLayout, View.GONE);
            }
        } else {
            ViewImageHelper.setViewVisibility(loadingLayout, View.GONE);
        }
        String showMsg = "errorMsg======: " + errorMsg;
    }

    /**
     * Tap on the menu zone: while auto-reading it toggles the auto-read dialog instead of the
     * reading menu.
     */
    @Override
    public void onMenuToggle() {
        if (autoReading) {
            toggleAutoReadDialog();
        } else {
            toggleToolbar();
        }
    }

    /**
     * Tap on the text body closes an open menu under the conditions checked in hideMenuIfShown.
     */
    @Override
    public void onContentTap() {
        hideMenuIfShown();
    }

    /**
     * Posts rather than setting views directly so callers on any thread go through the handler.
     */
    public void setToolbarVisible(boolean visible) {
        Message message = new Message();
        message.what = MSG_TOGGLE_BAR;
        message.obj = visible;
        handler.sendMessage(message);
    }

    /**
     * Requires context from BaseFragment and the static controller; initViews builds every view,
     * dialog and listener, so nothing else in the fragment may run before this.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flipperContainer = view.findViewById(R.id.fl_browser_container);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        initViews(view);
        controller.refreshAll();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result code 5001 re-reads whether the current book is bookmarked, using the same
        // catalogue key that addBookmark stores.
        if (resultCode == 5001) {
            try {
                String catalogUrl = resolveCatalogUrl(controller.getCurrentTab().getUrl());
                bookmarked = bookmarkDao.isBookmarked(catalogUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up all views, wires them to onClick, creates the chapter adapter and hidden WebView,
     * and ends with initListeners, which needs the views, adapter and WebView created above.
     */
    private void initViews(View view) {

        drawerLayout = view.findViewById(R.id.drawer_layout);
        // The catalogue drawer stays locked closed so it cannot be swiped open; it is only opened
        // from the catalogue button and unlocked while open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        catalogueLayout = view.findViewById(R.id.rl_catalogue);
        ViewGroup.LayoutParams params = catalogueLayout.getLayoutParams();
        // The drawer is the screen width less 36 dp, e.g. 1080 px width at density 3 gives 1080 -
        // 108 = 972 px.
        params.width = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 36);
        catalogueLayout.setLayoutParams(params);
        chapterList = view.findViewById(R.id.rv_chapter);
        catalogueRefreshLayout = view.findViewById(R.id.srL_catalogue);
        catalogueRefreshLayout.setEnableRefresh(false);
        catalogueRefreshLayout.setEnableLoadMore(false);
        catalogueRefreshLayout.setRefreshHeader(new RefreshHeader(BrowserApplication.appContext));
        navLine = view.findViewById(R.id.line_nav);
        chapterSortIcon = view.findViewById(R.id.iv_chapter_sort);
        chapterSortText = view.findViewById(R.id.tv_chapter_sort);
        chapterText = view.findViewById(R.id.tv_chapter);
        chapterSortLayout = view.findViewById(R.id.ll_chapter_sort);
        chapterNavText = view.findViewById(R.id.tv_chapter_nav);
        backWebText = view.findViewById(R.id.tv_back_web);
        loadingChapterLayout = view.findViewById(R.id.ll_loading);
        loadingChapterIcon = view.findViewById(R.id.iv_loading_chapter);
        errorLayout = view.findViewById(R.id.ll_loaded_fair);
        loadingNavText = view.findViewById(R.id.tv_loading_nav);
        catalogueErrorText = view.findViewById(R.id.tv_catalogure_fair);
        catalogueEmptyText = view.findViewById(R.id.tv_catalogure_empty);
        chapterNavText.setOnClickListener(this);
        backWebText.setOnClickListener(this);
        chapterSortLayout.setOnClickListener(this);
        catalogueEmptyText.setOnClickListener(this);
        chapterList.setLayoutManager(new LinearLayoutManager(context));
        chapterAdapter = new ChapterAdapter(context, chapterEntities);
        chapterList.setAdapter(chapterAdapter);
        // Built on the application context and never added to the layout; it exists only to fetch
        // and scrape catalogue pages.
        webView = new MyWebView(BrowserApplication.appContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // Catalogue results come back through JsBridge.setMenuInfo on the name toApp used by the
        // injected script.
        webView.addJavascriptInterface(new JsBridge(), "toApp");
        contentLayout = view.findViewById(R.id.rl_content);
        tipLayout = view.findViewById(R.id.ll_set_tip);
        backgroundPager = view.findViewById(R.id.vp_retain);
        overlayLayout = view.findViewById(R.id.rl_two_DownMenu);
        bottomBarLayout = view.findViewById(R.id.rl_bottom);
        searchText = view.findViewById(R.id.tv_search);
        toolbarLayout = view.findViewById(R.id.ll_bottom_menu);
        view.findViewById(R.id.ll_menu).setOnClickListener(this);
        settingsLayout = view.findViewById(R.id.rl_four_DownMenu);
        searchText.setOnClickListener(this);
        toolbarLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        bottomBarLayout.setOnClickListener(this);
        nightModeIcon = view.findViewById(R.id.iv_night_mode);
        nightModeText = view.findViewById(R.id.tv_night_mode);
        readerSettingText = view.findViewById(R.id.tv_read_setting);
        bookmarkLayout = view.findViewById(R.id.ll_bookmark);
        bookmarkText = view.findViewById(R.id.tv_bookmark);
        bookmarkLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_catalogue).setOnClickListener(this);
        view.findViewById(R.id.ll_bottom_menu_day).setOnClickListener(this);
        view.findViewById(R.id.ll_add_shell).setOnClickListener(this);
        // Shows the tab count from the TabManager on the settings text.
        readerSettingText.setText("" + controller.getTabList().getTabCount());
        nightModeIcon.setBackgroundResource(BrowserApplication.nightMode ? R.drawable.round_blue_bg : R.drawable.novel_bottom_button_bg);
        nightModeIcon.setImageResource(BrowserApplication.nightMode ? R.drawable.novel_day_mode : R.drawable.novel_night_mode);
        nightModeText.setText(BrowserApplication.nightMode ? "夜间" : "日间");
        initThemeViews(view);

        // Night mode keeps the layout's own background; day mode forces white.
        if (!BrowserApplication.nightMode) {
            contentLayout.setBackgroundResource(com.kwad.sdk.R.color.white);
        }
        pagerAdapter = new PagerAdapter2(backgroundResIds, context);
        backgroundPager.setAdapter(pagerAdapter);
        // Attaches a page-flip helper with an accelerating interpolator to the intro carousel.
        new PageFlipHelper(context, new AccelerateInterpolator()).attachTo(backgroundPager);
        initBookmarkDao();
        confirmDialog = new ConfirmDialog(context, BrowserApplication.nightMode);
        initListeners();
    }

    /**
     * Looks up the settings-panel views (themes, font size, spacing, page-turn effect, auto-read,
     * read-aloud) and builds the read-aloud speed list.
     */
    private void initThemeViews(View view) {
        themeButtonOne = view.findViewById(R.id.iv_theme_one);
        themeButtonTwo = view.findViewById(R.id.iv_theme_two);
        themeButtonThree = view.findViewById(R.id.rl_theme_three);
        themeButtonFour = view.findViewById(R.id.rl_theme_four);
        themeCheckOne = view.findViewById(R.id.iv_check_one);
        themeCheckTwo = view.findViewById(R.id.iv_check_two);
        themeCheckThree = view.findViewById(R.id.iv_check_three);
        themeCheckFour = view.findViewById(R.id.iv_check_four);
        themeButtonOne.setOnClickListener(this);
        themeButtonTwo.setOnClickListener(this);
        themeButtonThree.setOnClickListener(this);
        themeButtonFour.setOnClickListener(this);
        view.findViewById(R.id.iv_min).setOnClickListener(this);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        fontSizeText = view.findViewById(R.id.tv_text_size);
        fontSizeText.setText("" + ReadSettings.getInstance().getFontSize());
        smallFontLayout = view.findViewById(R.id.ll_font_small);
        mediumFontLayout = view.findViewById(R.id.ll_font_middle);
        bigFontLayout = view.findViewById(R.id.ll_font_big);
        smallFontLayout.setOnClickListener(this);
        mediumFontLayout.setOnClickListener(this);
        bigFontLayout.setOnClickListener(this);
        coverModeText = view.findViewById(R.id.tv_effect_coverage);
        slideModeText = view.findViewById(R.id.tv_effect_slidingties);
        simulationModeText = view.findViewById(R.id.tv_effect_simulate);
        scrollModeText = view.findViewById(R.id.tv_effect_roll);
        noAnimationModeText = view.findViewById(R.id.tv_effect_no);
        coverModeText.setOnClickListener(this);
        slideModeText.setOnClickListener(this);
        simulationModeText.setOnClickListener(this);
        scrollModeText.setOnClickListener(this);
        noAnimationModeText.setOnClickListener(this);
        autoReadButton = view.findViewById(R.id.tv_auto_read);
        autoReadButton.setOnClickListener(this);
        readNovelLayout = view.findViewById((R.id.rl_readnovel));
        readAloudPlayText = view.findViewById(R.id.tv_read_play);
        readCloseIcon = view.findViewById(R.id.iv_read_close);
        readPlayIcon = view.findViewById(R.id.iv_read_play);
        readSpeedList = view.findViewById(R.id.rv_readspeed);
        readAloudPlayText.setOnClickListener(this);
        readCloseIcon.setOnClickListener(this);
        readPlayIcon.setOnClickListener(this);
        loadTipLayout = view.findViewById(R.id.rl_zb_load);
        loadingLayout = view.findViewById(R.id.ll_loaded);
        loadingIcon = view.findViewById(R.id.iv_loading);
        loadTipLayout.setOnClickListener(this);
        readSpeedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        readSpeedAdapter = new ReadSpeedAdapter(getActivity());
        readSpeedList.setAdapter(readSpeedAdapter);
        List<ReadSpeedBean> readSpeedBeanList = new ArrayList<>();
        // Speed values are tenths of the label: 0.5X gives (int)(10 * 0.5) = 5, 1X gives 10, up to
        // 40 for 4X.
        readSpeedBeanList.add(new ReadSpeedBean("0.5X", false, (int) (10 * 0.5)));
        readSpeedBeanList.add(new ReadSpeedBean("1X", false, 10));
        readSpeedBeanList.add(new ReadSpeedBean("2X", false, 20));
        readSpeedBeanList.add(new ReadSpeedBean("3X", false, 30));
        readSpeedBeanList.add(new ReadSpeedBean("4X", false, 40));
        // Marks the entry whose value equals the saved speed; a saved value outside 5, 10, 20, 30,
        // 40 leaves nothing marked.
        int speed = ReadSettings.getInstance().getReadSpeed();
        for (int i = 0; i < readSpeedBeanList.size(); i++) {
            if (speed == readSpeedBeanList.get(i).getSpeed()) {
                readSpeedBeanList.get(i).setPick(true);
            }
        }
        readSpeedAdapter.setItems(readSpeedBeanList);
    }

    @Override
    public void onClick(View view) {
        // One handler for every clickable view in the layout, dispatched on view id.
        switch (view.getId()) {
            case R.id.ll_menu:
                // Opening settings hides the bottom bar, toolbar, search box and read-aloud
                // button, then animates the settings panel in.
                toolbarLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                readAloudPlayText.setVisibility(View.GONE);
                AnimUtils.animateVisibility(settingsLayout, true);
                CommonUtils.sendEvent(context, "novel_setting");
                break;
            case R.id.ll_add_shell:
                // Adding the book to the shelf stops read-aloud and stores the loader's fiction
                // list and chapter/page positions in the current pageInfos slot, which
                // resumeChapter later restores; pageLoader must exist here.
                if (ReadAloudService.isRunning) {
                    ReadAloudService.stop(getActivity());
                }
                NovelConfig.setNovelCollected(context, true);
                int pageIndex = AppPreferences.getCurrentPosition(context);
                pageInfos.get(pageIndex).setFictionBeanList(pageLoader.getFictionBeans());
                pageInfos.get(pageIndex).setCurChapterPos(pageLoader.getChapterPos());
                pageInfos.get(pageIndex).setCurPagePos(pageLoader.getPagePos());
                controller.getBrowserView().hideSearchBar();
                CommonUtils.sendEvent(context, "novel_label");
                break;
            case R.id.ll_bookmark:
                // Already bookmarked: opens the bookmark history screen on position 1; otherwise
                // adds a row at once and relabels the button.
                if (bookmarked == true) {
                    Intent intent = new Intent();
                    intent.putExtra("position", 1);
                    intent.setClass(context, BookmarkHistoryActivity.class);
                    ((BrowserActivity) context).startActivityForResult(intent, 0);
                } else{
                    addBookmark();
                    Toast.makeText(context, "已成功添加书签", Toast.LENGTH_LONG).show();
                    bookmarkText.setText("书签");
                }
                break;
            case R.id.rl_bottom:
                // The bottom bar itself, when tapped, sets the TabManager to incognito.
                controller.setIncognito(true);
                break;
            case R.id.tv_search:
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                // Pan mode keeps the soft keyboard from resizing the reader while the search UI is
                // up; the search starts with the URL being read.
                WebActionLauncher.openSearch((Activity) context, currentFiction.getCurrentUrl());
                break;
            case R.id.ll_bottom_menu_day:
                // The preference browser_model alternates between day and night with a synchronous
                // commit; a value other than the two leaves the mode unchanged but still reapplies
                // the current colours below.
                if ("day".equals(preferences.getString("browser_model", "day"))) {
                    preferences.edit().putString("browser_model", "night").commit();
                    BrowserApplication.nightMode = true;
                    CommonUtils.sendEvent(context, "novel_daymode");
                } else if ("night".equals(preferences.getString("browser_model", "day"))) {
                    preferences.edit().putString("browser_model", "day").commit();
                    BrowserApplication.nightMode = false;
                    CommonUtils.sendEvent(context, "novel_nightmode");
                }
                nightModeIcon.setBackgroundResource(BrowserApplication.nightMode ? R.drawable.round_blue_bg : R.drawable.novel_bottom_button_bg);
                nightModeIcon.setImageResource(BrowserApplication.nightMode ? R.drawable.novel_day_mode : R.drawable.novel_night_mode);
                nightModeText.setText(BrowserApplication.nightMode ? "夜间" : "日间");
                AppDataManager.getInstance().getConfig().refresh();
                controller.getBrowserView().setSearchQuery(preferences.getString("browser_model", "day"));
                ReadSettings.getInstance().save();
                // Background, loading layer and status bar take the reader background for the new
                // mode; pageView must exist here.
                pageView.setBackground(ReadSettings.getInstance().getBackgroundDrawable(getActivity()));
                loadingLayout.setBackground(ReadSettings.getInstance().getBackgroundDrawable(getActivity()));
                BrowserUtils.applyStatusBarColor((Activity) context, ReadSettings.getInstance().getBackgroundColor());
                if (pageLoader != null) {
                    pageLoader.refreshTheme();
                }
                break;

            case R.id.iv_add:
                // Clicks refused by ClickThrottle return before any change.
                if (!ClickThrottle.isClickAllowed(context)) {
                    return;
                }
                int fontSizeAdd = ReadSettings.getInstance().getFontSize();
                fontSizeAdd += 2;
                // Font size moves in steps of 2 and must stay within 14..40: 38 becomes 40, while
                // 40 would become 42 and is rejected with a toast.
                if (fontSizeAdd > 40) {
                    Toast.makeText(context, "超出调整范围了", Toast.LENGTH_SHORT).show();
                    break;
                }
                applyFontSize(fontSizeAdd);
                break;
            case R.id.iv_min:
                if (!ClickThrottle.isClickAllowed(context)) {
                    return;
                }
                int fontSizeMin = ReadSettings.getInstance().getFontSize();
                fontSizeMin -= 2;
                if (fontSizeMin < 14) {
                    Toast.makeText(context, "超出调整范围了", Toast.LENGTH_SHORT).show();
                    break;
                }
                applyFontSize(fontSizeMin);
                break;
            case R.id.ll_font_small:
                if (!ClickThrottle.isClickAllowed(context)) {
                    return;
                }
                // Spacing presets 1, 2 and 3 map to line/paragraph spacing in selectFontSize.
                selectFontSize(1);
                break;
            case R.id.ll_font_middle:
                if (!ClickThrottle.isClickAllowed(context)) {
                    return;
                }
                selectFontSize(2);
                break;
            case R.id.ll_font_big:
                if (!ClickThrottle.isClickAllowed(context)) {
                    return;
                }
                selectFontSize(3);
                break;
            // Theme buttons pick background index 1..4.
            case R.id.iv_theme_one:
                setThemeColor(1);
                break;
            case R.id.iv_theme_two:
                setThemeColor(2);
                break;
            case R.id.rl_theme_three:
                setThemeColor(3);
                break;
            case R.id.rl_theme_four:
                setThemeColor(4);
                break;
            // Page-turn effects map to modes 0..4; only mode 3 shows the auto-read button.
            case R.id.tv_effect_coverage:
                selectBackgroundMode(0);
                break;
            case R.id.tv_effect_slidingties:
                selectBackgroundMode(1);
                break;
            case R.id.tv_effect_simulate:
                selectBackgroundMode(2);
                break;
            case R.id.tv_effect_roll:
                selectBackgroundMode(3);
                break;
            case R.id.tv_effect_no:
                selectBackgroundMode(4);
                break;
            case R.id.tv_auto_read:
                // Read-aloud and auto-read do not run together: read-aloud is stopped and its
                // panel hidden before the auto-read dialog opens, and the dialog's start callback
                // begins turning.
                if (ReadAloudService.isRunning) {
                    ReadAloudService.stop(getActivity());
                    ViewImageHelper.setViewVisibility(readNovelLayout, View.GONE);
                    ViewImageHelper.setViewVisibility(readCloseIcon, View.GONE);
                    ViewImageHelper.setImageResourceId(readPlayIcon, 2131231681);
                }
                ViewImageHelper.setViewVisibility(settingsLayout, View.GONE);
                autoReadDialog.show();
                BrowserUtils.showCustomToast((Activity) context, "已开启自动阅读");
                CommonUtils.sendEvent(context, "novel_autoreading");
                break;
            case R.id.ll_catalogue:
                // Opening the catalogue ends auto-reading.
                if (autoTurnTimer != null && autoReading) {
                    autoTurnTimer.cancel();
                    autoTurnTimer = null;
                    autoReading = false;
                }
                CommonUtils.sendEvent(context, "novel_catalogue");
                if (TextUtils.isEmpty(currentFiction.getCatalogUrl())) {
                    BrowserUtils.showCustomToast((Activity) context, "未解析到目录");
                } else {
                    // While the drawer is open the status bar takes the catalogue colour; the
                    // drawer listener restores the reader theme when it closes in reading mode.
                    BrowserUtils.applyStatusBarColor((Activity) context, Color.parseColor(BrowserApplication.nightMode ? "#0f1217" : "#FBF6EC"));
                    drawerLayout.openDrawer(Gravity.LEFT);
                    chapterAdapter.setCurrentUrl(currentFiction.getCurrentUrl());
                    chapterAdapter.setTitle(currentFiction.getTitle());
                    chapterAdapter.reload();
                    // A new request is made only when the adapter is empty or holds another book's
                    // catalogue; otherwise the existing list is reused and scrolled to the current
                    // chapter.
                    if (chapterAdapter.getItems() == null || chapterAdapter.getItems().size() == 0 || !chapterAdapter.getCatalogUrl().equals(currentFiction.getCatalogUrl())) {
                        ViewImageHelper.setImageResourceWithGlide(loadingChapterIcon, BrowserApplication.appContext, 2131231483);
                        ViewImageHelper.setViewVisibility(loadingChapterLayout, View.VISIBLE);
                        ViewImageHelper.setViewVisibility(errorLayout, View.GONE);
                        chapterAdapter.setCatalogUrl(currentFiction.getCatalogUrl());
                        // State 0 plus a 20 s delayed message: if no result arrives first, the
                        // handler stops the WebView and shows the network error.
                        chapterLoadState = 0;
                        Message message = new Message();
                        message.what = MSG_CHAPTER_LIST;
                        handler.sendMessageDelayed(message, 20000);
                        webView.loadUrl(currentFiction.getCatalogUrl());
                    } else {
                        for (int index = 0; index < chapterAdapter.getItems().size(); index++) {
                            if (chapterAdapter.getItems().get(index).getLink().equals(currentFiction.getCurrentUrl())) {
                                chapterList.scrollToPosition(index);
                                chapterAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        chapterAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_chapter_sort:
                if (chapterAdapter.getItems() == null || chapterAdapter.getItems().size() == 0) {
                    return;
                }
                // Switching order reverses the adapter in place, swaps the icon and label, and
                // allows pull-to-refresh only in descending order, where older pages are fetched
                // by pulling down.
                if (ascendingOrder) {
                    ViewImageHelper.setImageResourceId(chapterSortIcon, BrowserApplication.nightMode ? R.drawable.read_catalogue_night_reverse : R.drawable.read_catalogue_day_reverse);
                    TextViewUtils.setTextSafely(chapterSortText, "倒序排序");
                    ascendingOrder = false;
                    catalogueRefreshLayout.setEnableRefresh(true);
                } else {
                    ViewImageHelper.setImageResourceId(chapterSortIcon, BrowserApplication.nightMode ? R.drawable.read_catalogue_night_positive : R.drawable.read_catalogue_day_positive);
                    TextViewUtils.setTextSafely(chapterSortText, "正序排序");
                    ascendingOrder = true;
                    catalogueRefreshLayout.setEnableRefresh(false);
                }
                chapterAdapter.reverseItems();
                // Scans the whole list, so with duplicate links the view ends at the last match.
                for (int index = 0; index < chapterAdapter.getItems().size(); index++) {
                    if (chapterAdapter.getItems().get(index).getLink().equals(currentFiction.getCurrentUrl())) {
                        chapterList.scrollToPosition(index);
                    }
                }
                chapterAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_catalogure_empty:
                // The label text selects the action: after a failure it holds the refresh text and
                // retries with a 5 s timeout; after an unsupported catalogue it holds the other
                // label and falls through to leaving for the web catalogue.
                if (catalogueEmptyText.getText().toString().contains("刷新")) {
                    ViewImageHelper.setViewVisibility(loadingChapterLayout, View.VISIBLE);
                    ViewImageHelper.setViewVisibility(errorLayout, View.GONE);
                    chapterAdapter.setCatalogUrl(currentFiction.getCatalogUrl());
                    Message message = new Message();
                    message.what = MSG_CHAPTER_LIST;
                    handler.sendMessageDelayed(message, 5000);
                    webView.loadUrl(currentFiction.getCatalogUrl());
                    return;
                }
                // otherwise go back to the web catalogue
            case R.id.tv_back_web:
                // Leaves reading mode first, then loads the catalogue URL in the tab and sends a
                // click log.
                exitReader();
                drawerLayout.closeDrawer(Gravity.LEFT);
                try {
                    currentTab.load(currentFiction.getCatalogUrl(), null, 0);
                    HttpSender.send(context, ClickLogUtils.getLogUrl(context, "userclickwebcatalogue"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtils.sendEvent(context, "novel_back_webpage");
                break;
            case R.id.tv_chapter_nav:
                // The chosen option's link is loaded in the hidden WebView, so its scraped
                // chapters arrive through the same bridge and handler path; no timeout message is
                // scheduled for this request.
                if (selectList.size() == 0) {
                    return;
                }
                ChapterSelectDialog.show(getActivity(), selectList, new ChapterSelectDialog.ChapterSelectListener() {
                    @Override
                    public void onChapterSelected(ChapterEntity chapter) {
                        webView.loadUrl(chapter.getLink());
                    }
                });
                break;

            case R.id.ll_set_tip:
                CloseListener listener = closeListener;
                if (listener != null) {
                    listener.onCloseRequested();
                }
                break;

            case R.id.rl_zb_load:
                // Tapping the load tip hides it at once through the same message as its 3 s timer.
                Message message = new Message();
                message.what = MSG_HIDE_TIP;
                handler.sendMessage(message);
                break;

            case R.id.tv_read_play:
                // Read-aloud is refused while the service already runs or before a page loader
                // exists.
                if (ReadAloudService.isRunning) {
                    Toast.makeText(context, "朗读正在运行,不能自动翻页", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pageLoader == null) {
                    Toast.makeText(context, "朗读正在运行,不能自动翻页", Toast.LENGTH_SHORT).show();
                    return;
                }
                ViewImageHelper.setViewVisibility(readNovelLayout, View.VISIBLE);
                ViewImageHelper.setViewVisibility(readAloudPlayText, View.GONE);
                handleMediaButton("mediaBtnPlay");
                break;
            case R.id.iv_read_close:
                // Closing read-aloud restores the play button only if the toolbar is on screen,
                // resets the play icon and stops the service.
                ViewImageHelper.setViewVisibility(readNovelLayout, View.GONE);
                ViewImageHelper.setViewVisibility(readCloseIcon, View.GONE);
                if (toolbarLayout.getVisibility() == View.VISIBLE) {
                    ViewImageHelper.setViewVisibility(readAloudPlayText, View.VISIBLE);
                }
                ViewImageHelper.setImageResourceId(readPlayIcon, 2131231681);
                ReadAloudService.stop(getContext());
                break;
            case R.id.iv_read_play:
                handleMediaButton("mediaBtnPlay");
                break;
            default:
                break;
        }
    }

    private String resolveCatalogUrl(String fallbackUrl) {
        try {
            String catalogUrl = currentFiction.getCatalogUrl();
            if (!TextUtils.isEmpty(catalogUrl) && catalogUrl.toLowerCase().startsWith("http")) {
                return catalogUrl;
            }
            return fallbackUrl.substring(0, fallbackUrl.lastIndexOf("/"));
        } catch (Exception e) {
            return fallbackUrl;
        }
    }

    /**
     * Loader report: code 1 means no next chapter and marks the loader's autoReadPending; code 2
     * asks for a retry on the next stuck report. Every code re-arms needsRefresh.
     */
    public void setAutoReadPending(int code) {
        needsRefresh = true;
        switch (code) {
            case 1:
                noNextChapter = true;
                pageLoader.autoReadPending = true;
                break;
            case 2:
                retryLoading = true;
                break;
        }
    }

    /**
     * Picks one toast in priority order: no next chapter, retry (which also reloads the fiction
     * once and clears the retry flag), or still loading when neither menu is visible. Each kind is
     * shown at most once per 2000 ms.
     */
    public void showStatusToast() {
        if (noNextChapter) {
            if (System.currentTimeMillis() - lastNoChapterToastTime > 2000) {
                MessageUtils.showMessage(context, "没有下一章了", 1);
                lastNoChapterToastTime = System.currentTimeMillis();
            }
        } else if (retryLoading) {
            if (System.currentTimeMillis() - lastRetryToastTime > 2000) {
                MessageUtils.showMessage(context, "加载失败,正在重试", 1);
                lastRetryToastTime = System.currentTimeMillis();
                retryLoading = false;
                reloadCurrentFiction();
            }
        } else {
            if (toolbarLayout.getVisibility() != View.VISIBLE && settingsLayout.getVisibility() != View.VISIBLE) {
                if (System.currentTimeMillis() - lastLoadingToastTime > 2000) {
                    MessageUtils.showMessage(context, "仍在努力加载中", 1);
                    lastLoadingToastTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Page change callback. Reaching page 0 with no current chapter triggers a reload of the
     * fiction and, if bookmarked, writes the bookmark again.
     */
    @Override
    public void onPageStateChanged(int chapterIndex, int pageIndex, int pageCount, boolean isLast) {
        if (pageIndex == 0 && pageLoader.getCurrentChapter() == null) {
            reloadCurrentFiction();
            if (bookmarked) {
                addBookmark();
            }
        }

        // While read-aloud runs, landing on the last page or page 0 restarts reading with the new
        // page text instead of continuing.
        if (ReadAloudService.isRunning) {
            if (isLast) {
                startReadAloud();
                return;
            }
            if (pageIndex == 0) {
                startReadAloud();
                return;
            }
        }
        // An activity intent flagged readAloud starts reading once a page exists; the flag is
        // cleared first so later page changes do not start it again.
        if (getActivity().getIntent().getBooleanExtra("readAloud", false)
                && pageIndex >= 0 && pageLoader.getCurrentPage() != null) {
            getActivity().getIntent().putExtra("readAloud", false);
            handleMediaButton("mediaBtnPlay");
        }
    }

    /**
     * Registering the listener also shows the intro tip, which starts the carousel outside reading
     * mode.
     */
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
        showTipLayout();
    }

    @Override
    public void onPageProgress(int progress) {
    }

    @Override
    public void onPageCleared() {
    }

    /**
     * Loader reports that loading is taking long; the toast choice is made in showStatusToast.
     */
    @Override
    public void onLoadingStuck() {
        showStatusToast();
    }

    @Override
    public void onReadAloudDone() {
    }

    /**
     * True only after the service reported the start of the current text, so progress numbers from
     * an earlier text are ignored.
     */
    boolean readAloudStarted = false;

    /**
     * Last status posted by the service; handleMediaButton decides between pause, resume and start
     * from it.
     */
    private ReadAloudService.Status readAloudStatus = ReadAloudService.Status.STOP;

    /**
     * Resets the started flag, then starts the service with the loader's current reading text and
     * page count; text rejected by ReadAloudTextUtils.isValidText starts nothing.
     */
    private void startReadAloud() {
        readAloudStarted = false;
        String content = pageLoader != null ? pageLoader.getReadingText() : null;
        if (pageLoader != null && ReadAloudTextUtils.isValidText(content)) {
            ReadAloudService.start(getActivity(), Boolean.FALSE, content, "XXXXX", "XXXXX", pageLoader.getPageCount());
        }
    }

    /**
     * EventBus events from the read-aloud service, delivered on the main thread: the start offset
     * in the text and then the running position, both forwarded to the loader so it can track the
     * spoken text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(BundleEvent event) {
        Bundle bundle = event.getBundle();
        String action = event.getTag();
        switch (action) {
            case "readAloudStart":
                int start = bundle.getInt("readAloudStart", 0);
                readAloudStarted = true;
                if (pageLoader != null) {
                    pageLoader.startReadAloud(start);
                }
                break;
            case "readAloudNumber":
                int number = bundle.getInt("readAloudNumber", 0);
                if (pageLoader != null && readAloudStarted) {
                    pageLoader.setReadAloudNumber(number);
                }
                break;
        }
    }

    /**
     * Shows the load tip and hides it after 3 s; the hide also records the user action flag.
     */
    @Override
    public void showLoadTip() {
        ViewImageHelper.setViewVisibility(loadTipLayout, View.VISIBLE);
        Message message = new Message();
        message.what = MSG_HIDE_TIP;
        handler.sendMessageDelayed(message, 3000);
    }


    /**
     * Stores the page-turn mode, highlights its button, shows the auto-read button only for mode
     * 3, and applies the mode to the loader if one exists.
     */
    private void selectBackgroundMode(int mode) {
        PageAnimation.Mode.getAllPageMode();
        ReadSettings.getInstance().setPageMode(mode);
        switch (mode) {
            case 0:
                coverModeText.setBackgroundResource(R.drawable.round_blue_bg);
                slideModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                simulationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                scrollModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                noAnimationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                ViewImageHelper.setViewVisibility(autoReadButton, View.INVISIBLE);
                break;
            case 1:
                coverModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                slideModeText.setBackgroundResource(R.drawable.round_blue_bg);
                simulationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                scrollModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                noAnimationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                ViewImageHelper.setViewVisibility(autoReadButton, View.INVISIBLE);
                break;
            case 2:
                coverModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                slideModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                simulationModeText.setBackgroundResource(R.drawable.round_blue_bg);
                scrollModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                noAnimationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                ViewImageHelper.setViewVisibility(autoReadButton, View.INVISIBLE);
                break;
            case 3:
                coverModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                slideModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                simulationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                scrollModeText.setBackgroundResource(R.drawable.round_blue_bg);
                noAnimationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                ViewImageHelper.setViewVisibility(autoReadButton, View.VISIBLE);
                break;
            case 4:
                coverModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                slideModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                simulationModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                scrollModeText.setBackgroundResource(R.drawable.novel_oval_gray_background);
                noAnimationModeText.setBackgroundResource(R.drawable.round_blue_bg);
                ViewImageHelper.setViewVisibility(autoReadButton, View.INVISIBLE);
                break;
            default:
                break;
        }
        if (null != pageLoader) {
            pageLoader.setPageAnimation(PageAnimation.Mode.getPageMode(ReadSettings.getInstance().getPageMode()));
        }
    }

    private void selectFontSize(int size) {
        float lineSpacing, paragraphSpacing;
        switch (size) {
            case 1:
                lineSpacing = 1.8f;
                paragraphSpacing = 2.0f;
                smallFontLayout.setBackgroundResource(R.drawable.round_blue_bg);
                mediumFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                bigFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                break;
            case 2:
                lineSpacing = 1.2f;
                paragraphSpacing = 2.0f;
                smallFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                mediumFontLayout.setBackgroundResource(R.drawable.round_blue_bg);
                bigFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                break;
            case 3:
                lineSpacing = 0.6f;
                paragraphSpacing = 3.0f;
                smallFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                mediumFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                bigFontLayout.setBackgroundResource(R.drawable.round_blue_bg);
                break;
            default:
                lineSpacing = 1.2f;
                paragraphSpacing = 2.0f;
                smallFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                mediumFontLayout.setBackgroundResource(R.drawable.round_blue_bg);
                bigFontLayout.setBackgroundResource(R.drawable.novel_oval_gray_background);
                break;
        }
        ReadSettings.getInstance().setLineSpacing(lineSpacing);
        ReadSettings.getInstance().setParagraphSpacing(paragraphSpacing);
        if (pageLoader != null) {
            pageLoader.refresh();
        }
    }

    /**
     * Stores and displays the size, then refreshes the loader so the text is laid out again; range
     * checks are done by the callers.
     */
    private void applyFontSize(int fontSize) {
        ReadSettings.getInstance().setFontSize(fontSize);
        fontSizeText.setText("" + fontSize);
        if (pageLoader != null) {
            pageLoader.refresh();
        }
    }

    /**
     * Stores the background index, shows the check mark on the matching button only (index outside
     * 1..4 shows none), saves settings and applies the background to the page, the loading layer
     * and the status bar. Exceptions are only printed.
     */
    private void setThemeColor(int index) {
        try {
            ReadSettings.getInstance().setBackgroundIndex(index);
            themeCheckOne.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
            themeCheckTwo.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
            themeCheckThree.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
            themeCheckFour.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
            ReadSettings.getInstance().save();
            if (pageView != null) {
                pageView.setBackground(ReadSettings.getInstance().getBackgroundDrawable(getActivity()));
            }
            loadingLayout.setBackground(ReadSettings.getInstance().getBackgroundDrawable(getActivity()));
            BrowserUtils.applyStatusBarColor((Activity) context, ReadSettings.getInstance().getBackgroundColor());
            if (pageLoader != null) {
                pageLoader.refreshTheme();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires dialog, adapter, drawer, pager, refresh, scroll, chapter-click and WebView listeners;
     * must run after initViews has created those objects.
     */
    private void initListeners() {
        autoReadDialog = new AutoReadDialog(getActivity(), new AutoReadDialog.AutoReadDialogListener() {
            @Override
            public void dismiss() {
                autoReading = false;
                menuVisible = false;
                if (autoTurnTimer != null) {
                    autoTurnTimer.cancel();
                    autoTurnTimer = null;
                }
                BrowserUtils.showCustomToast((Activity) context, "已退出自动阅读");
            }

            @Override
            public void show() {
                if (autoTurnTimer != null) {
                    autoTurnTimer.cancel();
                    autoTurnTimer = null;
                }
            }

            @Override
            public void onSpeedSelected(int speedLevel) {
                switch (speedLevel) {
                    case 0:
                        autoTurnInterval = 900;
                        break;
                    case 1:
                        autoTurnInterval = 700;
                        break;
                    case 2:
                        autoTurnInterval = 500;
                        break;
                    case 3:
                        autoTurnInterval = 300;
                        break;
                    case 4:
                        autoTurnInterval = 200;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAutoReadStart() {
                if (autoTurnTimer == null) {
                    startAutoTurn();
                }
            }
        });

        readSpeedAdapter.setOnItemClickListener(new ListCallbacks.ItemClickListener<ReadSpeedBean>() {
            @Override
            public void onItemClick(ReadSpeedBean item, int index) {
                // Marks only the tapped speed, stores its value, then pauses and resumes the
                // service.
                List<ReadSpeedBean> list = readSpeedAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPick(false);
                }
                list.get(index).setPick(true);
                readSpeedAdapter.notifyDataSetChanged();
                ReadSettings.getInstance().setReadSpeed(item.getSpeed());
                ReadAloudService.pause(getActivity());
                ReadAloudService.resume(getActivity());
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // A slide offset of 0 means the drawer is fully closed: the lock is restored, and
                // in reading mode applyTheme resets colours including the status bar changed when
                // the catalogue opened.
                if (NovelConfig.novelMode && slideOffset == 0) {
                    applyTheme();
                }
                if (slideOffset == 0) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Unlocked while open so the user can swipe the drawer shut.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        backgroundPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each carousel selection, manual or automatic, schedules the next auto-turn after
                // DELAY_MS.
                currentPageIndex = position;
                handler.sendEmptyMessageDelayed(MSG_AUTO_TURN, DELAY_MS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        catalogueRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh, only enabled in descending order, fetches the next catalogue
                // page; the handler prepends it while the layout is refreshing.
                webView.loadUrl(nextPageUrl);
            }
        });

        chapterList.addOnScrollListener(new ScrollEndListener() {
            @Override
            public void onScrollEnd() {
                // Reaching the list end fetches the next catalogue page with loadingMore set, or
                // marks the list finished (state 3) when there is none.
                if (TextUtils.isEmpty(nextPageUrl)) {
                    chapterAdapter.setLoadState(3);
                } else {
                    loadingMore = true;
                    chapterAdapter.setLoadState(1);
                    webView.loadUrl(nextPageUrl);
                }
            }
        });

        chapterAdapter.setChapterClickListener(new ChapterAdapter.ChapterClickListener() {
            @Override
            public void onChapterClick(int position) {
                // Choosing a chapter releases the current loader, toggles the drawer and asks the
                // tab to load the chapter, subject to the needsRefresh gate in loadChapter.
                retryLoading = false;
                pageLoader.release();
                DrawerLayout mDrawerLayout = drawerLayout;
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                loadChapter(chapterEntities.get(position));
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ignores finish events before progress reaches 100, so the script runs once per
                // fully loaded page.
                if (webView.getProgress() < 100) {
                    return;
                }
                webView.evaluateJavascript("function getMenuInfo() {\n" +
                        "    var listUrl = document.URL;\n" +
                        "    var pageHtml = document.body.innerHTML;\n" +
                        "    var checkurl = \"\";\n" +
                        "    var checkurllRegex = /<a([^>]*)href=\"([^\"]*)\"([^>]*)>(查看|&gt;&gt;|)(更多章节|目录|完整目录|全部章节列表|全部章节目录|章节列表|更多\\.\\.\\.|全文免费阅读|完整章节目录)/ig;\n" +
                        "    var checkurlValue = checkurllRegex.exec(pageHtml);\n" +
                        "    if (checkurlValue != null) {\n" +
                        "        checkurl = checkurlValue[2];\n" +
                        "    } else {\n" +
                        "        checkurllRegex = /<a([^>]*)href=\"([^\"]*)all.html\"([^>]*)>([^>]*)(全部|章节|目录)/ig;\n" +
                        "        checkurlValue = checkurllRegex.exec(pageHtml);\n" +
                        "        if (checkurlValue != null) {\n" +
                        "            checkurl = checkurlValue[2] + \"all.html\";\n" +
                        "        } else {\n" +
                        "            checkurllRegex = /<a([^>]*)href=\"([^\"]*)\"([^>]*)>(?:[^](?!<\\/a>))*全部章节/ig;\n" +
                        "            checkurlValue = checkurllRegex.exec(pageHtml);\n" +
                        "            if (checkurlValue != null) {\n" +
                        "                checkurl = checkurlValue[2];\n" +
                        "            }\n" +
                        "        }\n" +
                        "    }\n" +
                        "    if (checkurl != \"\" && checkurl.indexOf(\"#\") != 0 && checkurl.toLowerCase().indexOf(\"javascript:\") != 0) {\n" +
                        "        checkurl = getFullUrl(listUrl, checkurl);\n" +
                        "        if (checkurl != listUrl) {\n" +
                        "            console.log(checkurl);\n" +
                        "            window.location.replace(checkurl);\n" +
                        "            return;\n" +
                        "        }\n" +
                        "    }\n" +
                        "\n" +
                        "    var chapterObj;\n" +
                        "    var aLength = 0;\n" +
                        "    var theLength = 0;\n" +
                        "    var allElement = document.querySelectorAll(\"ul,dl,ol,div\");\n" +
                        "    for (var i = 0; i < allElement.length; i++) {\n" +
                        "        if (allElement[i].nodeName == \"DIV\" && allElement[i].querySelectorAll(\"ul,dl,ol,div\").length > 0) {\n" +
                        "        } else {\n" +
                        "            aLength = allElement[i].querySelectorAll(\"a\").length;\n" +
                        "            if (aLength > theLength) {\n" +
                        "                theLength = aLength;\n" +
                        "                chapterObj = allElement[i];\n" +
                        "            }\n" +
                        "        }\n" +
                        "    }\n" +
                        "\n" +
                        "    if (chapterObj) {\n" +
                        "        var chapter = \"\";\n" +
                        "        var aTitle = \"\";\n" +
                        "        var aLink = \"\";\n" +
                        "        var aObj = chapterObj.querySelectorAll(\"a\");\n" +
                        "        for (var i = 0; i < aObj.length; i++) {\n" +
                        "            try {\n" +
                        "                aTitle = aObj[i].innerHTML.replace(/<([^>]*)>/g, \"\").replace(/\\r|\\n|\\t|  /g, \"\");\n" +
                        "                aLink = aObj[i].getAttribute(\"href\");\n" +
                        "                if (aTitle == \"\" || /返回([\\s\\S]*?)(简介|封面)/.test(aTitle) || aLink == \"\" || aLink.indexOf(\"#\") == 0 || aLink.toLowerCase().indexOf(\"javascript:\") == 0) {\n" +
                        "                } else {\n" +
                        "                    chapter += \"{\\\"title\\\":\\\"\" + encodeURIComponent(aTitle) + \"\\\",\\\"link\\\":\\\"\" + getFullUrl(listUrl, aLink) + \"\\\"},\";\n" +
                        "                }\n" +
                        "            } catch (e) { }\n" +
                        "        }\n" +
                        "        if (chapter != \"\") {\n" +
                        "            chapter = chapter.substring(0, chapter.length - 1);\n" +
                        "        }\n" +
                        "\n" +
                        "        var nexturl = \"\";\n" +
                        "        var nexturlRegex = /<a([^>]*)href=\"([^\"]*)\"([^>]*)>下一页/ig;\n" +
                        "        var nexturlValue = nexturlRegex.exec(pageHtml);\n" +
                        "        if (nexturlValue != null) {\n" +
                        "            nexturl = getFullUrl(listUrl, nexturlValue[2]).replace(/&amp;/g, \"&\");\n" +
                        "        }\n" +
                        "        if (nexturl == listUrl) {\n" +
                        "            nexturl = \"\";\n" +
                        "        }\n" +
                        "\n" +
                        "        var select = \"\";\n" +
                        "        var selectRegex = /<option([^>]*)value=\"([^\"]*)\"([^>]*)>([\\s\\S]*?)<\\/option>/ig;\n" +
                        "        while (tempR = selectRegex.exec(pageHtml)) {\n" +
                        "            if (tempR[4] != \"\" && tempR[2].length > 5 && select.indexOf(\"\\\"\" + getFullUrl(listUrl, tempR[2]) + \"\\\"\") == -1) {\n" +
                        "                select += \"{\\\"title\\\":\\\"\" + encodeURIComponent(tempR[4]) + \"\\\",\\\"link\\\":\\\"\" + getFullUrl(listUrl, tempR[2]) + \"\\\"},\";\n" +
                        "            }\n" +
                        "        }\n" +
                        "        if (select != \"\") {\n" +
                        "            select = select.substring(0, select.length - 1);\n" +
                        "        }\n" +
                        "        toApp.setMenuInfo(\"{\\\"chapter\\\":[\" + chapter + \"],\\\"next\\\":\\\"\" + nexturl + \"\\\",\\\"select\\\":[\" + select + \"],\\\"pagetitle\\\":\\\"\" + document.title + \"\\\"}\")\n" +
                        "    } else {\n" +
                        "        toApp.setMenuInfo(\"{\\\"chapter\\\":[],\\\"next\\\":\\\"\\\",\\\"select\\\":[],\\\"pagetitle\\\":\\\"\" + document.title + \"\\\"}\")\n" +
                        "    }\n" +
                        "}\n" +
                        "function getFullUrl(listUrl, url) {\n" +
                        "    if (url.toLowerCase().indexOf(\"http\") == 0) {\n" +
                        "        return url;\n" +
                        "    }\n" +
                        "    if (url.indexOf(\"//\") == 0) {\n" +
                        "        var tempArr = listUrl.split(\"://\");\n" +
                        "        return tempArr[0] + \":\" + url;\n" +
                        "    } else if (url.indexOf(\"/\") == 0) {\n" +
                        "        var tempArr = listUrl.split(\"://\");\n" +
                        "        return tempArr[0] + \"://\" + tempArr[1].substring(0, tempArr[1].indexOf(\"/\")) + url;\n" +
                        "    } else if (url.indexOf(\"./\") == 0) {\n" +
                        "        url = url.substring(2);\n" +
                        "    }\n" +
                        "    return listUrl.substring(0, listUrl.lastIndexOf(\"/\") + 1) + url;\n" +
                        "}getMenuInfo();", null);
            }
        });
    }

    /**
     * Used while auto-reading so the menu tap opens or closes the auto-read dialog.
     */
    private void toggleAutoReadDialog() {
        if (autoReadDialog.isShowing()) {
            autoReadDialog.cancel();
        } else {
            autoReadDialog.show();
        }
    }

    /**
     * Shows the menu when the bottom bar is gone, otherwise hides it.
     */
    private void toggleToolbar() {
        if (bottomBarLayout.getVisibility() == View.GONE) {
            setMenuState(1);
        } else {
            setMenuState(0);
        }
    }

    //更新播放状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upAloudState(ReadAloudService.Status state) {
        // Stores the status for handleMediaButton and updates the read-aloud panel: pause shows
        // play icon and close button, play shows the speed list.
        readAloudStatus = state;
        switch (state) {
            case PAUSE:
                ViewImageHelper.setImageResourceId(readPlayIcon, 2131231680);
                ViewImageHelper.setViewVisibility(readAloudPlayText, View.GONE);
                ViewImageHelper.setViewVisibility(readSpeedList, View.INVISIBLE);
                ViewImageHelper.setViewVisibility(readCloseIcon, View.VISIBLE);
                break;
            case PLAY:
                ViewImageHelper.setImageResourceId(readPlayIcon, 2131231681);
                ViewImageHelper.setViewVisibility(readAloudPlayText, View.GONE);
                ViewImageHelper.setViewVisibility(readCloseIcon, View.GONE);
                ViewImageHelper.setViewVisibility(readSpeedList, View.VISIBLE);
                break;
            case NEXT:
                // NEXT: with no loader, or a loader not yet loaded, the service stops; in the
                // latter case a Timer polls every 300 ms and restarts reading when the loader is
                // loaded, giving up after about 11 polls (roughly 3.3 s) and resetting the
                // counter.
                if (pageLoader == null) {
                    ReadAloudService.stop(getActivity());
                } else {
                    if (!pageLoader.isLoaded()) {
                        ReadAloudService.stop(getActivity());
                        ViewImageHelper.setViewVisibility(readNovelLayout, View.GONE);
                        ViewImageHelper.setViewVisibility(readAloudPlayText, View.VISIBLE);
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (loopCount > 10) {
                                    timer.cancel();
                                    loopCount = 0;
                                } else {
                                    loopCount++;
                                    String message = "run:循环执行 " + loopCount + "次";
                                    if (pageLoader.isLoaded()) {
                                        timer.cancel();
                                        startReadAloud();
                                        loopCount = 0;
                                    }
                                }
                            }
                        }, 300, 300);
                    }
                }
                break;
            default:
                // Other statuses reset the page offsets and redraw so highlighted read-aloud text
                // is cleared.
                pageView.setPageOffset(0);
                pageView.invalidate();
                pageView.setPageOffset(-1);
                pageView.setPageOffset(1);
                pageView.invalidate();
                break;
        }
    }

    /**
     * When the service is not running the status is forced to STOP and the manager initialised, so
     * the default branch starts reading. Playing plus play pauses; paused plus play resumes;
     * paused plus next turns a page then resumes; prev sends service actions and resets the play
     * or pause state.
     */
    public void handleMediaButton(String buttonCode) {
        if (!ReadAloudService.isRunning) {
            readAloudStatus = ReadAloudService.Status.STOP;
            ReadAloudManager.initialize(getActivity());
        }
        switch (readAloudStatus) {
            case PLAY:
                switch (buttonCode) {
                    case "mediaBtnPlay":
                        ReadAloudService.pause(getActivity());
                        break;
                    case "mediaBtnNext":
                        if(pageLoader != null) {
                            pageLoader.isLoaded();
                        }
                        break;
                    case "mediaBtnPrev":
                        ReadAloudService.sendAction(getContext(), 10);
                        ReadAloudService.resetPlayState(getActivity());
                        break;
                }
                break;
            case PAUSE:
                switch (buttonCode) {
                    case "mediaBtnPlay":
                        ReadAloudService.resume(getActivity());
                        break;
                    case "mediaBtnNext":
                        if (pageLoader != null) {
                            pageLoader.nextPage();
                        }
                        ReadAloudService.resume(getActivity());
                        break;
                    case "mediaBtnPrev":
                        ReadAloudService.sendAction(getContext(), 361);
                        ReadAloudService.resetPauseState(getActivity());
                        break;
                }
                break;
            default:
                startReadAloud();
                break;
        }
    }

    /**
     * Opens the writable bookmark database; if it returns null the DAO is left unchanged, and
     * openReader tries again when it is still null.
     */
    private void initBookmarkDao() {
        SQLiteDatabase database = BookmarkDatabase.getInstance(context).getWritableDatabase();
        if (database == null) {
            return;
        }
        bookmarkDao = new BookmarkDao(database, context);
    }

    public void reloadBookmarkDao() {
        initBookmarkDao();
    }

    /**
     * With showPrompt the exit confirmation is shown and nothing else happens. Otherwise reading
     * mode is torn down: catalogue cleared, drawer closed, slot marked as not in reading mode and
     * the tab told to exit (only when fromExit and the slot exists), status bar and background
     * reset, flags cleared and the carousel tip shown again.
     */
    public void closeReader(boolean showPrompt, boolean fromExit) {
        if (autoTurnTimer != null) {
            autoTurnTimer.cancel();
            autoTurnTimer = null;
            autoReading = false;
        }
        if (showPrompt) {
            showBookmarkPrompt();
        } else {
            if (chapterAdapter != null) {
                chapterAdapter.clear();
            }
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            if (currentTab != null && fromExit) {
                int pageIndex = AppPreferences.getCurrentPosition(context);
                if (pageIndex <= pageInfos.size() - 1) {
                    pageInfos.get(pageIndex).setShowNovel(false);
                    currentTab.exitNovel();
                    onNovelExited();
                }
            }
            overlayLayout.setVisibility(View.GONE);
            BrowserUtils.setDefaultStatusBar((Activity) context);
            contentLayout.setBackgroundResource(com.kwad.sdk.R.color.white);
            bookmarked = false;
            NovelConfig.novelMode = false;
            if (retryLoading) {
                retryLoading = false;
            }
            // Fullscreen is restored only for an exit, and only when the application flag
            // isUpdated is set.
            if (BrowserApplication.isUpdated && fromExit) {
                FullScreenUtils.restoreFullscreen(context);
            }
            handler.removeMessages(MSG_AUTO_TURN);
            showTipLayout();

            controller.resume();
            chapterAdapter.clear();

            // Every teardown opens the feedback launcher; its callback starts the feedback screen
            // with the URL that was being read.
            WebActionLauncher.openFeedback((Activity) context, "", 4, new WebActionLauncher.FeedbackListener() {
                @Override
                public void onFeedback() {
                    Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                    intent.putExtra("recentlyurl", currentFiction.getCurrentUrl());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Methods called from the hidden WebView's script; they run on a WebView background thread, so
     * results are posted to the handler.
     */
    class JsBridge {
        @JavascriptInterface
        public void setMenuInfo(String menuInfo) {
            Message message = new Message();
            message.obj = menuInfo;
            message.what = MSG_CHAPTER_LIST;
            // The first result moves the state from 0 to 1; a result arriving while the state is
            // already 1 or 2 sets 2, so the handler shows the error path for it.
            chapterLoadState = chapterLoadState == 0 ? 1 : 2;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendTranscodeWordless(String url) {
            try {
                // Reports a transcode URL to the log endpoint with the URL form-encoded as UTF-8;
                // failures are only printed.
                HttpSender.send(context, CommonUtils.logUrl + "transcodewordless?url=" + URLEncoder.encode(url, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void reloadNextChapter() {
            currentTab.reloadChapter();
        }

        @JavascriptInterface
        public void loadNextpage() {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds a flipper that attachFlipper stored before the container existed.
        if (flipper != null) {
            flipperContainer.addView(flipper);
        }
    }

    /**
     * Stores the shared tab objects in static fields before creating the fragment; the fragment
     * relies on them from onViewCreated onward.
     */
    public static NovelReaderFragment newInstance(BrowserUiController uiController, TabManager manager) {
        tabManager = uiController;
        controller = manager;
        return new NovelReaderFragment();
    }

    /**
     * Reapplies day or night colours to the menu and catalogue views, then re-selects the stored
     * background so page, loading layer and status bar match the reader theme.
     */
    public void applyTheme() {
        readerSettingText.setText("" + controller.getTabList().getTabCount());
        nightModeIcon.setBackgroundResource(BrowserApplication.nightMode ? R.drawable.round_blue_bg : R.drawable.novel_bottom_button_bg);
        nightModeIcon.setImageResource(BrowserApplication.nightMode ? R.drawable.novel_day_mode : R.drawable.novel_night_mode);
        nightModeText.setText(BrowserApplication.nightMode ? "夜间" : "日间");
        themeButtonOne.setBackgroundResource(BrowserApplication.nightMode ? 2131231318 : 2131231317);
        themeButtonTwo.setBackgroundResource(BrowserApplication.nightMode ? 2131231321 : 2131231320);
        themeButtonThree.setBackgroundResource(BrowserApplication.nightMode ? 2131231323 : 2131231322);
        themeButtonFour.setBackgroundResource(BrowserApplication.nightMode ? 2131231325 : 2131231324);
        navLine.setBackgroundResource(BrowserApplication.nightMode ? 2131099753 : R.color.color_E8E3DA);
        backWebText.setTextColor(context.getResources().getColor(BrowserApplication.nightMode ? 2131100074 : R.color.tv_title_color));
        chapterNavText.setTextColor(context.getResources().getColor(BrowserApplication.nightMode ? 2131100074 : R.color.tv_title_color));
        backWebText.setBackgroundResource(BrowserApplication.nightMode ? R.drawable.shape_chapterweb_back_night : R.drawable.shape_chapterweb_back);
        chapterNavText.setBackgroundResource(BrowserApplication.nightMode ? R.drawable.shape_chapterweb_back_night : R.drawable.shape_chapterweb_back);
        chapterText.setTextColor(context.getResources().getColor(BrowserApplication.nightMode ? R.color.fiction_frame_tx1_n : R.color.tv_title_color));
        chapterSortText.setTextColor(context.getResources().getColor(BrowserApplication.nightMode ? 2131100074 : R.color.tv_title_color));
        if (ascendingOrder) {
            ViewImageHelper.setImageResourceId(chapterSortIcon, BrowserApplication.nightMode ? R.drawable.read_catalogue_night_reverse : R.drawable.read_catalogue_day_reverse);
        } else {
            ViewImageHelper.setImageResourceId(chapterSortIcon, BrowserApplication.nightMode ? R.drawable.read_catalogue_night_positive : R.drawable.read_catalogue_day_positive);
        }
        setThemeColor(ReadSettings.getInstance().getBackgroundIndex());
        applyTextColors();
    }

    /**
     * Animates the tip only outside reading mode and while the tip is logically shown.
     */
    public void setTipVisible(boolean visible) {
        if (!NovelConfig.novelMode && chapterListVisible) {
            AnimUtils.animateVisibility(tipLayout, visible);
        }
    }

    private void applyTextColors() {
        int color = context.getResources().getColor(BrowserApplication.nightMode ? 2131099874 : 2131099875);
        loadingNavText.setTextColor(color);
        catalogueEmptyText.setTextColor(color);
        catalogueErrorText.setTextColor(color);
    }

    /**
     * Outside reading mode shows the tip, reloads the four carousel pictures at page 0 and starts
     * auto-turning after 2 s, cancelling any pending turn first.
     */
    private void showTipLayout() {
        if (!NovelConfig.novelMode) {
            tipLayout.setVisibility(View.VISIBLE);
            chapterListVisible = true;
            resetPageBackgrounds();
            handler.removeMessages(MSG_AUTO_TURN);
            handler.sendEmptyMessageDelayed(MSG_AUTO_TURN, 2000);
        }
    }

    /**
     * Hides the tip only if visible, empties the carousel and cancels pending auto-turns.
     */
    public void hideTipLayout() {
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
            chapterListVisible = false;
            backgroundResIds.clear();
            pagerAdapter.setItems(backgroundResIds);
            handler.removeMessages(MSG_AUTO_TURN);
        }
    }

    /**
     * Loading four pictures gives the carousel limit of 8 used by the auto-turn message.
     */
    private void resetPageBackgrounds() {
        backgroundResIds.clear();
        backgroundResIds.add(R.drawable.fiction_read_img0);
        backgroundResIds.add(R.drawable.fiction_read_img1);
        backgroundResIds.add(R.drawable.fiction_read_img2);
        backgroundResIds.add(R.drawable.fiction_read_img3);
        pagerAdapter.setItems(backgroundResIds);
        backgroundPager.setCurrentItem(0, false);
    }

    /**
     * State 1 shows the menu, anything else hides it and first sends analytics for changed
     * background, font size or line spacing. The settings panel is always animated out; if it is
     * still visible afterwards the bottom menu stays hidden.
     */
    private void setMenuState(int state) {
        boolean show = state == 1;
        if (state != 1) {
            if (backgroundChanged) {
                backgroundChanged = false;
                if (BrowserApplication.nightMode) {
                    CommonUtils.sendEventWithValue(context, "novel_night_background", "背景" + NovelConfig.getBackgroundIndex(context));
                } else {
                    CommonUtils.sendEventWithValue(context, "novel_day_background", "背景" + NovelConfig.getBackgroundIndex(context));
                }
            }
            if (fontSizeChanged) {
                fontSizeChanged = false;
                CommonUtils.sendEventWithValue(context, "novel_revise_fontsize", "字号" + NovelConfig.getFontSizeValue(context));
            }
            if (lineSpacingChanged) {
                lineSpacingChanged = false;
                CommonUtils.sendEventWithValue(context, "novel_revise_rowspacing", "行高" + NovelConfig.getLineSpacingValue(context));
            }
        }
        menuVisible = show;
        AnimUtils.animateVisibility(settingsLayout, false);
        if (settingsLayout.getVisibility() == View.VISIBLE) {
            menuVisible = false;
            return;
        }
        AnimUtils.slideVisible(bottomBarLayout, menuVisible);
        AnimUtils.animateTextView(context, searchText, menuVisible, this);
        AnimUtils.animateVisibility(toolbarLayout, menuVisible);
        // The read-aloud button is animated only above Android M, matching openReader, which sets
        // it only on those versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            AnimUtils.fadeVisible(readAloudPlayText, menuVisible);
        }
    }

    /**
     * Stores a bookmark keyed by the catalogue URL from resolveCatalogUrl, with the tab's URL and
     * title; openReader and onActivityResult look rows up by the same key. Failures are printed
     * and reported without changing bookmarked.
     */
    private void addBookmark() {
        try {
            String currentUrl = controller.getCurrentTab().getUrl();
            String pageTitle = controller.getCurrentTab().getTitle();
            String catalogueUrl = resolveCatalogUrl(currentUrl);
            String uniqueKey = currentUrl + "_" + pageTitle + "_" + catalogueUrl;
            UrlEntity bookmark = new UrlEntity();
            bookmark.setUrlKey(catalogueUrl);
            bookmark.setUrl(currentUrl);
            bookmark.setTitle(pageTitle);
            bookmarkDao.insert(bookmark);
            bookmarked = true;
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.reportError(context, e);
        }
    }

    /**
     * Hides the menu on a text tap only in reading mode, when not auto-reading, when the bar or
     * settings is visible and the exit dialog is not showing.
     */
    private void hideMenuIfShown() {
        if (NovelConfig.novelMode) {
            if (!autoReading) {
                if (bottomBarLayout.getVisibility() == View.VISIBLE
                        || settingsLayout.getVisibility() == View.VISIBLE) {
                    if (!confirmDialog.isShowing()) {
                        setMenuState(0);
                    }
                }
            }
        }
    }

    /**
     * Loads the chapter in the tab only while needsRefresh is armed, clearing it so repeated
     * clicks before the next open do nothing.
     */
    public void loadChapter(ChapterEntity chapter) {
        if (needsRefresh && handler != null) {
            needsRefresh = false;
            currentTab.loadChapter(chapter);
        }
    }

    /**
     * Enters reading mode. With reloadFiction a new loader is created from the tab's PageView;
     * otherwise the existing pageView and loader are used. Then spacing, page-turn mode,
     * read-aloud controls, fullscreen, theme and bookmark state are applied, the menu is shown and
     * the intro tip hidden. Any exception is printed and leaves the rest undone.
     */
    public void openReader(boolean reloadFiction) {
        try {
            if (reloadFiction) {
                pageView = currentTab.getPageView();
                pageLoader = pageView.createPageLoader(currentFiction, NovelReaderFragment.this, NovelReaderFragment.this);
            }
            pageView.setTouchListener(NovelReaderFragment.this);
            // Recovers the spacing preset from the stored line spacing by exact float comparison;
            // any other value falls back to preset 2.
            if (ReadSettings.getInstance().getLineSpacing() == 1.8f) {
                selectFontSize(1);
            } else if (ReadSettings.getInstance().getLineSpacing() == 1.2f) {
                selectFontSize(2);
            } else if (ReadSettings.getInstance().getLineSpacing() == 0.6f) {
                selectFontSize(3);
            } else {
                selectFontSize(2);
            }
            selectBackgroundMode(ReadSettings.getInstance().getPageMode());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (ReadAloudService.isRunning) {
                    ViewImageHelper.setViewVisibility(readNovelLayout, View.VISIBLE);
                    ViewImageHelper.setViewVisibility(readAloudPlayText, View.GONE);
                } else {
                    ViewImageHelper.setViewVisibility(readNovelLayout, View.GONE);
                    ViewImageHelper.setViewVisibility(readAloudPlayText, View.VISIBLE);
                }
            }
            // Marks the current slot as in reading mode so resumeChapter can restore it later.
            if (reloadFiction && AppPreferences.getCurrentPosition(context) <= pageInfos.size() - 1) {
                pageInfos.get(AppPreferences.getCurrentPosition(context)).setShowNovel(true);
            }
            overlayLayout.setVisibility(View.VISIBLE);
            if (!AppPreferences.isHwComment(context) && !AppPreferences.isCancelNovelDialog(context)) {
                AppPreferences.updateSaveFictionNum(context, 1);
            }
            if (BrowserApplication.isUpdated) {
                FullScreenUtils.enableFullscreen(context);
            }
            NovelConfig.novelMode = true;
            needsRefresh = true;
            applyTheme();
            String catalogueUrl = resolveCatalogUrl(controller.getCurrentTab().getUrl());
            if (bookmarkDao == null) {
                initBookmarkDao();
            }
            try {
                bookmarked = bookmarkDao.isBookmarked(catalogueUrl);
                bookmarkText.setText(bookmarked ? "书签" : "加书签");
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMenuState(1);
            NovelPageState.updatePageFlag(context, 1);
            hideTipLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Receives taps on the intro tip layout.
     */
    public interface CloseListener {
        void onCloseRequested();
    }

    /**
     * Keeps the tab when given, stores the fiction and posts MSG_OPEN_PAGE so the loader receives
     * it on the handler thread; the Handler parameter is not used.
     */
    public void showFiction(FictionBean bean, Handler handler, Tab tab) {
        if (tab != null) {
            currentTab = tab;
        }
        currentFiction = bean;
        Message message = new Message();
        message.what = MSG_OPEN_PAGE;
        this.handler.sendMessage(message);
    }

    /**
     * Drops the slot at position; out-of-range positions are ignored.
     */
    public void removePageInfo(int position) {
        try {
            if (pageInfos == null || position < 0 || position > pageInfos.size() - 1) {
                return;
            }
            pageInfos.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops read-aloud if running, then leaves reading mode the same way as the back-to-web
     * action.
     */
    public void stopAndExit() {
        if (ReadAloudService.isRunning) {
            ReadAloudService.stop(getActivity());
        }
        exitReader();
    }

    public void detachFlipper(ViewFlipper flipper) {
        if (flipperContainer != null) {
            flipperContainer.removeView(flipper);
        }
    }

    /**
     * Reads the loader's list, so pageLoader must exist; the open-page message calls it only
     * inside its loader check.
     */
    @Override
    public List<FictionBean> getFictionBeans() {
        return pageLoader.getFictionBeans();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558720, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart until onDestroy, so read-aloud events are also received while
        // the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private FrameLayout.LayoutParams matchParentParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onSpeedChanged(int speed) {
    }

    /**
     * Every visibility change closes the current tab on the UI controller; becoming visible then
     * switches to the current tab, becoming hidden pauses all.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BrowserUiController controller = tabManager;
        controller.onTabClosed(controller.getCurrentTab());
        if (!hidden) {
            BrowserUiController controller2 = tabManager;
            controller2.switchTab(controller2.getCurrentTab());
        } else {
            tabManager.pauseAll();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside reading mode, when visible and fullscreen is not locked, fullscreen is restored;
        // an interrupted auto-read is restarted.
        if (!BrowserApplication.fullscreenLocked) {
            if (isVisible()) {
                if (!NovelConfig.novelMode) {
                    FullScreenUtils.restoreFullscreen(context);
                }
            }
        }
        if (autoReading && autoTurnTimer == null) {
            startAutoTurn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-reading pauses by stopping the Timer and showing the dialog, from which the user
        // can continue.
        if (autoReading) {
            if (autoTurnTimer != null) {
                autoTurnTimer.cancel();
                autoTurnTimer = null;
            }
            autoReadDialog.show();
        }
    }

    /**
     * The Timer thread only posts MSG_TICK, so PageView is touched on the handler thread; the
     * period is fixed at autoTurnInterval when scheduled, starting immediately.
     */
    private void startAutoTurn() {
        autoReading = true;
        autoTurnTimer = new Timer();
        autoTurnTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = MSG_TICK;
                handler.sendMessage(message);
            }
        }, 0, autoTurnInterval);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds an open menu dialog after a configuration change, using type 5 and the URL
        // being read.
        if (null != menuDialog && menuDialog.isShowing()) {
            menuDialog.cancel();
            menuDialog = null;
            MenuDialog.DialogBuilder builder = new MenuDialog.DialogBuilder(context);
            builder.setListener(null);
            builder.setMessage(currentFiction.getCurrentUrl());
            builder.setType(5);
            menuDialog = builder.create();
            menuDialog.show();
        }
    }

    /**
     * Replaces any ViewFlipper children of the container with the given flipper at full size; if
     * the container is not created yet the flipper is kept and added in onActivityCreated.
     */
    public void attachFlipper(ViewFlipper flipper) {
        try {
            this.flipper = flipper;
            if (flipperContainer != null && flipper != null) {
                for (int i = 0; i < flipperContainer.getChildCount(); i++) {
                    if (flipperContainer.getChildAt(i) instanceof ViewFlipper) {
                        flipperContainer.removeViewAt(i);
                    }
                }
                flipperContainer.addView(this.flipper, matchParentParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while needsRefresh is armed; posts to the handler so the loader is refreshed on
     * its thread, with mode 1 also refreshing its pages first.
     */
    public void postPageUpdate(final int mode) {
        if (!needsRefresh) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != pageLoader) {
                    hideMenuIfShown();
                    if (mode == 1) {
                        pageLoader.refreshPages();
                    }
                    pageLoader.refreshIfVisible();
                }
            }
        });
    }

    /**
     * When bookmarked and the skip flag is set, exits at once; otherwise shows a dialog whose text
     * depends on the bookmark state. Confirm stops read-aloud and exits; cancel adds a bookmark
     * when missing and stays.
     */
    public void showBookmarkPrompt() {
        if (bookmarked && BrowserApplication.skipConfirm) {
            exitReader();
        } else {
            if (bookmarked) {
                confirmDialog.setMessage(context.getString(R.string.fiction_dialog_tv1));
                confirmDialog.setButton(context.getString(R.string.fiction_dialog_ok1), BrowserApplication.nightMode);
            } else {
                confirmDialog.setMessage(context.getString(R.string.fiction_dialog_tv2));
                confirmDialog.setButton(context.getString(R.string.fiction_dialog_ok2), BrowserApplication.nightMode);
            }
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (ReadAloudService.isRunning) {
                        ReadAloudService.stop(getActivity());
                    }
                    ViewImageHelper.setViewVisibility(loadingLayout, View.GONE);
                    exitReader();
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    if (!bookmarked) {
                        addBookmark();
                        Toast.makeText(context, "已成功添加书签", Toast.LENGTH_LONG).show();
                        bookmarkText.setText("书签");
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
            // The menu is shown along with the dialog so the reader stays in its menu state if the
            // user cancels.
            setMenuState(1);
        }
    }

    /**
     * If the current slot was in reading mode, reloads the browser page and after 500 ms rebuilds
     * the loader at the saved position through MSG_RELOAD_PAGE. A missing slot throws and is
     * printed.
     */
    public void resumeChapter() {
        try {
            if (pageInfos.get(AppPreferences.getCurrentPosition(context)).isShowNovel()) {
                controller.getBrowserView().reloadPage();
                handler.sendEmptyMessageDelayed(MSG_RELOAD_PAGE, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the tab's host as a blocked domain for automatic transcoding, then tears down reading
     * mode as an exit without a prompt.
     */
    void exitReader() {
        try {
            AppConfigPrefs.updateAutoTranscodeBlockDomain(context, CommonUtils.getHostFromUrl(currentTab.getUrl()), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeReader(false, true);
    }

    /**
     * Adds a slot for a new page position, not in reading mode.
     */
    public void addPageInfo() {
        pageInfos.add(new NovelTextInfo(0, false));
    }

    public void onNovelExited() {
    }

}
