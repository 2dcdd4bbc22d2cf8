/*
 * Reacts to a broadcast by sending the user to GestureVerifyActivity. It does this only when a
 * gesture is stored in settings and this app's own package owns the top running task. Every error
 * is swallowed, so the receiver never throws.
 */
package com.cy.browser.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cy.browser.GestureVerifyActivity;
import com.cy.browser.settings.SettingsStore;
import com.tormetra.publiccode.util.CommonUtils;

import java.util.List;

public class ScreenReveiver extends BroadcastReceiver {
	
	private boolean isTopActivity(Context context, String pkg){
        try{
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is needed. An empty list makes get(0) throw, which the catch turns
        // into false.
        List < ActivityManager.RunningTaskInfo>  runningTaskInfos = manager.getRunningTasks(1);
        if ( runningTaskInfos != null){
            ComponentName cn = runningTaskInfos.get (0).topActivity;
            if (cn.getPackageName().equals(pkg)){
                 return true;
            }
        }
        }catch(Exception e){
        	
        }
        return false;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
		if (SettingsStore.getInstance().getGesture().equals("")) {
			return;
		}
			if (isTopActivity(context, context.getPackageName())){
				Intent intentv = new Intent(context, GestureVerifyActivity.class);
				intentv.addCategory(Intent.CATEGORY_DEFAULT);
				// A receiver has no activity task of its own, so starting an activity from it
				// needs FLAG_ACTIVITY_NEW_TASK.
				intentv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentv.putExtra("type", 5);
				intentv.putExtra("back", true);
				CommonUtils.startActivitySafely(context, intentv);
			}
		}catch(Exception e){
			
		}
	}
}
