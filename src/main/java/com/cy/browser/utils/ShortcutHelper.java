/*
 * Places a home-screen shortcut that opens BrowserActivity by sending the launcher
 * install-shortcut broadcast, at most once per install. A boolean "shortcut" in the "config"
 * preferences records that the broadcast was sent, and hasShortcut reads it. On ROMs flagged by
 * PathConfig, hasShortcut always reports that a shortcut exists, so nothing is sent.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cy.browser.BrowserActivity;

public class ShortcutHelper {

    private Context context;

    public ShortcutHelper(Context context){
        this.context = context;
    }

    /**
     * Builds a main/launcher intent aimed at BrowserActivity, so the shortcut starts the browser
     * the way the app icon does.
     */
    private Intent createLauncherIntent(Context context) {

        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherIntent.setClass(context, BrowserActivity.class);
        return launcherIntent;
    }

    public void markShortcutCreated(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", 0);
        // commit writes synchronously, so the flag is stored before createShortcut returns.
        sharedPreferences.edit().putBoolean("shortcut", true).commit();
    }

    public void createShortcut(String title) {
        try {
            if(!hasShortcut()){
                Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                shortcutIntent.putExtra(
                        Intent.EXTRA_SHORTCUT_ICON, Intent.ShortcutIconResource.fromContext(
                                context.getApplicationContext(), 2131231647));
                // Asks the launcher not to add a second copy of this shortcut.
                shortcutIntent.putExtra("duplicate", false);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(
                        context, 2131231647));
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        createLauncherIntent(context));

                context.sendBroadcast(shortcutIntent);
                // The flag is set once the broadcast is sent, whether or not the launcher accepted
                // it. If anything earlier throws, the flag is not set and the next call tries
                // again.
                markShortcutCreated();
            }
        } catch(Exception ex) {}
    }

    public boolean hasShortcut(){
        boolean hasShortcut = false;

        // 这些系统上视为已有快捷方式，不再创建
        if(
            PathConfig.isShortcutRestrictedRom() ||
            PathConfig.isShortcutBlockedRom() ||
            PathConfig.isShortcutDisabledRom() ){
            hasShortcut = true;
        }else{
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", 0);
            hasShortcut = sharedPreferences.getBoolean("shortcut",false);
        }

        return hasShortcut;
    }
}
