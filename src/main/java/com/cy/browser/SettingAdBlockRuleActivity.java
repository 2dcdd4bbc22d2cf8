/*
 * Shows the ad rules stored for one domain in a vertical list and lets the user delete them one at
 * a time. The domain and a display title arrive as the launching intent's "domain" and "title"
 * extras. onCreate builds the DAO from the shared database, then initViews shows the extras,
 * queries that domain's rules and hands them to the adapter. setupAdapter wires deletion so that a
 * row leaves the list only after the database delete reports success, and the screen closes itself
 * once the last rule is gone.
 */
package com.cy.browser;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.AdBlockRuleAdapter;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.BrowserUtils;
import com.tormetra.publiccode.util.TextViewUtils;

import java.util.List;

import org.adblockplus.libadblockplus.R;

/**
 * 按域名管理已标识的广告规则
 */
public class SettingAdBlockRuleActivity extends RootActivity implements View.OnClickListener {


    private AdBlockRuleAdapter adapter;
    private BookmarkDao scriptDao;
    /**
     * Loaded once in initViews for the intent's domain and not queried again. After that the
     * adapter removes deleted rows itself.
     */
    private List<ScriptEntity> scripts;
    private RecyclerView recyclerView;
    private TextView domainView;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.setting_addblockrule_layout;
    }


    private void setupAdapter() {
        adapter.setData(scripts);
        adapter.setOnDeleteListener(new AdBlockRuleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(ScriptEntity scriptEntity) {
                // The row is removed from the adapter only when the database delete returns true,
                // so the list never drops a rule that is still stored.
                boolean res = scriptDao.deleteById(scriptEntity.getId());
                if (res) {
                    adapter.remove(scriptEntity);
                    BrowserUtils.showCustomToast(SettingAdBlockRuleActivity.this, "删除成功");

                    // Finishing here means the screen is never left showing an empty list for the
                    // domain.
                    if (adapter.getItemCount() == 0) {
                        finish();
                    }
                } else {
                    BrowserUtils.showCustomToast(SettingAdBlockRuleActivity.this, "删除失败");
                }
            }
        });
    }

    private void initViews() {
        findViewById(R.id.backLay).setOnClickListener(this);
        TextView headerView = findViewById(R.id.title_title_tv);
        domainView = findViewById(R.id.tvDomain);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        headerView.setText("标识广告管理");

        // The same domain string is shown in the header and then used as the query key below.
        String domain = getIntent().getStringExtra("domain");
        String title = getIntent().getStringExtra("title");
        TextViewUtils.setTextSafely(domainView, domain);
        TextViewUtils.setTextSafely(titleView, title);

        adapter = new AdBlockRuleAdapter(this);
        recyclerView.setAdapter(adapter);

        // This must come after the adapter is attached and before setupAdapter, which hands this
        // list to the adapter.
        scripts = scriptDao.queryByDomain(domain, false);
        setupAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLay:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO is built before initViews because initViews queries through it.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (database != null) {
            scriptDao = new BookmarkDao(database, BrowserApplication.getInstance());
        }
        initViews();
    }
}
