/*
 * Builds a tab strip bound to a ViewPager whose pages come from BrowserPagerAdapter, and styles
 * the strip in code. The host Context has to be a BookmarkHistoryActivity, whose fragment manager
 * backs the adapter. Each string the adapter reports goes on to the listener given to the
 * constructor, and refresh asks the adapter to release.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.adapter.BrowserPagerAdapter;
import com.cy.browser.adapter.DownloadPagerAdapter;
import com.cy.browser.utils.BrowserUtils;

import org.adblockplus.libadblockplus.R;

public class BookmarkHistoryScreen extends FrameLayout{
    private Context hostContext;
    private View headerView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private int initialPage;
    private BookmarkHistoryActivity.HistoryUrlListener listener;
    private BrowserPagerAdapter pagerAdapter;
    private boolean privateMode;

    public BookmarkHistoryScreen(Context context,
                                 BookmarkHistoryActivity.HistoryUrlListener listener,
                                 int initialPage,
                                 boolean isPrivate) {
        super(context);
        hostContext = context;
        this.listener = listener;
        this.initialPage = initialPage;
        privateMode = isPrivate;
        // Runs last in the constructor because it reads listener, initialPage and privateMode.
        initViews();
    }
    private void initViews(){
        LayoutInflater.from(hostContext).inflate(2131558736, this);
        headerView = findViewById(2131362900);
        tabStrip = (PagerSlidingTabStrip) findViewById(2131364343);
        viewPager = (ViewPager) findViewById(2131363961);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColorResource(2131231537);
        tabStrip.setTextSize(BrowserUtils.spToPx(16));
        tabStrip.setIndicatorColorResource(2131099988);
        tabStrip.setIndicatorHeight(BrowserUtils.dpToPx(3));
        tabStrip.setIndicatorInteval(BrowserUtils.dpToPx(5));
        tabStrip.setUnderlineHeight(BrowserUtils.dpToPx(1));
        tabStrip.setUnderlineColorResource(R.color.gray);
        // 4 dp scaled by display density, e.g. 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // The cast makes construction throw ClassCastException when hostContext is not a
        // BookmarkHistoryActivity.
        pagerAdapter = new BrowserPagerAdapter(((BookmarkHistoryActivity)hostContext).getSupportFragmentManager(),
                hostContext, privateMode);
        pagerAdapter.setPageChangeListener(new DownloadPagerAdapter.OnResultListener() {
            @Override
            public void onResult(String result) {
                // The listener is called without a null check, so a null listener fails on the
                // first reported result.
                listener.onResult(result);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe, so scrollToTop runs many times
                // per page change, not once.
                pagerAdapter.scrollToTop();
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Page 0 is the pager's default, so only another start page needs setCurrentItem.
        if (initialPage != 0) {
            viewPager.setCurrentItem(initialPage);
        }
    }
    // 进行释放
    public void refresh(){
        if(pagerAdapter != null){
            // Only the adapter is released; the screen keeps its views and its adapter reference.
            pagerAdapter.release();
        }
    }
}
