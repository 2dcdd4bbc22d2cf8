/*
 * Adds a bookmark or edits an existing one. onCreate reads the intent extras and derives the
 * initial title and URL, initViews binds the widgets and shows the mode-specific title and URL
 * display, and loadFavorites fills the folder picker from the database. The form (mainLayout) and
 * the folder picker (pickerLayout) are swapped in place: picking a folder, resetting or pressing
 * back returns to the form with the mode title. The bottom bar calls saveFavorite, which inserts a
 * new entry or updates the passed entity, sets static refresh flags on BookmarkListFragment or
 * FolderDetailActivity, and finishes. selectedFolderId is the state that links the picker to the
 * save.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.FavoriteAdapter;
import com.cy.browser.bookmarks.BookmarkListFragment;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.LogUtil;
import com.cy.browser.utils.SyncManager;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.ClickThrottle;
import com.tormetra.publiccode.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

public class AddFavoriteActivity extends RootActivity
    implements View.OnClickListener {
  private RelativeLayout backLayout;
  private TextView toolbarTitle;
  private LinearLayout bottomBar;
  private TextView selectedNameText;
  private EditText titleEdit;
  private EditText searchEdit;
  private ImageView clearSearchButton;
  private RelativeLayout mainLayout;
  private RelativeLayout pickerLayout;
  private RecyclerView recyclerView;
  private ImageView defaultCheckIcon;
  private RelativeLayout locationButton;
  private RelativeLayout resetButton;
  private RelativeLayout folderLayout;
  private TextView urlText;

  private FavoriteAdapter favoriteAdapter;
  private LinearLayoutManager layoutManager;
  /**
   * Folder choices from BookmarkDao; each entry's check flag marks the currently selected folder
   * in the adapter.
   */
  private List<UrlEntity> favorites = new ArrayList<>();

  private String initialTitle = "";
  private String initialUrl = "";
  /**
   * Zero means the default collection, shown by defaultCheckIcon; any other value is matched
   * against entry timestamps, which act as folder ids.
   */
  private long selectedFolderId = 0;
  /**
   * Replaced in onCreate by the "createfoldername" extra and shown in selectedNameText.
   */
  private String folderName = "收藏";
  // 1：修改网址，2：添加收藏，其他：添加网址
  private int collectType;
  /**
   * Folder id the screen was opened with. It is never changed afterwards, so saveFavorite can tell
   * which lists need refreshing after a move.
   */
  private long parentFileId;
  /**
   * Entity being edited in mode 1; saveFavorite updates it in place.
   */
  private UrlEntity urlEntity;
  /**
   * URL from the intent; in mode 3 saveFavorite overwrites it with the searchEdit text.
   */
  private String url;

  @Override
  public int getLayoutId() {
    return 2131558428;
  }

  /**
   * Returns without building the list when no database is open, so favoriteAdapter can stay null;
   * the reset branch of onClick checks for that.
   */
  private void loadFavorites() {
    SQLiteDatabase database =
        DatabaseManager.getInstance().getDatabase();
    if (database == null) {
      return;
    }

    BookmarkDao bookmarkDao = new BookmarkDao(database, this);
    favorites = bookmarkDao.getFolderChoices();

    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    // With id 0 only the default row is marked; otherwise every entry whose timestamp equals the
    // id is checked.
    if (selectedFolderId == 0) {
      defaultCheckIcon.setVisibility(View.VISIBLE);
    } else {
      defaultCheckIcon.setVisibility(View.GONE);
      for (int i = 0; i < favorites.size(); i++) {
        if (favorites.get(i).getTimestamp() == selectedFolderId) {
          favorites.get(i).setCheck(true);
        }
      }
    }

    recyclerView.setLayoutManager(layoutManager);
    favoriteAdapter = new FavoriteAdapter(favorites, this);
    recyclerView.setAdapter(favoriteAdapter);

    // Picking a row takes its timestamp as the folder id and its title as the name, clears every
    // other check so one row stays marked, and returns to the form.
    favoriteAdapter.setOnItemClickListener(new FavoriteAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        selectedFolderId = favorites.get(position).getTimestamp();
        folderName = favorites.get(position).getTitle();
        defaultCheckIcon.setVisibility(View.GONE);
        for (int i = 0; i < favorites.size(); i++) {
          if (i == position) {
            favorites.get(i).setCheck(true);
          } else {
            favorites.get(i).setCheck(false);
          }
        }
        favoriteAdapter.notifyDataSetChanged();
        mainLayout.setVisibility(View.VISIBLE);
        pickerLayout.setVisibility(View.GONE);
        // 1 shows the edit title, 2 the add-favorite title, and any other value the add-URL title;
        // the same choice is repeated wherever the form is shown again.
        if (collectType == 1) {
          toolbarTitle.setText("修改网址");
        } else if (collectType == 2) {
          toolbarTitle.setText("添加收藏");
        } else {
          toolbarTitle.setText("添加网址");
        }
        bottomBar.setVisibility(View.VISIBLE);
        selectedNameText.setText(folderName);
      }
    });
  }

  /**
   * Reads collectType, initialTitle, initialUrl and folderName, so onCreate must set them before
   * calling this.
   */
  private void initViews() {
    backLayout = (RelativeLayout) findViewById(R.id.backLay);
    toolbarTitle = (TextView) findViewById(R.id.title_title_tv);
    bottomBar = (LinearLayout) findViewById(R.id.bottomLay);
    selectedNameText = (TextView) findViewById(R.id.collectionTxt);
    mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
    pickerLayout = (RelativeLayout) findViewById(R.id.rlContentScreen);
    recyclerView = (RecyclerView) findViewById(R.id.rlMyCollection);
    defaultCheckIcon = (ImageView) findViewById(R.id.defaultCollectionCheck);
    locationButton = (RelativeLayout) findViewById(R.id.locationBtn);
    resetButton = (RelativeLayout) findViewById(R.id.reset_tv);
    folderLayout = (RelativeLayout) findViewById(R.id.myfavorites);
    urlText = (TextView) findViewById(R.id.urlTxt);
    titleEdit = (EditText) findViewById(R.id.bookmarkTitle);
    searchEdit = (EditText) findViewById(R.id.searchEdit);
    clearSearchButton = (ImageView) findViewById(R.id.clearSearchIcon);

    // 初始化数据
    mainLayout.setVisibility(View.VISIBLE);

    titleEdit.setText(initialTitle);
    // Places the cursor after the prefilled title.
    titleEdit.setSelection(initialTitle.length());
    selectedNameText.setText(folderName);
    // Modes 1 and 2 already have a URL, so it is shown as plain text and folderLayout is hidden;
    // other modes show folderLayout instead.
    if (collectType == 1 || collectType == 2) {
      folderLayout.setVisibility(View.GONE);
      urlText.setVisibility(View.VISIBLE);
      urlText.setText(initialUrl);
    } else {
      folderLayout.setVisibility(View.VISIBLE);
      urlText.setVisibility(View.GONE);
    }
    pickerLayout.setVisibility(View.GONE);
    bottomBar.setVisibility(View.VISIBLE);
    if (collectType == 1) {
      toolbarTitle.setText("修改网址");
    } else if (collectType == 2) {
      toolbarTitle.setText("添加收藏");
    } else {
      toolbarTitle.setText("添加网址");
    }

    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String searchText = s.toString();
        LogUtil.debug("Test", "searchEdit==" + searchText);
        if (searchText.length() > 0) {
          clearSearchButton.setVisibility(View.VISIBLE);
        } else {
          clearSearchButton.setVisibility(View.GONE);
        }
      }
    });

    // 设置点击监听
    backLayout.setOnClickListener(this);
    // The bottom bar acts as the save button.
    bottomBar.setOnClickListener(this);
    locationButton.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    clearSearchButton.setOnClickListener(this);
  }

  /**
   * Mode 1 updates urlEntity's folder and title only, with no duplicate check. Other modes build a
   * new entry after these checks in order: for mode 3, empty input; then a duplicate of the
   * rewritten URL among all stored URLs; then, for mode 3, address validity. Each failed check
   * shows a toast and returns without finishing.
   */
  private void saveFavorite(int collectType) {
    SQLiteDatabase database =
        DatabaseManager.getInstance().getDatabase();
    // Without a database nothing is saved and the screen stays open.
    if (database == null) return;
    BookmarkDao bookmarkDao = new BookmarkDao(database, this);
    if (collectType != 1) {
      ArrayList<UrlEntity> urlEntities = bookmarkDao.queryUrls();
      String titleTemp = titleEdit.getText().toString();
      if (collectType == 3) {
        this.url = searchEdit.getText().toString();
        if (this.url.equals("")) {
          BrowserUtils.showCenterToast(getString(2131755049));
          return;
        }
      }
      // The duplicate check compares the rewritten form against every stored URL, while the
      // validity check below uses the raw input.
      String url = BrowserUtils.rewriteUrl(this, this.url);
      boolean uniquenessFlag = false;
      for (UrlEntity urlEntity : urlEntities) {
        if (url.equals(urlEntity.getUrl())) {
          uniquenessFlag = true;
          break;
        }
      }
      if (uniquenessFlag) {
        BrowserUtils.showCenterToast(getString(2131755043));
        return;
      }

      if (collectType == 3) {
        if (!BrowserUtils.isValidWebAddress(this.url, 1000)) {
          BrowserUtils.showCenterToast(getString(2131755048));
          return;
        }
      }

      UrlEntity newSite = new UrlEntity();
      newSite.setParentfileid(selectedFolderId);
      newSite.setTitle(titleTemp);
      newSite.setUrl(url);
      // One timestamp fills both timestamp and orderby; timestamps are also the ids loadFavorites
      // matches folders against.
      long currentTimestamp = System.currentTimeMillis();
      newSite.setTimestamp(currentTimestamp);
      newSite.setType(2);
      newSite.setOrderby(currentTimestamp);
      // Host-only URLs get weight 0 and all others weight 1.
      if (BrowserUtils.isHostOnly(newSite.getUrl())) {
        newSite.setWeight(0);
      } else {
        newSite.setWeight(1);
      }
      // An insert failure is only printed. The code after the catch still sets the refresh flags
      // and finishes, but the success toast and the sync change are skipped.
      try {
        bookmarkDao.insertEntity(newSite, false);
        BrowserUtils.showToast(getString(2131755308));
        // For any nonzero login type, SyncManager sync is switched off after a successful insert.
        if (AppPreferences.getUserLoginType(this) != 0){
          SyncManager.getInstance().setSyncEnabled(false);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      urlEntity.setParentfileid(selectedFolderId);
      String titleTemp = titleEdit.getText().toString();
      urlEntity.setTitle(titleTemp);
      bookmarkDao.updateEntity(urlEntity, 1);
    }

    // Opened at the top level: only the top-level list refreshes. Opened inside a folder: the
    // folder detail refreshes, and the top level too if the entry moved to id 0. For example,
    // opened from folder 42 and reset to the default, both flags are set.
    if (parentFileId == 0) {
      BookmarkListFragment.refreshOnResume = true;
    } else {
      FolderDetailActivity.needsRefresh = true;
      if (selectedFolderId == 0) {
        BookmarkListFragment.refreshOnResume = true;
      }
    }
    finish();
  }

  /**
   * Every exit path goes through here, so the keyboard is always hidden before closing.
   */
  @Override
  public void finish() {
    CommonUtils.hideKeyboard(this);
    super.finish();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    switch (id) {
      case R.id.backLay:
        // While the picker is showing, back returns to the form instead of closing.
        if (pickerLayout.getVisibility() == View.VISIBLE) {
          mainLayout.setVisibility(View.VISIBLE);
          pickerLayout.setVisibility(View.GONE);
          if (collectType == 1) {
            toolbarTitle.setText("修改网址");
          } else if (collectType == 2) {
            toolbarTitle.setText("添加收藏");
          } else {
            toolbarTitle.setText("添加网址");
          }
          bottomBar.setVisibility(View.VISIBLE);
        } else {
          finish();
        }
        break;

      case R.id.bottomLay:
        // Throttled so rapid taps cannot save twice.
        if (!ClickThrottle.isClickAllowed(this)) return;
        saveFavorite(collectType);
        break;

      case R.id.clearSearchIcon:
        // Triggers the watcher, which hides this button.
        searchEdit.setText("");
        break;

      case R.id.locationBtn:
        // Opens the picker and hides the bottom bar, so saving is impossible while a folder is
        // being chosen.
        mainLayout.setVisibility(View.GONE);
        pickerLayout.setVisibility(View.VISIBLE);
        toolbarTitle.setText("位置");
        bottomBar.setVisibility(View.GONE);
        CommonUtils.hideKeyboard(this);
        break;

      case R.id.reset_tv:
        // Resets to the default collection and unchecks every entry; the adapter may be null if
        // loadFavorites returned early.
        selectedFolderId = 0;
        folderName = "收藏";
        defaultCheckIcon.setVisibility(View.VISIBLE);

        for (int i = 0; i < favorites.size(); i++) {
          favorites.get(i).setCheck(false);
        }
        if (favoriteAdapter != null) {
          try {
            favoriteAdapter.notifyDataSetChanged();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        mainLayout.setVisibility(View.VISIBLE);
        pickerLayout.setVisibility(View.GONE);
        if (collectType == 1) {
          toolbarTitle.setText("修改网址");
        } else if (collectType == 2) {
          toolbarTitle.setText("添加收藏");
        } else {
          toolbarTitle.setText("添加网址");
        }
        bottomBar.setVisibility(View.VISIBLE);
        selectedNameText.setText(folderName);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();

    urlEntity = (UrlEntity) intent.getSerializableExtra("UrlEntity");
    collectType = intent.getIntExtra("collecttype", 0);
    String title = intent.getStringExtra("title");
    url = intent.getStringExtra("url");
    selectedFolderId = intent.getLongExtra("parentfileid", 0);
    // Snapshot of the original folder, kept while selectedFolderId changes.
    parentFileId = selectedFolderId;
    folderName = intent.getStringExtra("createfoldername");

    // Mode 1 takes the title and URL from the UrlEntity extra, so that extra is required there.
    // Mode 2 takes them from the extras and rewrites the URL. Other modes keep the empty defaults.
    // Null values become "".
    if (collectType == 1) {
      if (urlEntity.getTitle() == null) {
        initialTitle = "";
      } else {
        initialTitle = urlEntity.getTitle();
      }
      if (urlEntity.getUrl() == null) {
        initialUrl = "";
      } else {
        initialUrl = urlEntity.getUrl();
      }
    } else if (collectType == 2) {
      if (title == null) {
        initialTitle = "";
      } else {
        initialTitle = title;
      }
      if (url == null) {
        initialUrl = "";
      } else {
        initialUrl = BrowserUtils.rewriteUrl(this, url);
      }
    }

    // 初始化视图组件
    initViews();

    loadFavorites();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
