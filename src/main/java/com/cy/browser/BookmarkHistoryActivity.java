/*
 * Hosts a BookmarkHistoryScreen in the fl_main container, passing it the "position" and "type"
 * extras; the boolean type also picks between two title strings. When the screen delivers a URL
 * through HistoryUrlListener, the activity returns it under "result" with result code 90 and
 * finishes. If PathConfig.launched is false, it opens SplashActivity and closes instead. For
 * request 5000, onActivityResult sets up storage paths and databases once storage permission is
 * held, then refreshes the screen.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.browser.database.AppInitializer;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.BookmarkHistoryScreen;
import com.tormetra.publiccode.ad.AdConfig;
import com.tormetra.publiccode.ad.AdConfigHolder;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;
import com.tormetra.publiccode.noveltranscode.db.BookmarkInitializer;
import com.tormetra.publiccode.util.ClipboardUtil;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.InitUtil;
import com.tormetra.publiccode.util.PermissionGroups;
import com.lanvanor.hidefilelibrary.core.HideFileDbHelper;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;

import java.io.File;

import org.adblockplus.libadblockplus.R;

import downloader.manager.core.context.StoragePathHolder;
import downloader.manager.core.data.InitTask;

public class BookmarkHistoryActivity extends RootActivity {
  private BookmarkHistoryScreen screen;
  private FrameLayout container;

  @Override
  public int getLayoutId() {
    return 2131558429;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The return matters: after finish the rest of setup must not run against an app that has not
    // started up.
    if (!PathConfig.launched) {
      CommonUtils.startActivitySafely(this, new Intent(this, SplashActivity.class));
      finish();
      return;
    }

    Intent intent = getIntent();
    int position = intent.getIntExtra("position", 0);
    boolean type = intent.getBooleanExtra("type", false);

    screen = new BookmarkHistoryScreen(this,
        new HistoryUrlListener() {
          @Override
          public void onResult(String url) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", url);
            resultIntent.putExtras(bundle);
            setResult(90, resultIntent);
            finish();
          }
        }, position, type);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    container = (FrameLayout) findViewById(R.id.fl_main);
    container.addView(screen, layoutParams);

    RelativeLayout back = (RelativeLayout) findViewById(R.id.backLay);
    back.setVisibility(View.VISIBLE);
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    TextView title = (TextView) findViewById(R.id.title_title_tv);
    title.setVisibility(View.VISIBLE);
    // true selects one title string and false the other.
    if (type) {
      title.setText(getString(2131755852));
    } else {
      title.setText(getString(2131755851));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Request 5000 is handled entirely here and never reaches super. If storage permission is
    // still missing, it returns without any setup.
    if (requestCode == 5000) {
      String requestStr = "onActivityResult：" + requestCode;
      if (!BrowserUtils.hasPermissions(this,
          PermissionGroups.STORAGE_PERMISSIONS)) {
        return;
      }
      BrowserUtils.loadCachedData(this);

      AppPreferences.setManualStoragePermission(this, true);
      // With the device marker, both storage roots point at the public Downloads directory;
      // otherwise at the external storage root. Either way they end in a separator.
      if (CommonUtils.hasDeviceMarker(this)) {
        StoragePathHolder.storagePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator;
        PathConfig.rootPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator;
      } else {
        StoragePathHolder.storagePath =
            Environment.getExternalStorageDirectory() + File.separator;
        PathConfig.rootPath =
            Environment.getExternalStorageDirectory() + File.separator;
      }
      PathConfig.packageName = BookmarkHistoryActivity.this.getPackageName();
      // Folder path is root plus folder name plus separator, e.g. root "/sdcard/" and folder "Foo"
      // give "/sdcard/Foo/"; ClipboardUtil gets the same value.
      PathConfig.folderPath =
          PathConfig.rootPath
              + PathConfig.folderName
              + File.separator;
      PathConfig.folderPath =
          PathConfig.rootPath
              + PathConfig.folderName
              + File.separator;
      ClipboardUtil.folderPath =
          PathConfig.rootPath
              + PathConfig.folderName
              + File.separator;
      // The initialisers run only after every path above is assigned. Then the registered flag is
      // set and the screen reloads its data.
      BrowserUtils.setProxyConfig(this);
      AppInitializer.configureDataPath(this);
      DatabaseManager.init(new AppInitializer(BookmarkHistoryActivity.this));
      //初始化隐藏文件数据库操作类
      ImageDbManager.initialize(HideFileDbHelper.getInstance(this));
      BookmarkInitializer.init(this);
      BookmarkDatabase.init(new BookmarkInitializer(BookmarkHistoryActivity.this));
      InitTask.init(this);
      downloader.manager.core.data.DatabaseManager.setInitializer(new InitTask(BookmarkHistoryActivity.this));
      AdConfigHolder.setConfig(AdConfig.create(BookmarkHistoryActivity.this, true));
      InitUtil.init(BookmarkHistoryActivity.this);
      BrowserUtils.mergeDatabaseData(BookmarkHistoryActivity.this);
      BrowserApplication.isRegistered = true;
      screen.refresh();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Implemented in onCreate to receive the URL picked in the screen; onResult returns it to the
   * caller and closes the activity.
   */
  public interface HistoryUrlListener {
    void onResult(String url);
  }
}
