/*
 * Lists completed entries in a bookmark-style list screen. The inherited list logic calls
 * loadEntities to fill the view and deleteEntity when a row is removed. applyTheme recolours the
 * inherited top bar, list and edit buttons from theme attributes. Deleting re-reads the list from
 * storage, removes the entry at the given index, then asks the base class to reload.
 */
package com.cy.browser.bookmarks;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;

import com.cy.browser.R;
import com.cy.browser.adapter.DownloadPagerAdapter;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDao;
import com.tormetra.publiccode.noveltranscode.db.BookmarkDatabase;

import java.util.ArrayList;

public class CompletedListFragment extends BookmarkListFragment {


	/**
	 * Puts position into the fragment arguments, which Android keeps when it recreates the
	 * fragment, instead of passing it through a constructor.
	 */
	public static CompletedListFragment newInstance(int position) {
		CompletedListFragment fragment = new CompletedListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	private ArrayList<UrlEntity> urls = new ArrayList<UrlEntity>();
	private BookmarkDao writer;

	/**
	 * Returns null instead of throwing when the query fails, and keeps a successful result in
	 * urls.
	 */
	@Override
	public ArrayList<UrlEntity> loadEntities() {
		try {
			urls = createNovelDao().getAll();
		} catch (Exception e) {
			return null;
		}
		return urls;
	}

	@Override
	public void deleteEntity(int position) {
		try {
			BookmarkDatabase db = BookmarkDatabase.getInstance(context);
			SQLiteDatabase mD = db.getWritableDatabase();
			if (mD == null) {
				return;
			}
			writer = new BookmarkDao(mD,context);
			// Queries again so that position indexes the current stored order. If loading fails,
			// the null list throws here and the catch only prints the error.
			ArrayList<UrlEntity> mlist = loadEntities();
			UrlEntity urlEntity = (UrlEntity) mlist.get(position);
			writer.delete(urlEntity);
			reloadData();
		} catch (Exception e) {
			e.printStackTrace();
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
			editButton.setBackgroundResource(mTextColor.resourceId);
			
			selectAllButton.setBackgroundResource(mTextColor.resourceId);
			deleteButton.setBackgroundResource(mTextColor.resourceId);
			cancelEditButton.setBackgroundResource(mTextColor.resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setListener(DownloadPagerAdapter.OnResultListener l) {
		this.urlOpenListener = l;
	}
}
