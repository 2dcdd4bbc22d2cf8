/*
 * Builds full-screen dialogs whose layout is chosen by an integer type. A caller creates a
 * Builder, sets the type, an optional subtype, the item lists and one click listener, then calls
 * build(). build() inflates one of six layouts, or a default one for any other type, and wires the
 * buttons it finds to that single listener. It then sizes the window and the content to the screen
 * and returns the dialog without showing it. The buttons only forward clicks; closing the dialog
 * is left to the listener.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.tormetra.publiccode.util.CommonUtils;
import com.tormetra.publiccode.view.BaseDialog;

import org.adblockplus.libadblockplus.R;
import org.jsoup.select.Elements;

public class ActionDialog extends BaseDialog {
    /**
     * Protected, so instances come from Builder.build(), which passes the dialog theme.
     */
    protected ActionDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * 用于存放对话框的view
         */
        private View contentView;
        /**
         * Selects the layout in build(): the values 1 to 6 pick a specific dialog, and any other
         * value keeps the default home layout.
         */
        private int type;
        /**
         * Read only when type is 4, to pick the delete message text.
         */
        private int subType;
        /**
         * Read only for type 5, where only the sizes are shown; setItems must be called before
         * build() in that case.
         */
        private Elements bookmarks;
        private Elements folders;
        
        /**
         * Shared by every button of every layout, so the listener has to tell buttons apart by
         * their view id.
         */
        private View.OnClickListener clickListener;


        public Builder(Context context) {
            this.context = context;
        }
        
        public void setOnClickListener2(View.OnClickListener listener){
        	this.clickListener = listener;
        }

        public void setType(int type) {
            this.type = type;
        }
        
        public void setItems(Elements folders, Elements bookmarks) {
        	this.folders = folders;
        	this.bookmarks = bookmarks;
        }
        
        public void setSubType(int subType) {
            this.subType = subType;
        }

        /**
         * Builder fields are read at call time, so all setters must run first; each call creates a
         * new dialog and inflates a fresh view.
         */
        public ActionDialog build() {
            final ActionDialog dialog = new ActionDialog(context, R.style.Money_DialogBaseTheme);
            // 加载自定义样式
            contentView = View.inflate(context, R.layout.public_userdialog_home, null);
            //获取屏幕的width和height
            int width = CommonUtils.getScreenWidth(context);
            int height = CommonUtils.getScreenHeight(context);
            if (type == 1) {
                contentView = View.inflate(context, R.layout.holiday_mine_addicon_dialog, null);
                ImageView deleteAddIcon = (ImageView) contentView.findViewById(R.id.iv_holiday_mine_delete);
                TextView addIconConfirmDialog = (TextView) contentView.findViewById(R.id.tv_holiday_mine_confirm);
                deleteAddIcon.setOnClickListener(clickListener);
                addIconConfirmDialog.setOnClickListener(clickListener);
            } else if (type == 2) {
                contentView = View.inflate(context, R.layout.holiday_notify_dialog, null);
                ImageView close = (ImageView) contentView.findViewById(R.id.iv_holiday_notify_close);
                TextView lookOver = (TextView) contentView.findViewById(R.id.lookOver);
                TextView notNotify = (TextView) contentView.findViewById(R.id.checkBox1);
                close.setOnClickListener(clickListener);
                notNotify.setOnClickListener(clickListener);
                lookOver.setOnClickListener(clickListener);
            } else if (type == 3) {
                contentView = View.inflate(context, R.layout.holiday_clean_dialog, null);
                TextView cleanDialogCancel = (TextView) contentView.findViewById(R.id.clean_cancel);
                TextView cleanDialogConfirm = (TextView) contentView.findViewById(R.id.clean_exit);
                cleanDialogConfirm.setOnClickListener(clickListener);
                cleanDialogCancel.setOnClickListener(clickListener);
            } else if (type == 4) {
                contentView = View.inflate(context, R.layout.holiday_chrome_delete_dialog, null);
                TextView deleteMessage = (TextView) contentView.findViewById(R.id.message_delete);
                TextView deleteCancel = (TextView) contentView.findViewById(R.id.delete_message_cancel);
                TextView deleteYes = (TextView) contentView.findViewById(R.id.delete_message_yes);
                // subType picks the prompt: 0 is selected bookmarks, 1 is a folder with its
                // contents, 2 is selected folders and bookmarks, and 4 is selected bookmarks; any
                // other value, such as 3, keeps the layout's own text.
                if (subType == 0){
                	deleteMessage.setText("确定要删除选中的收藏网址？");
                } else if(subType == 1){
                	deleteMessage.setText("确定要删除文件夹及文件夹内的收藏网址？");
                } else if (subType == 2){
                	deleteMessage.setText("确定要删除选中的文件夹和收藏网址？");
                } else if (subType == 4){
                	deleteMessage.setText("确定要删除选中的书签？");
                }
                deleteCancel.setOnClickListener(clickListener);
                deleteYes.setOnClickListener(clickListener);
            } else if (type == 5) {
                contentView = View.inflate(context, R.layout.holiday_delete_dialog, null);
                TextView deleteMessage = (TextView) contentView.findViewById(R.id.message_delete);
                TextView deleteCancel = (TextView) contentView.findViewById(R.id.delete_dialog_cancel);
                TextView deleteYes = (TextView) contentView.findViewById(R.id.delete_dialog_yes);
                // Shows counts only, e.g. two folders and five bookmarks produce "2个文件夹，5个收藏网址".
                deleteMessage.setText(folders.size() + "个文件夹，" + bookmarks.size() + "个收藏网址");
                deleteCancel.setOnClickListener(clickListener);
                deleteYes.setOnClickListener(clickListener);
            } else if (type == 6) {
                contentView = View.inflate(context, R.layout.lable_addicon_dialog, null);
                TextView deleteAddIcon = (TextView) contentView.findViewById(R.id.tv_holiday_mine_delete);
                TextView addIconConfirmDialog = (TextView) contentView.findViewById(R.id.tv_lable_addicon_confirm);
                deleteAddIcon.setOnClickListener(clickListener);
                addIconConfirmDialog.setOnClickListener(clickListener);
            }
            // The window attributes are set to the full screen size; the content view gets the
            // same size from the width and height read earlier.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // 设置dialog的大小
            layoutParams.width = CommonUtils.getScreenWidth(context);
            layoutParams.height = CommonUtils.getScreenHeight(context);
            dialogWindow.setAttributes(layoutParams);

            dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));

            return dialog;
        }
    }
}
