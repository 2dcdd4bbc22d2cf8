/*
 * A single process-wide store over the private "config" SharedPreferences file, plus four JSON
 * arrays held only in memory. Each setter opens an editor, writes one key and commits
 * synchronously, so the value is on disk when the call returns. Each getter passes the default
 * used when the key is absent: 0 for counters, "" for text, false or true for flags, and fixed
 * URLs for search settings. The increment methods read the current value and write it back plus
 * one. Context-taking methods open the same file from the given context only while prefs is still
 * unset.
 */
package com.cy.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.HttpUtil;

import org.json.JSONArray;

public class SettingsStore
{

    private SharedPreferences prefs;
    /**
     * Created lazily by getInstance; the same object is returned to every caller after that.
     */
    private static SettingsStore instance;

    /**
     * An absent key counts as true, so the first call stores false and the next stores true.
     */
    public void togglePushNewGameNews() {
        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putBoolean("push_new_game_news", !prefs.getBoolean("push_new_game_news", true));
        editor2.commit();
    }

    /**
     * These four arrays live only in this instance; their setters never touch prefs, so each stays
     * null after a process start until it is set again.
     */
    private JSONArray pushList;
    private JSONArray sitesList;
    private JSONArray blackList;
    private JSONArray whiteList;

    private String whitelistKey = "whitelist_hwz";
    private String blacklistKey = "blacklist_hwz";

    /**
     * Opens the private "config" file through BrowserApplication's context, which is why
     * getInstance needs no Context argument.
     */
    private SettingsStore()
    {
        if (prefs == null)
            prefs = BrowserApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance()
    {
        if (instance == null)
        {
            instance = new SettingsStore();
        }

        return instance;
    }

    /**
     * Behaves the same as saveKeyValue. commit blocks the calling thread until the value is
     * written.
     */
    public void saveString(String key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Counter defaults to 0 until incrementAppDefNumber or setAppDefNumber writes it.
     */
    public long getAppDefNumber()
    {
        return prefs.getLong("app_def_number_key", 0);
    }

    public void setAppDefNumber(long number)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_def_number_key", number);
        editor.commit();
    }

    public void setMarketCommentState(int state)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("marketcomment_state", state);
        editor.commit();
    }

    public int getSettingNumber()
    {
        return prefs.getInt("settingnumber_key", 0);
    }

    public void setWhiteList(JSONArray whiteList)
    {
        this.whiteList = whiteList;
    }

    /**
     * Stores the JSON text as given; getHotNews returns "" when nothing was saved.
     */
    public void setHotNews(String json)
    {
        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putString("hotnewskey", json);
        editor2.commit();
    }

    public JSONArray getPushList()
    {
        return pushList;
    }

    public String getHotNews()
    {
        return prefs.getString("hotnewskey", "");
    }

    public long getAppRunNumber()
    {
        return prefs.getLong("app_run_number_key",0);
    }

