/*
 * Reuses the album list screen as a single-select picker with its own title, and hides the edit
 * icon and its separator. When onCreateResult gets warningType 23, it returns the new album's id
 * as "packageId" with result code 1111 and closes. All other results go to the parent's handling.
 */
package com.lanvanor.hidefilelibrary;

import android.content.Intent;
import android.view.View;

import com.lanvanor.hidefilelibrary.media.DisplayUtils;

public class SelectPackageActivity extends EncyPhotoPackageActivity {
    @Override
    protected void initViews() {
        // The parent must create the views first, otherwise the separator and editIcon cannot be
        // hidden.
        super.initViews();
        findViewById(R.id.title_photo_op_seperator).setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onCreateResult(int warningType, int catalog_id, String msg) {
        // Only result 23 returns to the caller, and every other warningType keeps the parent's
        // behavior.
        if (warningType == 23) {
            DisplayUtils.showToast(SelectPackageActivity.this, R.string.package_creat_success);
            Intent data = new Intent();
            data.putExtra("packageId", catalog_id); // 把数据存入intent
            setResult(1111, data); // 把intent传回上一界面
            closePage();
        } else {
            super.onCreateResult(warningType, catalog_id, msg);
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.select_album);
    }

    @Override
    protected boolean isSingleSelect() {
        return true;
    }
}
