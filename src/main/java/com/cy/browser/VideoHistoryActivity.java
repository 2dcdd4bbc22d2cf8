/*
 * Shows the stored video history in a vertical list and lets the user reopen or wipe it. onCreate
 * reads every row through VideoDao on the shared database from VideoDatabaseHolder, shows or hides
 * the empty view by the row count, and hands the rows to WebVideoAdapter. Tapping a row sends its
 * page URL to BrowserActivity and closes this screen. The clear button opens a confirmation
 * dialog; its secondary action deletes each listed row from the database by page URL, then empties
 * the list and shows the empty view.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.WebVideoAdapter;
import com.cy.browser.view.dialog.ConfirmDialog;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.VideoDatabaseHolder;
import com.cy.browser.webViewVideo.WebVideBean;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.util.TextViewUtils;
import com.tormetra.publiccode.util.ViewImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.adblockplus.libadblockplus.R;

public class VideoHistoryActivity extends RootActivity implements View.OnClickListener {

    /**
     * Set once in onCreate; it is shown when the first read finds no rows and again after a clear.
     */
    private LinearLayout emptyView;
    private WebVideoAdapter adapter;
    /**
     * Created in onCreate; the delete action in confirmClear returns early while it is still null.
     */
    private VideoDao historyDao;

    /**
     * The page URL travels under the "url" extra, and finish removes this screen from the back
     * stack, so leaving the browser does not come back to the history list.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(VideoHistoryActivity.this, BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.backLay:
                finish();
                return;
            case R.id.btn_clear:
                confirmClear();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(R.id.title_title_tv);
        RelativeLayout backLay = findViewById(R.id.backLay);

        TextViewUtils.setText(titleTv, getString(R.string.text_video_history));
        ViewImageHelper.setViewVisibility(backLay, View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.list_view);
        Button btnClear = findViewById(R.id.btn_clear);
        emptyView = findViewById(R.id.empty_view);
        backLay.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WebVideoAdapter(this);
        recyclerView.setAdapter(adapter);

        SQLiteDatabase db = VideoDatabaseHolder.getInstance().getDatabase();
        historyDao = new VideoDao(db, this);
        // The rows are read only here; onResume does not reload them, so later database changes
        // show up only when the activity is created again.
        ArrayList<WebVideBean> list = historyDao.getAll();

        // Zero rows shows the empty view; one or more rows hide it.
        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setItems(list);
        adapter.setOnItemClickListener(new ListCallbacks.ItemClickListener<WebVideBean>() {
            @Override
            public void onItemClick(WebVideBean data, int pos) {
                openInBrowser(data.getPageUrl());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the secondary button deletes anything; the primary button's callback is empty, so that
     * button just closes the dialog.
     */
    public void confirmClear() {

        ConfirmDialog dialog = new ConfirmDialog(VideoHistoryActivity.this, new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onPrimaryClick() {

            }

            @Override
            public void onSecondaryClick() {
                if (historyDao == null) {
                    return;
                }
                try {
                    // Deletion follows the rows the adapter currently holds, one deleteByPage call
                    // per row in list order, so two rows that share a page URL give two calls with
                    // that URL.
                    List<WebVideBean> list = adapter.getItems();
                    for (int i =0; i<list.size();i++) {
                        historyDao.deleteByPage(list.get(i).getPageUrl());
                    }
                    // The database rows go first, and only then is the list cleared and the
                    // adapter told to redraw, so the screen empties only after every delete call
                    // has returned.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ViewImageHelper.setViewVisibility(emptyView, View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2131821165);
        dialog.setTitleText(getString(R.string.tips_history_confirm_delete_all));
        dialog.setCancelText("取消");
        dialog.setConfirmText("确认");
        dialog.setCancelable(true);
        dialog.show();
        dialog.showContentPanel();
    }

}
