/*
 * Screen for the ad-filter switch and the list of per-domain rule scripts. onCreate opens a
 * BookmarkDao on the shared database when one exists, then initViews builds the list. loadScripts
 * fills the list from the DAO and calls updateVisibility, which sets the switch icon and shows
 * either the list or the empty view. Toggling flips the stored flag and, when an engine provider
 * exists, the engine as well. Tapping a row opens the rule editor, and the list is reloaded on
 * return.
 */
package com.cy.browser;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.adapter.ScriptAdapter;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.database.BookmarkDao;
import com.cy.browser.database.DatabaseManager;
import com.cy.browser.utils.AppPreferences;
import com.tormetra.publiccode.adapter.ListCallbacks;
import com.tormetra.publiccode.util.StatsReporter;
import com.tormetra.publiccode.util.ViewImageHelper;

import java.util.List;

import org.adblockplus.libadblockplus.R;

public class SettingAdActivity extends RootActivity implements View.OnClickListener {

	private RecyclerView scriptRecycler;
	private LinearLayout emptyView;
	private ImageView switchIcon;
	private ScriptAdapter scriptAdapter;
	/**
	 * Null when DatabaseManager has no database; loadScripts then leaves scripts unset, so the
	 * empty view shows.
	 */
	private BookmarkDao scriptDao;
	/**
	 * Last list read from the DAO; updateVisibility uses it to choose between the list and the
	 * empty view.
	 */
	private List<ScriptEntity>scripts;
	private ImageView adblockImage;
	private RelativeLayout listLayout;

	@Override
	public int getLayoutId() {
		return 2131558466;
	}

	private void initViews() {
		findViewById(R.id.backLay).setOnClickListener(this);
		TextView titleView = findViewById(R.id.title_title_tv);
		switchIcon = findViewById(R.id.switch_icon);
		scriptRecycler = findViewById(R.id.recycler);
		emptyView = findViewById(R.id.empty_view);
		listLayout = findViewById(R.id.list_layout);
		adblockImage = findViewById(R.id.adblock_img);
		String imgUrl = "http://app.example/hwz/images/adblock.gif";
		ViewImageHelper.loadImageWithPlaceholder(this,imgUrl,0,adblockImage);
		scriptRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
		titleView.setText("不良广告标识过滤");
		switchIcon.setOnClickListener(this);
		scriptAdapter = new ScriptAdapter(this);
		scriptRecycler.setAdapter(scriptAdapter);
		// Views and the adapter are bound before loadScripts, since updateVisibility skips any
		// view that is still null.
		setupListeners();
		loadScripts();
	}

	//从数据库读取广告屏蔽规则
	private void loadScripts(){
		if (scriptDao != null) {
			scripts = scriptDao.getScripts();
			scriptAdapter.setData(scripts);
		}
		// isShowAd serves as the filter-on flag for both the icon and the list visibility.
		boolean isAbpEnabled = AppPreferences.isShowAd(this);
		updateVisibility(isAbpEnabled);
	}

	//切换广告屏蔽开关状态
	private void toggleAdBlock() {
		try {
			boolean curEnabled = AppPreferences.isShowAd(this);
			// The UI is updated from newEnabled straight away, without reading the preference
			// back.
			boolean newEnabled = !curEnabled;
			AppPreferences.setShowAd(this, newEnabled);
			updateVisibility(newEnabled);
			// The ABP flag is set from newEnabled, so the two preferences stay in step. It is only
			// touched when the adblock wrapper exists.
			if (BrowserApplication.adblockEngineProvider != null) {
				AppPreferences.setAbpEnabled(this,newEnabled);
				BrowserApplication.adblockEngineProvider.getEngine().setEnabled(newEnabled); //调用接口设置enable状态
			}
			// The event name follows the old state: turning the filter off reports the close
			// event.
			StatsReporter.reportEvent(this, curEnabled ? "Adshielding_close" : "Adshielding_open");
			// Turning the filter off shows the page on cancelling ad shielding.
			if (curEnabled) startActivity(new Intent(this, SheildAdActivity.class));
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	private void setupListeners() {
		scriptAdapter.setOnItemClickListener(new ListCallbacks.ItemClickListener<ScriptEntity>() {
			@Override
			public void onItemClick(ScriptEntity item, int position) {
				Intent intent = new Intent(SettingAdActivity.this,SettingAdBlockRuleActivity.class);
				intent.putExtra("domain",item.getDomain());
				intent.putExtra("title",item.getTitle());
				// Request code 100. onActivityResult reloads for any code, so changes made in the
				// editor show on return.
				startActivityForResult(intent,100);
			}
		});
		scriptAdapter.setOnSwitchListener(new ScriptAdapter.ScriptSwitchListener() {
			@Override
			public void onSwitchChanged(ScriptEntity script) {
				// Flips switchtype between 1 and 0 in the database, then re-reads all scripts so
				// that each row shows the stored state.
				if (script.getSwitchtype() == 1){
					scriptDao.updateSwitchType(script.getDomain(),0);
				}else{
					scriptDao.updateSwitchType(script.getDomain(),1);
				}
				scriptAdapter.setData(scriptDao.getScripts());
			}
		});
	}

	/**
	 * 根据广告开关更新UI相关显示
	 */
	private void updateVisibility(boolean enabled) {
		// Example: with the filter on and three scripts, the list shows and the empty view hides.
		// With the filter off, the same list hides and the empty view shows. A null or empty list
		// shows the empty view in both states.
		if (switchIcon != null) {
			switchIcon.setImageResource(
					enabled ? 2131232303 : 2131232304
			);
		}

		if(scriptRecycler!=null){
			if (scripts != null && scripts.size()!=0){
				ViewImageHelper.setViewVisibility(scriptRecycler,enabled ? View.VISIBLE : View.GONE);
				listLayout.setVisibility(enabled ? View.VISIBLE:View.GONE);
				ViewImageHelper.setViewVisibility(emptyView,enabled ? View.GONE : View.VISIBLE);
			}else {
				ViewImageHelper.setViewVisibility(emptyView,View.VISIBLE);
				ViewImageHelper.setViewVisibility(scriptRecycler,View.GONE);
				listLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the DAO and refreshes visibility in case the editor changed rules.
		loadScripts();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.switch_icon){
			toggleAdBlock();
		}else if (id == R.id.backLay){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DAO is created only when a database is available, before initViews loads the list.
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		if (db != null){
			scriptDao = new BookmarkDao(db,BrowserApplication.getAppContext());
		}
		initViews();
	}
}
