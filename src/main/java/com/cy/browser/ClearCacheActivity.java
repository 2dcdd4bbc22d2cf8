/*
 * Offers four clear options: web data, history, app cache and stored domain login. Each option is
 * tracked as "1" or "0" at a fixed index of checkStates and drawn on the matching checkbox. States
 * are restored from a comma-separated preference in onCreate and saved in onPause. The clear
 * button is live only while at least one option is on. A separate exit-clear toggle is read from
 * and written to preferences directly.
 */
package com.cy.browser;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.database.DatabaseManager;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.utils.AppDataManager;
import com.cy.browser.utils.CacheUtils;
import com.cy.browser.utils.AppPreferences;

import org.adblockplus.libadblockplus.R;

/**
 * 清除浏览数据
 */
public class ClearCacheActivity extends RootActivity implements View.OnClickListener {

    private ImageView webDataCheck;
    private ImageView historyCheck;
    private ImageView cacheCheck;
    private ImageView cookieCheck;
    private RelativeLayout clearLayout;
    private TextView clearText;
    /**
     * Index order matches checkStates and the clear helpers: 0 web data, 1 history, 2 app cache, 3
     * login.
     */
    private ImageView[] checkBoxes;
    /**
     * Defaults used when nothing valid is saved: web data and history on.
     */
    private String[] checkStates = new String[]{"1", "1", "0", "0"};
    private BookmarkDao historyManager;
    private ImageView exitClearCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_cache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadSettings(); // 加载清除选项设置
    }

    private void initViews() {
        //返回按钮
        findViewById(R.id.backLay).setOnClickListener(this);
        TextView titleTitle_tv = (TextView) findViewById(R.id.title_title_tv);
        titleTitle_tv.setText("清除浏览数据");

        // 初始化各个复选框
        RelativeLayout webDataLayout = findViewById(R.id.web_data_clear_layout);
        RelativeLayout historyLayout = findViewById(R.id.history_clear_layout);
        RelativeLayout cacheLayout = findViewById(R.id.cache_clear_layout);
        RelativeLayout cookieLayout = findViewById(R.id.cookies_clear_layout);
        webDataCheck = findViewById(R.id.all_web_cache_data_check);
        historyCheck = findViewById(R.id.history_check);
        cacheCheck = findViewById(R.id.app_cache_check);
        cookieCheck = findViewById(R.id.cookies_check);
        clearLayout = findViewById(R.id.clear_btn_layout);
        clearText = findViewById(R.id.clear_lay_text);
        checkBoxes = new ImageView[]{webDataCheck, historyCheck, cacheCheck, cookieCheck};

        // 设置监听
        webDataLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        cookieLayout.setOnClickListener(this);

        // Without a database, historyManager stays null and clearHistory does nothing.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (null != database) {
            historyManager = new BookmarkDao(database, ClearCacheActivity.this);
        }

        /*
         * 初始化退出清理浏览数据
         */
        exitClearCheck = (ImageView) findViewById(R.id.exit_clear_check);
        exitClearCheck.setOnClickListener(this);
    }


    private void loadSettings() {
        String savedTypes = AppPreferences.getClearCacheType(this);
        // A valid saved value is four one-character states and three commas, such as "1,0,1,0",
        // which is exactly 7 characters. Any other length resets the preference to empty and keeps
        // the defaults.
        if (!savedTypes.isEmpty()) {
            // 从保存的数据恢复状态，格式不符时清空
            if (savedTypes.length() != 7) {
                AppPreferences.setClearCacheType(this, "");
            } else {
                checkStates = savedTypes.split(",");
            }
        }

        // 恢复复选框状态
        for (int i = 0; i < checkStates.length; i++) {
            // Passing "1" keeps each state as it is and only draws it; the pass at the last index
            // also sets the clear button state.
            toggleCheckBox(checkBoxes[i], i, "1");
        }
        // The exit-clear icon shows the stored flag, not checkStates.
        updateCheckIcon(exitClearCheck, AppPreferences.isNoticeDisabled(this));
    }

    private void updateCheckIcon(ImageView imageView, boolean isSet) {
        if (imageView != null) {
            imageView.setImageResource(isSet ? R.drawable.checkbox_checked_icon_night : R.drawable.checkbox_unchecked_icon_night);
        }
    }

    private void saveSettings() {
        // Any state other than "0" is saved as "1". For example, {"1","0","0","1"} builds
        // "1,0,0,1," and the trailing comma is cut off, giving the 7-character form that
        // loadSettings accepts.
        String valuesString = "";
        // Build the comma-separated states to store
        for (int i = 0; i < checkStates.length; i++) {
            if ("0".equals(checkStates[i])) {
                valuesString += "0,";
            } else {
                valuesString += "1,";
            }
        }
        valuesString = valuesString.substring(0, valuesString.length() - 1);
        AppPreferences.setClearCacheType(this, valuesString);
    }

    /**
     * With originalState "0", as from a click, a "0" becomes "1" and anything else becomes "0", so
     * it toggles. With "1", as during restore, a "1" stays "1" and anything else becomes "0".
     */
    private void toggleCheckBox(ImageView checkBox, int index, String originalState) {
        // 点击后的状态
        if (originalState.equals(checkStates[index])) {
            checkBox.setBackgroundResource(R.drawable.checkbox_checked_icon);
            checkStates[index] = "1";
        } else {
            checkBox.setBackgroundResource(R.drawable.checkbox_unchecked_icon);
            checkStates[index] = "0";
        }
        // The button is refreshed after every click, but during restore only at the last index, so
        // it is judged once, after all four states are set.
        if ("0".equals(originalState) || ("1".equals(originalState) && index == checkStates.length - 1)) {
            // 只要有一项选中，清除按钮可用，否则灰色不可用
            for (int i = 0; i < checkStates.length; i++) {
                if ("1".equals(checkStates[i])) {
                    clearText.setTextColor(Color.parseColor("#ff5050"));
                    if (BrowserApplication.nightMode) {
                        clearLayout.setBackgroundResource(R.drawable.clear_btn_bg_selector_night);
                    } else {
                        clearLayout.setBackgroundResource(R.drawable.popupwindow_selector);
                    }
                    clearLayout.setOnClickListener(this);
                    break;
                } else if ("0".equals(checkStates[i]) && i == checkStates.length - 1) {
                    // 清除按钮灰色不可用
                    clearText.setTextColor(Color.parseColor("#7d6b6b"));
                    clearLayout.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    // With the listener removed, taps on the grey button do nothing.
                    clearLayout.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 清除存储在本机上{全部Web数据}
    private void clearWebData() {
        // One try covers all three steps, so an exception in an earlier step skips the steps after
        // it.
        try {
            // 清除localStorage和webDatabase
            WebStorage.getInstance().deleteAllData();
            // 清除cookies
            AppDataManager.getInstance().getCacheHelper().clearAllCookies();
            // 清除webview缓存
            CacheUtils.clearWebCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除浏览记录
    private void clearHistory() {
        if (historyManager != null) {
            // The meaning of the argument 1 is not visible here.
            historyManager.clear(1);
        }
    }

    // 清除app缓存
    private void clearAppCache() {
        try {
            AppDataManager.getInstance().getCacheHelper().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清除cookies
    private void clearCookies() {
        // 清除登录信息
        try {
            // Only the stored domain login is cleared here; cookies themselves are removed by
            // clearWebData.
            AppPreferences.clearDomainLogin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出清理浏览数据
     */
    private void toggleExitClear() {
        // The preference is flipped, then read again to redraw the icon.
        AppPreferences.setNoticeDisabled(this, !AppPreferences.isNoticeDisabled(this));
        updateCheckIcon(exitClearCheck, AppPreferences.isNoticeDisabled(this));
    }

    private void performClear() {
        // The selected steps run in index order on the calling thread. The success toast follows
        // whatever happened inside them, since most of them catch and print their own exceptions.
        if ("1".equals(checkStates[0])) {
            clearWebData();
        }
        if ("1".equals(checkStates[1])) {
            clearHistory();
        }
        if ("1".equals(checkStates[2])) {
            clearAppCache();
        }
        if ("1".equals(checkStates[3])) {
            clearCookies();
        }
        Toast.makeText(this, "清除成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_clear_check:
                toggleExitClear();
                break;
            case R.id.backLay:
                this.finish();
                break;
            case R.id.web_data_clear_layout:
                toggleCheckBox(webDataCheck, 0, "0");
                break;
            case R.id.history_clear_layout:
                toggleCheckBox(historyCheck, 1, "0");
                break;
            case R.id.cache_clear_layout:
                toggleCheckBox(cacheCheck, 2, "0");
                break;
            case R.id.cookies_clear_layout:
                toggleCheckBox(cookieCheck, 3, "0");
                break;
            case R.id.clear_btn_layout:
                performClear();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here keeps the choices whichever way the user leaves, including back.
        saveSettings(); // 保存设置
    }
}
