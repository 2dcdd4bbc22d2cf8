/*
 * Lists link and folder entries (UrlEntity), optionally preceded by one grid row of hot sites, and
 * reacts to taps, long presses, checkbox toggles, drag starts and "add bookmark" presses on each
 * row. A non-empty hotList adds the grid at position 0, and every entry row is then read from
 * entities at position minus one. hasHotHeader tracks that offset and is refreshed in
 * getItemViewType and setHotList. inEditMode switches rows between browsing (clicks reach
 * clickListener and longClickListener) and editing (checkboxes, edit icon, drag handle). Folder
 * renaming goes through an EditFavoriteDialog whose buttons call back into this adapter's onClick.
 */
package com.cy.browser.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.bookmarks.BookmarkListFragment;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.entity.Bookmark;
import com.cy.browser.settings.SettingsStore;
import com.cy.browser.utils.AppPreferences;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.utils.ImageLoader;
import com.cy.browser.utils.PathConfig;
import com.cy.browser.view.dialog.EditFavoriteDialog;
import com.tormetra.publiccode.bean.HotSiteBean;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.StatsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

//需要考虑到上面可能还有条目，所以需要增加方法判断，进行对应的调用。
//收藏中点击item事件选择，拖动事件整理等
public class UrlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied; setEntities swaps it, and getCheckedEntities scans it.
     */
    private ArrayList<UrlEntity> entities;
    private Context context;
    /**
     * Snapshot of stored bookmarks used to choose between the add and added buttons; it is
     * refreshed after a successful insert.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
    //非编辑时是加号
    private boolean showAddButton;
    private BookmarkDao bookmarkStore;
    private BookmarkListFragment listFragment;
    private ItemTouchHelper itemTouchHelper;
    //最后又一个回调接口，处理标题点击事件，链接到fragment中
    private DownloadPagerAdapter.OnResultListener titleClickListener;
    private ItemLongClickListener longClickListener;
    private ItemClickListener clickListener;
    private HotFragmentAdapter hotAdapter;

    private EditFavoriteDialog dialog;
    /**
     * Entry whose edit icon was last tapped; the dialog's positive button renames this entity.
     */
    private UrlEntity selectedEntity;

    public boolean inEditMode = false;
    private List<HotSiteBean> hotList = new ArrayList<>();

    /**
     * These are compile-time constants, so they can serve as case labels in the switch statements
     * below.
     */
    private final int viewTypeHot = 1;
    private final int viewTypeUrl = 2;
    private boolean hasHotHeader = false;
    private SharedPreferences prefs;

    /**
     * When bookmarkStore is null the bookmark snapshot stays empty.
     */
    public UrlListAdapter(Context context, ArrayList<UrlEntity> urlEntities,
                          BookmarkListFragment listFragment, boolean showAddButton,
                          BookmarkDao bookmarkStore, DownloadPagerAdapter.OnResultListener onResultListener) {
        this.context = context;
        this.entities = urlEntities;
        this.listFragment = listFragment;
        this.showAddButton = showAddButton;
        this.bookmarkStore = bookmarkStore;
        if (bookmarkStore != null) {
            bookmarks = bookmarkStore.getBookmarks();
        }
        this.titleClickListener = onResultListener;
        prefs = context.getSharedPreferences("LableisChanged", context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        // Worked counts: 8 hot sites and 5 entries give 6 rows; hot sites with no entries give 1
        // row (the grid alone); no hot sites gives entities.size(), or 0 when entities is null or
        // empty.
        if (hotList != null && hotList.size() > 0) {
            //有链接就需要增加
            if (entities != null && entities.size() > 0) {
                return entities.size() + 1;
            } else {
                return 1;//只有grid
            }
        } else {
            if (entities != null && entities.size() > 0) {
                return entities.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // hasHotHeader is only set to true here; setHotList clears it when the hot list is
        // emptied.
        if (hotList != null && hotList.size() > 0) {
            hasHotHeader = true;
        }
        // Only position 0 can be the grid, and only while hotList is non-empty; every other
        // position is an entry row.
        if (hotList != null && hotList.size() > 0 && position == 0) {
            return viewTypeHot;
        } else {
            return viewTypeUrl;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Calling getItemViewType here also updates hasHotHeader before the entry index is worked
        // out below.
        int viewType = getItemViewType(position);
        try {
            switch (viewType) {
                case viewTypeHot:
                    HotGridViewHolder hotGridViewHolder = (HotGridViewHolder) holder;
                    // Night mode sets both the container and the grid background; the day branch
                    // sets its own pair, so recycled grid rows do not keep the other theme.
                    if (BrowserApplication.nightMode) {
                        hotGridViewHolder.gridContainer.setBackgroundResource(R.color.empty_color);
                        hotGridViewHolder.gridView.setBackgroundResource(R.color.empty_color);
                    } else {
                        hotGridViewHolder.gridContainer.setBackgroundResource(com.kwad.sdk.R.color.white);
                        hotGridViewHolder.gridView.setBackgroundResource(2131231106);
                    }
                    AppPreferences.isReviewed(context);
                    hotGridViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (titleClickListener == null) {
                                return;
                            }
                            // The position here is the grid cell index, not the RecyclerView
                            // position. A title containing "小说" replaces the URL with the novel
                            // URL. A URL containing "s=myfilm" is replaced only when the film
                            // switch is on; otherwise the original URL is sent.
                            String title = hotList.get(position).getTitle();
                            String url = hotList.get(position).getUrl();
                            if (title.contains("小说")) {
                                url = PathConfig.getNovelUrl();
                            } else if (url.contains("s=myfilm") ) {
                                if (PathConfig.isFilmEnabled()) {
                                    url = SettingsStore.getInstance().getBdFilmUrl(context);
                                }
                            }

                            titleClickListener.onResult(url);
                        }
                    });
                    // The grid adapter is created once, around the current hotList reference, and
                    // set only on the grid bound at that moment. Later binds just ask it to
                    // refresh.
                    if (hotAdapter == null) {
                        hotAdapter = new HotFragmentAdapter(context, hotList);
                        hotGridViewHolder.gridView.setAdapter(hotAdapter);
                    } else {
                        hotAdapter.notifyDataSetChanged();
                    }

                    break;
                case viewTypeUrl:
                    //默认选则checkBox隐藏，默认显示加号，默认显示拖动
                    UrlViewHolder urlViewHolder = (UrlViewHolder) holder;

                    // Edit mode shows the checkbox and edit icon and hides the wider tap area.
                    // Browsing mode does the reverse. The drag icon image changes with the mode.
                    if (this.inEditMode) {
                        urlViewHolder.checkBox.setVisibility(View.VISIBLE);
                        urlViewHolder.checkBoxArea.setVisibility(View.GONE);
                        urlViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                        urlViewHolder.dragHandle.setImageResource(R.drawable.batch_move_list_icon);//更换拖动图标
                    } else {
                        urlViewHolder.checkBox.setVisibility(View.GONE);
                        urlViewHolder.checkBoxArea.setVisibility(View.VISIBLE);
                        urlViewHolder.favoriteIcon.setVisibility(View.GONE);
                        urlViewHolder.dragHandle.setImageResource(R.drawable.search_img_copy);//更换拖动图标
                    }
                    // With no entries there is nothing to read, so the row keeps only the
                    // visibility set above.
                    if (entities == null || entities.size() == 0) {
                        break;
                    }
                    UrlEntity entity;
                    // Example: with the grid shown, position 3 reads entities.get(2).
                    if (hasHotHeader) {
                        entity = entities.get(position - 1);
                    } else {
                        entity = entities.get(position);
                    }
                    //checkbox=一直绑定checkbox监听，默认是隐藏。

                    urlViewHolder.checkBox.setChecked(entity.isCheck());
                    //需要赋值给一个final的变量，才能在使用，不然代码执行时已经绘制到下面了，entity已经是下一个了

                    UrlEntity entity1 = entity;
                    urlViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored in edit mode. pos is the holder's layout position,
                            // so it still counts the grid row when the header is shown.
                            if (UrlListAdapter.this.inEditMode) {
                                return;
                            }
                            int pos = holder.getLayoutPosition();
                            clickListener.onItemClick(urlViewHolder.itemLayout, pos);
                        }
                    });
                    urlViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //长按响应多选
                            if (UrlListAdapter.this.inEditMode) {
                                // Returning true in both branches consumes the long press, so no
                                // ordinary click follows it.
                                return true;
                            }
                            int pos = holder.getLayoutPosition();
                            longClickListener.onItemLongClick(urlViewHolder.itemLayout, pos);
                            return true;
                        }
                    });
                    urlViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles only the model flag. The CheckBox changes its own checked
                            // state when clicked, so both stay in step, and getCheckedEntities
                            // reads the flag.
                            if (entity1.isCheck()) {
                                entity1.setCheck(false);
                            } else {
                                entity1.setCheck(true);
                            }

                        }
                    });
                    ///收藏项的编辑操作
                    urlViewHolder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row's own entity, the same one bound above (hot-header offset
                            // included).
                            selectedEntity = entity1;
                            // Filetype 1 is treated as a folder and renamed in place through the
                            // dialog. Any other type opens AddFavoriteActivity with the entity and
                            // fixed extras. An existing dialog is reused, and it is only set to
                            // null when it is dismissed in onClick.
                            int isfolder = selectedEntity.getFiletype();
                            if (isfolder == 1) {//文件夹编辑对话框
                                if (dialog == null) {
                                    dialog = new EditFavoriteDialog(context, UrlListAdapter.this::onClick, 2);
                                }
                                dialog.setInputText(selectedEntity.getTitle());
                                dialog.show();

                            } else {//链接编辑
                                Intent intentStart = new Intent(context, AddFavoriteActivity.class);
                                intentStart.putExtra("collecttype", 1);//单个收藏
                                intentStart.putExtra("UrlEntity", selectedEntity);
                                intentStart.putExtra("parentfileid", 0);//默认放在收藏中
                                intentStart.putExtra("createfoldername", "收藏");//实例化的是com.cy.browser.AddFavoriteActivity
                                CommonUtils.startActivitySafely(context, intentStart);
                            }
                        }
                    });
                    ///拖动操作
                    urlViewHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            //ACTION_DOWN 需要拖动
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Dragging starts as soon as the finger goes down on the handle,
                                // so itemTouchHelper must be set before any touch. Returning true
                                // consumes every touch event on the handle.
                                itemTouchHelper.startDrag(holder);
                            }
                            return true;
                        }
                    });
                    urlViewHolder.checkBoxArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wider tap area flips the model flag and then sets the CheckBox
                            // to match, since the area is a separate view from the CheckBox.
                            if (entity1.isCheck()) {
                                entity1.setCheck(false);
                                urlViewHolder.checkBox.setChecked(false);
                            } else {
                                entity1.setCheck(true);
                                urlViewHolder.checkBox.setChecked(true);
                            }
                        }
                    });
                    // Clickable/enabled state is set on every bind because holders are recycled
                    // between modes. In edit mode the row body is disabled, so only the checkbox,
                    // tap area and drag handle respond.
                    if (inEditMode) {
                        urlViewHolder.checkBox.setClickable(true);//可以点
                        urlViewHolder.checkBoxArea.setClickable(true);
                        urlViewHolder.dragHandle.setEnabled(true);//可以拖动
                        urlViewHolder.itemLayout.setEnabled(false);//不能点击和长按
                    } else {
                        urlViewHolder.checkBox.setClickable(false);
                        urlViewHolder.checkBoxArea.setClickable(false);
                        urlViewHolder.dragHandle.setEnabled(false);
                        urlViewHolder.dragHandle.setClickable(false);
                        urlViewHolder.itemLayout.setEnabled(true);
                    }

                    if (BrowserApplication.nightMode) {
                        urlViewHolder.itemLayout.setBackgroundResource(R.drawable.homeitem_background_dark);
                        urlViewHolder.titleView.setTextColor(Color.parseColor("#999999"));
                        urlViewHolder.primaryTextView.setTextColor(Color.parseColor("#999999"));
                        urlViewHolder.dividerView.setBackgroundColor(Color.parseColor("#5c5c5c"));
                    } else {
                        urlViewHolder.itemLayout.setBackgroundResource(R.drawable.homeitem_background_light);
                        urlViewHolder.titleView.setTextColor(Color.parseColor("#333333"));
                        urlViewHolder.primaryTextView.setTextColor(Color.parseColor("#333333"));
                        urlViewHolder.dividerView.setBackgroundColor(Color.parseColor("#E1E1E1"));
                    }
                    urlViewHolder.itemLay.setVisibility(View.VISIBLE);
                    // Filetype 0 is a link. An untitled link shows its rewritten URL as the single
                    // primary line. A titled link shows title and URL on two lines. Folders show
                    // only their title. Each branch clears the views it does not use, so text from
                    // a recycled row does not linger.
                    if (entity.getFiletype() == 0) {
                        if (TextUtils.isEmpty(entity.getTitle())) {
                            urlViewHolder.primaryTextView.setText(BrowserUtils.rewriteUrl(context, entity.getUrl()));
                            urlViewHolder.titleView.setText("");
                            urlViewHolder.urlView.setText("");

                        } else {
                            urlViewHolder.titleView.setText(entity.getTitle());
                            urlViewHolder.urlView.setText(BrowserUtils.rewriteUrl(context, entity.getUrl()));
                            urlViewHolder.primaryTextView.setText("");
                        }
                    } else {
                        urlViewHolder.primaryTextView.setText(entity.getTitle());
                        urlViewHolder.titleView.setText("");
                        urlViewHolder.urlView.setText("");

                    }
                    String filePaths = "/data/data/" + context.getPackageName() + "/app_icons/" + BrowserUtils.getHost(entity.getUrl()) + ".png";
                    if (entity.getFiletype() == 0) {
                        File file = new File(filePaths);
                        if (file.exists()) {
                            String urle = "file://" + filePaths;
                            ImageLoader.loadImage(context, urle, urlViewHolder.iconView);
                        } else {
                            urlViewHolder.iconView.setImageResource(R.drawable.app_web_browser_sm);
                        }
                    } else {
                        urlViewHolder.iconView.setImageResource(R.drawable.collect_folder_icon);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) urlViewHolder.contentLayout.getLayoutParams();

                    // Right margin worked through: 60dp in add mode to leave room for the
                    // add/added button, 15dp otherwise. Edit mode then overrides either value with
                    // 35dp.
                    layoutParams.topMargin = BrowserUtils.dpToPx(8);
                    layoutParams.bottomMargin = BrowserUtils.dpToPx(8);
                    layoutParams.leftMargin = BrowserUtils.dpToPx(10);
                    if (showAddButton) {
                        //添加弹窗
                        urlViewHolder.dragHandle.setVisibility(View.GONE);
                        // The loop stops at the first stored bookmark with an equal URL and shows
                        // "added". Each non-matching bookmark before it sets "add", so the final
                        // state reflects whether any match exists. The comparison calls equals on
                        // the stored URL, so each stored bookmark needs a non-null URL.
                        for (int i1 = 0; i1 < bookmarks.size(); i1++) {
                            if (bookmarks.get(i1).getUrl().equals(entity.getUrl())) {
                                urlViewHolder.addButton.setVisibility(View.GONE);
                                urlViewHolder.addedButton.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                urlViewHolder.addButton.setVisibility(View.VISIBLE);
                                urlViewHolder.addedButton.setVisibility(View.GONE);
                            }

                        }
                        layoutParams.rightMargin = BrowserUtils.dpToPx(60);
                    } else {
                        //编辑拖动
                        urlViewHolder.dragHandle.setVisibility(View.VISIBLE);
                        urlViewHolder.addButton.setVisibility(View.GONE);
                        urlViewHolder.addedButton.setVisibility(View.GONE);
                        layoutParams.rightMargin = BrowserUtils.dpToPx(15);
                    }
                    if (inEditMode) {
                        layoutParams.rightMargin = BrowserUtils.dpToPx(35);
                    }
                    urlViewHolder.contentLayout.setLayoutParams(layoutParams);
                    ///网址 已加点击直接进行跳转
                    urlViewHolder.addedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Forwards the row's URL to the open-URL listener, and only when both
                            // the listener and the URL are non-null.
                            if (titleClickListener != null && entity1.getUrl() != null) {
                                System.out.println(entity1.getUrl());
                                titleClickListener.onResult(entity1.getUrl());
                            }
                        }
                    });
                    //不存在的话可以点击添加
                    urlViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bookmark bookmark = new Bookmark();
                            // Uses the width-truncated title when the helper returns one,
                            // otherwise the full title.
                            bookmark.setTitle(BrowserUtils.truncateByWidth(entity1.getTitle()) == null ?
                                    entity1.getTitle() : BrowserUtils.truncateByWidth(entity1.getTitle()));
                            bookmark.setFavicon("http://" + BrowserUtils.getHost(entity1.getUrl()) + "/favicon.ico");
                            bookmark.setUrl(entity1.getUrl());
                            //判断是否有重复的
                            boolean tag = false;
                            // The duplicate check re-reads the store rather than trusting the
                            // cached snapshot, so bookmarks added elsewhere are also caught.
                            ArrayList<Bookmark> storedBookmarks = bookmarkStore.getBookmarks();
                            for (Bookmark mark : storedBookmarks) {
                                if (mark.getUrl().equals(entity1.getUrl())) {
                                    tag = true;
                                    break;
                                }
                            }
                            if (tag) {
                                Toast.makeText(context, "添加失败，网址已存在！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only a successful insert swaps the buttons and refreshes the
                            // snapshot used by later binds.
                            if (bookmarkStore.insertBookmark(bookmark)) {
                                Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                                urlViewHolder.addButton.setVisibility(View.GONE);
                                urlViewHolder.addedButton.setVisibility(View.VISIBLE);
                                bookmarks.clear();
                                bookmarks = bookmarkStore.getBookmarks();
                            }
                            // Sets the "ischanged" flag once any add attempt gets past the
                            // duplicate check, whether or not the insert succeeded. commit writes
                            // it synchronously.
                            if (!prefs.getBoolean("ischanged",false)){
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("ischanged",true);
                                editor.commit();
                            }
                        }
                    });
                    break;
            }
        } catch (Exception exception) {
            // Any exception while binding is printed and reported, and the row stays as far as it
            // got.
            exception.printStackTrace();
            StatsReporter.reportError(context,exception);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    @Override
    public void onClick(View v) {

        // Handles the rename dialog's buttons. Negative and close dismiss it and drop the
        // reference, so the next folder edit builds a new dialog.
        switch (v.getId()) {
            case R.id.negative_button:
                dialog.dismiss();
                dialog = null;
                break;
            case R.id.positive_button:
                try{
                    EditText editText = dialog.getEditText();
                    Boolean isExist = false;
                    ArrayList<UrlEntity> urllist = bookmarkStore.getFolderChoices();
                    String newFolderText = editText.getText().toString();
                    // Empty input shows a toast and leaves the dialog open for another try.
                    if (newFolderText.equals("")) {
                        BrowserUtils.showCenterToast(context.getString(R.string.title_cannull));
                        break;
                    }
                    for (UrlEntity urlEntity : urllist) {
                        // Folder names must be unique among the folders.
                        if (newFolderText.equals(urlEntity.getTitle())) {
                            isExist = true;
                            break;
                        }
                    }
                    // A name that clashes with an existing folder also keeps the dialog open.
                    if (isExist) {
                        BrowserUtils.showCenterToast(context.getString(R.string.title_isExist));
                        return;
                    }
                    // The title is changed on the in-memory entity first. A failed store update is
                    // swallowed, and the dialog still closes and the list redraws with the new
                    // title.
                    selectedEntity.setTitle(newFolderText);
                    try {
                        bookmarkStore.updateEntity(selectedEntity);
                        BrowserUtils.showCenterToast(context.getString(R.string.addsuccess));
                    } catch (Exception e) {

                    }
                    editText.setText("");
                    dialog.dismiss();
                    dialog = null;
                    notifyDataSetChanged();
                }catch (Exception exception1){
                    // Anything else failing in the rename shows a generic retry toast, guarded so
                    // the toast itself cannot throw out of the click.
                    try {
                        Toast.makeText(context.getApplicationContext(), "失败，请重试", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.close_btn_layout:
                dialog.dismiss();
                dialog = null;
                break;
        }
    }

    //当创建viewHolder时调用（只有固定viewHolder被创建才能使用findViewId）
    //onCreateViewHolder加载布局，
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        UrlViewHolder urlViewHolder = null;
        HotGridViewHolder hotGridViewHolder = null;
        // Unknown view types fall through and return null; getItemViewType only produces the two
        // handled types.
        switch (viewType) {
            case viewTypeHot:
                view = LayoutInflater.from(context).inflate(R.layout.filter_hotgridview, null, false);
                hotGridViewHolder = new HotGridViewHolder(view);
                return hotGridViewHolder;
            case viewTypeUrl:
                view = LayoutInflater.from(context).inflate(R.layout.item_fragment_listview, null, false);
                urlViewHolder = new UrlViewHolder(view);
                return urlViewHolder;
        }
        return urlViewHolder;
    }

    /**
     * Caches every view of an entry row once, at creation, so binding does no lookups.
     */
    class UrlViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        CheckBox checkBox;
        View checkBoxArea;
        ImageView dragHandle;
        ImageView favoriteIcon;

        View itemLay;
        ImageView iconView;
        TextView titleView;
        TextView urlView;
        Button addButton;
        Button addedButton;
        TextView dividerView;
        TextView primaryTextView;

        RelativeLayout contentLayout;

        public UrlViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.fragment_listview_arl);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
            checkBoxArea = itemView.findViewById(R.id.item_checkbox_area);
            dragHandle = (ImageView) itemView.findViewById(R.id.drag_handle);
            favoriteIcon = (ImageView) itemView.findViewById(R.id.item_favorite);

            itemLay = itemView.findViewById(R.id.item_lay);
            dividerView = (TextView)itemView.findViewById(R.id.divider);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            urlView = (TextView) itemView.findViewById(R.id.item_url);
            addButton = (Button) itemView.findViewById(R.id.item_add);
            addedButton = (Button) itemView.findViewById(R.id.item_added);
            contentLayout = (RelativeLayout)itemView.findViewById(R.id.item_fragment_listview_ll);
            primaryTextView = (TextView)itemView.findViewById(R.id.item_primary);
        }
    }

    /**
     * Holds the hot-site grid and the container whose background follows night mode.
     */
    class HotGridViewHolder extends RecyclerView.ViewHolder {
        GridView gridView;
        LinearLayout gridContainer;

        public HotGridViewHolder(View view) {
            super(view);
            gridView = (GridView) view.findViewById(R.id.gridViews);
            gridContainer = (LinearLayout)view.findViewById(R.id.barha44_bg);
        }

    }

    /**
     * Setting a non-empty hot list turns the header on; passing an empty or null list turns it
     * off.
     */
    public void setHotList(List<HotSiteBean> hotList) {
        this.hotList = hotList;
        hasHotHeader = hotList != null && hotList.size() > 0;
    }

    /**
     * Needed before any drag handle is touched.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public ArrayList<UrlEntity> getEntities() {
        return entities;
    }

    public void setItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEntities(ArrayList<UrlEntity> entities) {
        this.entities = entities;
    }

    /**
     * Does nothing until the grid has been bound at least once and its adapter exists.
     */
    public void notifyHotChanged() {
        if (hotAdapter != null) {
            hotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans all entries in order and copies those whose check flag is set. A null entity list
     * gives an empty result.
     */
    public List<UrlEntity> getCheckedEntities() {
        List<UrlEntity> entities = new ArrayList<>();
        if (this.entities != null) {
            for (int i = 0; i < this.entities.size(); i++) {
                if (this.entities.get(i).isCheck()) {
                    entities.add(this.entities.get(i));
                }
            }
        }
        return entities;
    }

    /**
     * Receives the tapped row view and its layout position, which still counts the grid header
     * row.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Same position rule as ItemClickListener. Reached only outside edit mode.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
