/*
 * Shows the dialog_loading layout with no show or dismiss animation, since both animator hooks
 * return null. initViews only blocks closing the dialog by a touch outside its window.
 */
package com.lanvanor.hidefilelibrary.dialog;

import android.animation.AnimatorSet;
import android.content.Context;

import com.lanvanor.hidefilelibrary.R;

public class LoadingDialog extends BaseDialog {

    /**
     * 构造方法
     * @param context 上下文
     */
    public LoadingDialog(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        // 初始化视图
        setCanceledOnTouchOutside(false); // 点击外部不可关闭
    }
}
