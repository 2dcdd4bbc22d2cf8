/*
 * Lets the user list, create, edit and delete stored scripts, each made of a title, a domain and
 * code text. One screen switches between list mode, with the add button shown, and editor mode,
 * with the save button shown. onClick and onKeyDown read the add button's visibility to tell which
 * mode is active, while isEditing and currentScript say whether the editor holds an existing
 * script. loadScripts queries on a thread pool worker, replaces the scripts field and posts
 * message 101, so the handler refreshes the empty state and adapter on the main thread. Leaving
 * the editor with unsaved changes opens a dialog whose buttons come back to onClick to save or
 * discard.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.ScriptAdapter2;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.ThreadPoolUtil;
import com.cy.browser.utils.BrowserUtils;
import com.cy.browser.view.SlideRecyclerView;
import com.cy.browser.view.dialog.ActionDialog;
import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.util.UrlOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

public class SetupScriptActivity extends RootActivity implements View.OnClickListener {
    private RelativeLayout backLayout;

    private TextView headerText;
    private TextView saveButton;
    private ImageView addButton;
    private ActionDialog dialog;
    /**
     * Set when a list row is tapped. Its id is the target of update, and its fields are the
     * baseline for detecting unsaved edits.
     */
    private ScriptEntity currentScript;
    /**
     * True after tapping an existing script and false after pressing add. It decides whether
     * saveScript updates or inserts, and which unsaved-change test applies.
     */
    private boolean isEditing = false;
    /**
     * Replaced wholesale by each loadScripts run. The delete listener indexes into it by adapter
     * position, so it must match what the adapter shows.
     */
    private List<ScriptEntity> scripts = new ArrayList<>();
    private List<ScriptEntity> emptyScriptList = new ArrayList<>();
    private ScriptAdapter2 adapter;
    private SlideRecyclerView recyclerView;
    private LinearLayout editorLayout;
    private BookmarkDao scriptDao;
    private EditText codeEdit;
    private EditText domainEdit;
    private TextView emptyView;
    private TextView titleView;
    private EditText titleEdit;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101: {
                    updateEmptyState(scripts);
                    adapter.setData(scripts);
                    break;
                }
                case 102: {
                    UrlOpenHelper.dismissLoadingDialog();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 2131558469;
    }

    private void initViews() {
        backLayout = findViewById(R.id.backLay);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.title_title_tv);
        headerText = findViewById(R.id.header_title);
        titleView.setText("");
        headerText.setText("脚本");
        headerText.setVisibility(View.VISIBLE);
        addButton = findViewById(R.id.add_button);
        addButton.setVisibility(View.VISIBLE);
        //新建脚本
        addButton.setOnClickListener(this);

        saveButton = findViewById(R.id.save_button);
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(this);
        if (BrowserApplication.nightMode) {
            saveButton.setTextColor(Color.parseColor("#0387FE"));
            addButton.setImageResource(R.drawable.new_install_script_icon_night);
        }
        recyclerView = findViewById(2131364176);
        editorLayout = findViewById(R.id.layout_editor);
        codeEdit = findViewById(R.id.code_edit);
        domainEdit = findViewById(R.id.domain_edit);
        titleEdit = findViewById(R.id.title_edit);
        emptyView = findViewById(R.id.empty_view);
        // This loading dialog is dismissed by updateEmptyState when the first load reaches message
        // 101.
        UrlOpenHelper.showLoadingDialog(this, "加载中...");
    }

    /**
     * The editor is hidden in both branches, so each reload returns the screen to list mode. An
     * empty list shows the empty view in place of the list.
     */
    private void updateEmptyState(List<ScriptEntity> scripts) {
        UrlOpenHelper.dismissLoadingDialog();
        if (scripts.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            editorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            editorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The layout manager and adapter are created only on the first call, and later calls just
        // refresh. The listeners below are set again on every call.
        if (adapter == null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter starts with the field's initial empty list. Loaded lists reach it
            // through setData in message 101.
            adapter = new ScriptAdapter2(this, scripts);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new ScriptAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ScriptEntity script) {
                UrlOpenHelper.showLoadingDialog(SetupScriptActivity.this, "加载中...");
                //　如果isEditing为true，表示当前操作是编辑一个已存在的脚本。
                isEditing = true;
                addButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                //保存当前编辑的脚本
                currentScript = script;
                //设置顶部标题文本为脚本的标题
                headerText.setText(script.getTitle());
                editorLayout.setVisibility(View.VISIBLE);
                //设置域名编辑框的文本为脚本的域名
                domainEdit.setText(script.getDomain());
                //设置标题编辑框显示脚本的原始标题
                titleEdit.setText(script.getTitle());
                // The code text is set in a post to the view's queue. Message 102 then closes the
                // loading dialog one second later, which covers the time a long script takes to
                // appear.
                codeEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置代码区域文本为脚本的内容
                        codeEdit.setText(script.getJshtml());
                        handler.sendEmptyMessageDelayed(102, 1000L);
                    }
                });
            }
        });

        adapter.setOnItemDeleteListener(new ScriptAdapter2.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View itemView, int position) {
                // The list is reloaded from the database afterwards, so a row disappears only if
                // the delete actually took effect.
                scriptDao.deleteById(scripts.get(position).getId());
                recyclerView.closeSlideView();
                loadScripts();
            }
        });
    }

    private void saveScript() {
        String title = titleEdit.getText().toString().trim();
        String domain = domainEdit.getText().toString().trim();
        String content = codeEdit.getText().toString().trim();
        // Trimmed text is checked, so a whitespace-only field counts as empty. On rejection the
        // add button stays GONE, and the callers' visibility checks then skip the reload, keeping
        // the editor open.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(content)) {
            BrowserUtils.showToastWithDuration(this, "请填写全部内容再保存", 500L);
            return;
        }
        ScriptEntity scriptBean = new ScriptEntity();
        scriptBean.setTitle(title);
        // Every save, including an edit, stores switchtype as 1.
        scriptBean.setSwitchtype(1);
        scriptBean.setDomain(domain);
        scriptBean.setJshtml(content);

        // An edit overwrites the row with currentScript's id, while anything else inserts a new
        // row.
        if (isEditing) {
            scriptDao.update(scriptBean, currentScript.getId());
        } else {
            scriptDao.insert(scriptBean);
        }
        // Showing the add button again is the success signal callers check before reloading. The
        // editor layout stays visible until that reload's updateEmptyState hides it.
        headerText.setText("脚本");
        addButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        titleEdit.setText("");
        domainEdit.setText("");
        codeEdit.setText("");


    }

    private void loadScripts() {
        // If the query throws, the trace is printed and no 101 message is sent, so the list and
        // empty state keep their previous contents.
        ThreadPoolUtil.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    scripts = scriptDao.queryAll(false);
                    handler.sendEmptyMessage(101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showExitDialog() {
        ActionDialog.Builder builder = new ActionDialog.Builder(this);
        // Button clicks in the dialog are routed back to this activity's onClick, as
        // tv_lable_addicon_confirm (save) and tv_holiday_mine_delete (discard).
        builder.setOnClickListener2(this);
        builder.setType(6);
        dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLay:
                // A hidden add button means the editor is open, and a visible one means back
                // simply closes the screen.
                if (addButton.getVisibility() == View.GONE) {
                    CommonUtils.hideKeyboard(this);
                    String title = titleEdit.getText().toString().trim();
                    String domain = domainEdit.getText().toString().trim();
                    String content = codeEdit.getText().toString().trim();
                    // For an edit, the dialog opens only if a trimmed field differs from the
                    // stored script. For example, changing the domain from a.com to b.com opens
                    // it, while adding trailing spaces does not.
                    if (isEditing) {
                        //脚本窗口编辑过
                        if (!(title.equals(currentScript.getTitle()) && domain.equals(currentScript.getDomain()) && content.equals(currentScript.getJshtml()))) {
                            showExitDialog();
                            break;
                        }
                    } else {
                        // For a new script, any non-empty field counts as unsaved input.
                        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(domain) || !TextUtils.isEmpty(content)) {
                            showExitDialog();
                            break;
                        }
                    }
                    // With nothing unsaved, the fields are cleared and the list is reloaded, and
                    // that reload's updateEmptyState hides the editor.
                    addButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);
                    titleEdit.setText("");
                    domainEdit.setText("");
                    codeEdit.setText("");
                    headerText.setText("脚本");
                    loadScripts();
                    CommonUtils.hideKeyboard(this);
                } else {
                    finish();
                }
                break;
            case R.id.add_button:
                // Clearing isEditing makes the next save insert a new row. The fields are empty
                // here because every exit from the editor clears them.
                saveButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                editorLayout.setVisibility(View.VISIBLE);
                headerText.setText("新建脚本");
                isEditing = false;
                break;
            case R.id.save_button:
                // When validation fails, saveScript leaves the add button GONE, so the list is
                // reloaded only after a successful save.
                saveScript();
                if (addButton.getVisibility() == View.VISIBLE) {
                    loadScripts();
                }
                CommonUtils.hideKeyboard(this);
                break;
            case R.id.tv_lable_addicon_confirm:
                // The dialog is dismissed before saving. If validation then fails, the toast shows
                // and the editor stays open with the entered text.
                dialog.dismiss();
                saveScript();
                if (addButton.getVisibility() == View.VISIBLE) {
                    loadScripts();
                }
                break;
            case R.id.tv_holiday_mine_delete:
                // Discarding clears the fields and returns to list mode without writing anything,
                // and the reload restores the list or the empty view.
                titleEdit.setText("");
                domainEdit.setText("");
                codeEdit.setText("");
                dialog.dismiss();
                addButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadScripts();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is built before the views, and setupAdapter runs before loadScripts so that
        // message 101 always finds a non-null adapter.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (database != null) {
            scriptDao = new BookmarkDao(database, BrowserApplication.getInstance());
        }
        initViews();
        setupAdapter();
        loadScripts();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors the backLay branch of onClick but also hides the empty view before
        // reloading. The back key is always consumed, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addButton.getVisibility() == View.GONE) {
                CommonUtils.hideKeyboard(this);
                String title = titleEdit.getText().toString().trim();
                String domain = domainEdit.getText().toString().trim();
                String content = codeEdit.getText().toString().trim();
                if (isEditing) {
                    //脚本窗口编辑过
                    if (!(title.equals(currentScript.getTitle()) && domain.equals(currentScript.getDomain()) && content.equals(currentScript.getJshtml()))) {
                        showExitDialog();
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(domain) || !TextUtils.isEmpty(content)) {
                        showExitDialog();
                        return true;
                    }
                }
                addButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                titleEdit.setText("");
                domainEdit.setText("");
                codeEdit.setText("");
                headerText.setText("脚本");
                CommonUtils.hideKeyboard(this);
                loadScripts();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
