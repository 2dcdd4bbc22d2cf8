/*
 * Draws one row of the tab switcher: it inflates a layout holding a title, thumbnail, placeholder
 * and close button, and fills them from the Tab given to setWebView. The title shows the tab's
 * URL, or its title when the URL is null. The close button forwards to the CloseListener passed to
 * the constructor, which NavScreen uses to dismiss the row.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.browser.core.controller.Tab;
import com.cy.browser.utils.LogUtil;

public class NavTabView extends LinearLayout {
    private TextView titleView;
    private ImageView closeButton;
    private LinearLayout tabContainer;
    /**
     * Package-private so NavScreen can store it in its tabViews map.
     */
    ImageView thumbnail;
    private Tab tab;
    /**
     * When true, updateTitle shows only the tab title; it starts false.
     */
    private boolean showTitleOnly = false;
    private View placeholder;

    private CloseListener closeListener;

    /**
     * Called with no arguments, so the listener must know which row it belongs to itself, as
     * NavScreen does by capturing the position.
     */
    public interface CloseListener {
        void close();
    }

    public NavTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupViews(context);
    }

    public NavTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * The only constructor that sets closeListener. A view built from XML attributes has no
     * listener, so pressing its close button does nothing.
     */
    public NavTabView(Context context, CloseListener closeListener) {
        super(context);
        this.closeListener = closeListener;
        setupViews(context);
    }


    /**
     * The lookups below need the layout inflated first. The click handler checks closeListener at
     * click time, so a null listener just makes the button do nothing.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(2131558984, this);

        closeButton = (ImageView) findViewById(2131363858);
        titleView = (TextView) findViewById(2131363859);
        thumbnail = (ImageView) findViewById(2131364341);
        placeholder = findViewById(2131363863);
        tabContainer = (LinearLayout) findViewById(2131363855);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (closeListener != null)
                    closeListener.close();
            }
        });
    }

    private void updateTitle() {
        // Leaves the text unchanged until setWebView has supplied a tab.
        if (tab == null)
            return;
        if (showTitleOnly) {
            titleView.setText(tab.getTitle());
        } else {
            String url = tab.getUrl();
            if (url == null)
                url = tab.getTitle();
            titleView.setText(url);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Logs the thumbnail's width and height on every layout pass.
        LogUtil.log("NavTabView", thumbnail.getWidth() + " = " + thumbnail.getHeight());
    }

    protected void setWebView(Tab tab) {
        LogUtil.log("NavTabView", "NavTabViewsetWebVIew");
        this.tab = tab;
        updateTitle();
        Bitmap bitmap = tab.getThumbnail();
        // With no thumbnail, the ImageView keeps what the layout gave it and no content
        // description is set.
        if (bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setContentDescription(tab.getUrl());
        }
    }

    /**
     * Only shows the placeholder; nothing in this class hides it again.
     */
    public void showPlaceholder() {
        placeholder.setVisibility(View.VISIBLE);
    }
}
