/*
 * Shows a paged screen: a sliding tab strip over a ViewPager whose pages come from a
 * DownloadPagerAdapter, opened at the page given to the constructor. When a page reports a URL
 * through the adapter's result listener, the screen asks the navigator to show search and then
 * loads the URL through the TabManager with a null first argument. Any scroll between pages resets
 * the scroll of all pages. The public methods let the caller switch page, leave select mode, reset
 * scroll, or reapply a theme.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.cy.browser.BrowserActivity;
import com.cy.browser.adapter.DownloadPagerAdapter;
import com.cy.browser.core.controller.PhoneUiController;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.utils.BrowserUtils;

import org.adblockplus.libadblockplus.R;

public class NewSearchScreen extends FrameLayout {

    private Context context;
    private TabManager controller;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DownloadPagerAdapter pagerAdapter;
    private View contentView;
    private int selectedItem = -1;

    /**
     * Kept for the screen's lifetime; setupViews receives the same value as a parameter.
     */
    private final int initialPage;

    private PhoneUiController navigator;

    public NewSearchScreen(Context context, TabManager controller, PhoneUiController phoneUiController, int initialPage) {
        super(context);
        this.context = context;
        this.controller = controller;
        this.navigator = phoneUiController;
        this.initialPage = initialPage;
        setupViews(initialPage);
    }

    private void setupViews(int initialPage) {
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutInflater.from(context).inflate(2131558736, this);
        contentView = findViewById(2131362900);
        tabStrip = (PagerSlidingTabStrip) findViewById(2131364343);
        viewPager = (ViewPager) findViewById(2131363961);
        // Tabs stretch to fill the strip's width; text size and indicator and underline sizes are
        // converted from sp and dp so they scale with screen density.
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(2131231537);

        tabStrip.setTextSize(BrowserUtils.spToPx(16.0F));
        tabStrip.setIndicatorColorResource(2131099988);
        tabStrip.setIndicatorHeight(BrowserUtils.dpToPx(3));
        tabStrip.setIndicatorInteval(BrowserUtils.dpToPx(5));
        tabStrip.setUnderlineHeight(BrowserUtils.dpToPx(1));
        tabStrip.setUnderlineColorResource(R.color.gray);

        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4.0F,
                getResources().getDisplayMetrics());
        // The context must be a BrowserActivity to supply its fragment manager; any other context
        // throws a ClassCastException.
        pagerAdapter = new DownloadPagerAdapter(((BrowserActivity) context).getSupportFragmentManager(), context);
        pagerAdapter.setOnResultListener(new DownloadPagerAdapter.OnResultListener() {
            @Override
            public void onResult(String url) {
                // The navigator switches screens before the URL is loaded.
                navigator.showSearch();
                controller.loadUrlInTab(null, url);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // The pager already has its adapter when it is handed to the strip.
        tabStrip.setViewPager(viewPager);
        // The listener is set on the strip, not the pager. Only the scroll callback does work, and
        // it runs on every scroll step, not once per page change.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                pagerAdapter.resetScrollAll();
            }

            @Override
            public void onPageSelected(int index) {

            }
        });
        // The starting page is set last, after the strip is bound to the pager.
        viewPager.setCurrentItem(initialPage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }



    public void setVpSelectItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void refreshPages() {
        if (pagerAdapter != null)
            pagerAdapter.exitSelectMode();
    }

    public void updatePageState() {
        pagerAdapter.resetScrollAll();
    }

    /**
     * Uses tv.resourceId as the strip's background, refreshes every page through the adapter, then
     * redraws the strip's tabs.
     */
    public void applyTheme(TypedValue tv) {
        tabStrip.setBackgroundResource(tv.resourceId);
        pagerAdapter.refreshAll();


        tabStrip.updateTabs();
    }
}
