/*
 * Routes numbered UI events from any thread to one main-thread Handler, which turns each id into a
 * toast, a media scan or a BrowserController call. init creates the single shared instance. Later
 * init calls only swap in the new controller and keep the first context and handler. getInstance
 * returns null until init has run.
 */
package com.cy.browser.webui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cy.browser.core.controller.BrowserController;
import com.tc.lib.entity.DownloadEntity;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.utils.media.MediaScanHelper;

public class UiEventHandler {

    private Handler handler;
    private Context context;
    private BrowserController controller;
    private static UiEventHandler instance;

    private UiEventHandler(BrowserController controller, Context context) {
        this.controller = controller;
        this.context = context;
        // The handler is bound to the context's main looper, so every case runs on the UI thread
        // whichever thread sent the event; ids with no case are ignored.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2131427338:
                        AppPreferences.setShowImgNotice(context, true);
                        // This case needs msg.obj to hold a DownloadEntity, so the event must
                        // arrive through sendMessage; sendEvent and sendEventDelayed leave obj
                        // null.
                        DownloadEntity entity = (DownloadEntity) msg.obj;
                        Toast.makeText(context, context.getString(2131755424), Toast.LENGTH_SHORT).show();
                        MediaScanHelper.scanFile(context, PathConfig.folderPath + entity.getFileName());
                        // The controller is read from the outer instance on each message, so
                        // events always reach whichever controller init set last.
                        UiEventHandler.this.controller.getBrowserView().stopVideo();//停止播放视频
                        break;
                    case 2131427336:
                        Toast.makeText(context, context.getString(2131755418), Toast.LENGTH_SHORT).show();
                        break;
                    case 2131427337:
                        UiEventHandler.this.controller.refreshPages();
                        break;
                    case 2131427342:
                        UiEventHandler.this.controller.openSettings();
                        break;
                    case 2131427343:
                        UiEventHandler.this.controller.clearLabels();
                        break;
                    case 2131427344:
                        UiEventHandler.this.controller.getUploadPath();
                        break;
                }
            }
        };
    }

    public static void init(BrowserController controller, Context context) {
        if (instance == null) {
            instance = new UiEventHandler(controller, context);
        } else {
            instance.controller = controller;
        }
    }

    public static UiEventHandler getInstance() {
        return instance;
    }

    /**
     * Empty messages carry only the id; use sendMessage for events that need a payload.
     */
    public void sendEvent(int eventId) {
        handler.sendEmptyMessage(eventId);
    }

    public void sendEventDelayed(int eventId, long delay) {
        handler.sendEmptyMessageDelayed(eventId, delay);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }
}
