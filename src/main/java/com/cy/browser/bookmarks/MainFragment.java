/*
 * Shows all stored bookmarks. loadEntities queries every row into urls, and deleteEntity removes
 * an entry by index from that same cached list and then reloads. applyTheme sets the top bar, list
 * and clear-button backgrounds from the current theme.
 */
package com.cy.browser.bookmarks;

import android.content.res.Resources;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import com.cy.browser.R;
import com.cy.browser.adapter.DownloadPagerAdapter;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;

public class MainFragment extends BookmarkListFragment {
	private ArrayList<UrlEntity> urls;

	public static MainFragment newInstance(int position) {
		MainFragment fragment = new MainFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public ArrayList<UrlEntity> loadEntities() {
		try {
			urls = createBookmarkDao().queryAll();
		} catch (Exception e) {
			return null;
		}
		return urls;
	}

	@Override
	public void deleteEntity(int position) {
		try {
			// position must index the list from the most recent loadEntities call. If that call
			// failed, urls is null and the resulting exception lands in the silent catch below.
			createBookmarkDao().delete((UrlEntity) urls.get(position));
			reloadData();
		} catch (SQLiteFullException e) {
			Toast.makeText(context, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	public void applyTheme() {
		try {
			context.getResources();
			android.util.TypedValue mTextColor = new TypedValue();
			android.util.TypedValue mBackgroundColor = new TypedValue();
			Resources.Theme mTheme = context.getTheme();
			mTheme.resolveAttribute(R.attr.topbar_button_background, mTextColor, true);
			mTheme.resolveAttribute(R.attr.listview_background, mBackgroundColor, true);
			topBarLayout.setBackgroundResource(mBackgroundColor.resourceId);
			recyclerView.setBackgroundResource(mBackgroundColor.resourceId);
			topClearButton.setBackgroundResource(mTextColor.resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(DownloadPagerAdapter.OnResultListener l) {
		this.urlOpenListener = l;
	}
}
