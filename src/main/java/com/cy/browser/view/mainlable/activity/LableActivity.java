/*
 * Lets the user rearrange bookmarks in a paged, editable grid and save the result. onCreate reads
 * the starting page and page size from the intent and loads the bookmarks through BookmarkDao. It
 * then configures the ScrollLayout with an adapter, with this activity as its page, size and edit
 * listener. Page add and remove callbacks rebuild a row of indicator dots. The save button
 * rewrites the bookmark table, records whether the order changed, and returns the current page.
 */
package com.cy.browser.view.mainlable.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cy.browser.BrowserApplication;
import com.cy.browser.R;
import com.cy.browser.RootActivity;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.listeners.ClickListener;
import com.cy.browser.listeners.SizeListener;
import com.cy.browser.listeners.ToggleListener;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.view.mainlable.wight.ScrollLayout;
import com.cy.browser.view.lable.adapter.PageAdapter;
import com.cy.browser.utils.ThemeUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class LableActivity extends RootActivity implements ToggleListener,
        SizeListener, ClickListener, View.OnClickListener {

    private ScrollLayout scrollLayout;
    private LinearLayout indicatorLayout;

    private Button saveButton;
    private PageAdapter adapter;
    private BookmarkDao dao;

    /**
     * This list is handed to the adapter and written back on save; originalBookmarks is the
     * baseline it is compared with.
     */
    private ArrayList<Bookmark> currentBookmarks;
    private ArrayList<Bookmark> originalBookmarks;

    private int pageCount;
    private boolean changed;
    private SharedPreferences prefs;
    /**
     * Starting page as a string extra; when present, it must parse as an integer or the
     * Integer.parseInt calls throw.
     */
    private String pageIndex;

    private int pageSize;

    /**
     * Set when a removal leaves one page, so the next page add rebuilds all dots instead of adding
     * one pair.
     */
    private boolean pendingReset = false;

    private void initScrollLayout() {
        scrollLayout = (ScrollLayout) findViewById(R.id.ll_shunt_homescroll);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_shunt_indicator);
        saveButton = (Button) findViewById(R.id.ll_shunt_save);
        saveButton.setOnClickListener(this);

        adapter = new PageAdapter(this, currentBookmarks, dao);
        scrollLayout.setOnAddPage(this);
        scrollLayout.setOnPageChangedListener(this);
        scrollLayout.setOnEditModeListener(this);
        scrollLayout.setSaAdapter(adapter);

        scrollLayout.setColCount(4);
        // Integer division by the column count: a size of 12 gives 3 rows, and a size of 10 gives
        // 2.
        scrollLayout.setRowCount(pageSize / 4);

        if (pageIndex != null && !pageIndex.equals("")) {
            scrollLayout.setCurrentPage(Integer.parseInt(pageIndex));
            highlightIndicator(Integer.parseInt(pageIndex));
        } else {
            scrollLayout.reset();
        }

        scrollLayout.setEditable(true);
    }

    /**
     * Each page adds a pair of children, a 5dp dot and a 10dp spacer, so page i's dot sits at
     * child index 2 * i.
     */
    private void addIndicator() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.tab_select);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BrowserUtils.dpToPx(5),
                BrowserUtils.dpToPx(5));
        imageView.setLayoutParams(params);

        View view = new View(this);
        params = new RelativeLayout.LayoutParams(BrowserUtils.dpToPx(10),
                BrowserUtils.dpToPx(10));
        view.setLayoutParams(params);

        indicatorLayout.addView(imageView);
        indicatorLayout.addView(view);

    }

    private void loadData() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        if (db == null) {
            return;
        }

        dao = new BookmarkDao(db, BrowserApplication.getAppContext());
        currentBookmarks = dao.getAllBookmarks();
        // Fetched by its own query to serve as the baseline for the save comparison; with no open
        // database, the method returns before dao and both lists are set.
        originalBookmarks = dao.getAllBookmarks();
        computePageCount();

    }

    private void computePageCount() {
        // E.g. 13 bookmarks with pageSize 12 give 13 / 12f ≈ 1.08, rounded up to 2 pages; an empty
        // list gives 0.
        pageCount = (int) Math.ceil(currentBookmarks.size() / (float) pageSize);// 按float相除得到精确商，再向上取整
    }

    @Override
    public void onBackPressed() {
        // No setResult here, so the caller receives RESULT_CANCELED; the zero transitions turn off
        // the exit animation.
        this.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shunt;
    }

    @Override
    public void onClick2() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_shunt_save:

            // 检测是否有更改
            changed = prefs.getBoolean("ischanged", false);

            if (!changed) {
                // With equal sizes, URLs are compared position by position, so swapping the first
                // two bookmarks marks a change at i = 0; different sizes count as a change at
                // once.
                if (originalBookmarks.size() == currentBookmarks.size()) {
                    for (int i = 0; i < currentBookmarks.size(); i++) {
                        if (!originalBookmarks.get(i).getUrl()
                                .equals(currentBookmarks.get(i).getUrl())) {
                            changed = true;
                            break;
                        } else {
                            changed = false;
                        }
                    }
                } else {
                    changed = true;
                }

                if (changed) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ischanged", changed);
                    editor.commit();
                }

            }

            // 更新数据库
            if (dao != null) {
                // The whole table is replaced with the edited list on every save, whether or not
                // anything changed.
                dao.deleteAll();
                dao.insertAll(currentBookmarks);
            }

            Intent intent = new Intent();
            intent.putExtra("index", scrollLayout.getCurrentPage());

            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, as Android themes must be set before views
        // are created.
        ThemeUtils.setNightTheme(this, com.cy.browser.BrowserApplication.nightMode);
        super.onCreate(savedInstanceState);
        this.pageIndex = getIntent().getStringExtra("index");
        this.pageSize = getIntent().getIntExtra("size", 0);

        loadData(); // 加载数据集
        initScrollLayout(); // 初始化控件
        prefs = getSharedPreferences("LableisChanged", MODE_PRIVATE);
    }

    @Override
    public void onSizeChanged(int former, int current) {
        String s = "former-->" + former + "  current-->" + current;
        highlightIndicator(current);
    }

    protected void highlightIndicator(int current) {
        // With one page or none (two children or fewer), the dots are removed, so a single page
        // shows no indicator; otherwise every dot is reset and the dot at child 2 * current is
        // selected.
        if (indicatorLayout.getChildCount() <= 2) {
            indicatorLayout.removeAllViews();
        } else {
            for (int i = 0; i < indicatorLayout.getChildCount() / 2; i++) {
                ImageView iv;
                if (indicatorLayout.getChildCount() == 2) {
                    iv = (ImageView) indicatorLayout.getChildAt(0);
                } else {
                    iv = (ImageView) indicatorLayout.getChildAt(i * 2);
                }
                iv.setImageResource(R.drawable.tab_nor);
            }
            ImageView iv = (ImageView) indicatorLayout.getChildAt(current * 2);
            iv.setImageResource(R.drawable.tab_select);
        }
    }

    @Override
    public void onToggle(int page, boolean isAdd) {
        String s = "page-->" + page + "  isAdd-->" + isAdd;

        if (isAdd) {
            if (pendingReset) {
                computePageCount();
                for (int i = 0; i < pageCount; i++) {
                    addIndicator();
                }
                pendingReset = false;
            } else {
                addIndicator();
            }
        } else {
            // On removal, the dots are rebuilt for pageCount - 1 pages and the last one is
            // highlighted: pageCount 4 gives 3 dots with index 2 selected. If only one page would
            // remain, no dots are drawn and pendingReset defers the rebuild.
            if (indicatorLayout.getChildCount() > 0) {
                indicatorLayout.removeAllViews();
            }
            computePageCount();
            if (pageCount - 1 == 1) {
                pendingReset = true;
                return;
            }
            for (int i = 0; i < pageCount - 1; i++) {
                addIndicator();
            }
            highlightIndicator(pageCount - 2);
        }

    }
}