    public void setGestureReserve(String g)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gesturereserve", g);
        editor.commit();
    }

    /**
     * Falls back to the built-in search URL when "defaultsearchurl" was never saved. The Context
     * is used only if prefs is unset.
     */
    public String getDefaultSearchUrl(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        return prefs.getString("defaultsearchurl", "https://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=");
    }

    public JSONArray getSitesList()
    {
        return sitesList;
    }
    public JSONArray getBlackList()
    {
        return blackList;
    }

    public void setSougouSearchUrl(Context context,String url)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sougousearchurl", url);
        editor.commit();
    }

    public void setDefaultSearchUrl(Context context,String url)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("defaultsearchurl", url);
        editor.commit();
    }

    public void saveKeyValue(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBaiduSearchUrl(Context context,String url)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("baidusearchurl", url);
        editor.commit();
    }


    /**
     * Resets to 1, not 0, so after a reset the stored value matches what one increment from an
     * absent key gives.
     */
    public void resetAppNewRunNumber()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", 1);
        editor.commit();
    }

    public void setAdTimeNumber(int number)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ad_time_number_key", number);
        editor.commit();
    }

    public void setSettingNumber(int settingNumber)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("settingnumber_key", settingNumber);
        editor.commit();
    }

    public void setPushList(JSONArray pushList)
    {
        this.pushList = pushList;
    }

    public void setBlackList(JSONArray blackList)
    {
        this.blackList = blackList;
    }

    public long getAppNewRunNumber()
    {
        return prefs.getLong("app_new_run_number_key",0);
    }

    public String getGesture() {
        return prefs.getString("gesture", "");
    }

    public String getValidDomain() {
        // Defaults to the first entry of HttpUtil.validDomains when no domain was saved.
        return prefs.getString("validdomain", HttpUtil.validDomains[0]);
    }

    /**
     * Read-modify-write: a stored 4 becomes 5, and an absent key reads as 0 and becomes 1.
     */
    public void incrementAppNewRunNumber()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", getAppNewRunNumber() + 1);
        editor.commit();
    }
    public int getMarketCommentState()
    {
        return prefs.getInt("marketcomment_state",0);
    }

    /**
     * The default is the current base search URL, saved or built in, with a fixed encoded keyword
     * appended. Saving a new base URL therefore also changes this default unless "bdfilmurl"
     * itself was saved.
     */
    public String getBdFilmUrl(Context context) {
        return prefs.getString("bdfilmurl", getInstance().getBaiduSearchUrl(context)+"%E7%94%B5%E5%BD%B1");
    }

    /**
     * Returns the saved URL or the built-in default; the Context matters only while prefs is
     * unset.
     */
    public String getSougouSearchUrl(Context context)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        return prefs.getString("sougousearchurl", "https://wap.sogou.com/web/sl?bid=YOUR_SOGOU_BID&keyword=");
    }

    public String getGestureReserve() {
        return prefs.getString("gesturereserve", "");
    }

    public void setAdPvNumber(int number)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ad_pv_number_key", number);
        editor.commit();
    }

    public JSONArray getWhiteList()
    {
        return whiteList;
    }
    public void setGesture(String g)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gesture", g);
        editor.commit();
    }

    /**
     * Returns the saved URL or a fixed built-in one; no Context is used here.
     */
    public String getOpGirlOtherUrl(){
        return prefs.getString("opgirlotherurl", "https://m.baidu.com/sf/vsearch?pd=image_content&atn=page&word=%E7%BE%8E%E5%A5%B3");
    }

    public void setSitesList(JSONArray sitesList)
    {
        this.sitesList = sitesList;
    }

    /**
     * Also supplies the base for getBdFilmUrl's default, so the value saved here shapes that URL
     * too.
     */
    public String getBaiduSearchUrl(Context context)
    {
        if (prefs == null)
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return prefs.getString("baidusearchurl", "https://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=");
    }

    /**
     * Stored under "hasChangeSearchEngine" and read back by hasChangedSearchEngine, which defaults
     * to false.
     */
    public void setHasChangeSearchEngine(Context context , boolean changeValue){
        if (prefs == null)
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasChangeSearchEngine", changeValue);
        editor.commit();
    }

    /**
     * Same read-then-write as incrementAppNewRunNumber, on "app_run_number_key"; an absent key
     * ends at 1.
     */
    public void incrementAppRunNumber()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_run_number_key", getAppRunNumber() + 1);
        editor.commit();
    }

    /**
     * Adds one to "app_def_number_key"; an absent key reads as 0, so the first call stores 1.
     */
    public void incrementAppDefNumber()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_def_number_key",getAppDefNumber() + 1);
        editor.commit();
    }

    /**
     * Does nothing once the constructor has opened the file; it only fills prefs while prefs is
     * unset.
     */
    public void initPrefs(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
    }

    /**
     * Returns false until setHasChangeSearchEngine has stored a value.
     */
    public boolean hasChangedSearchEngine(Context context){
        if (prefs == null)
            prefs = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        return prefs.getBoolean("hasChangeSearchEngine", false);
    }
}
