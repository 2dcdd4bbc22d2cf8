/*
 * Keeps the user's chosen language code in the default shared preferences under "language" and
 * maps the supported codes, "zh" then "en", to locales and display names. getLanguageItems builds
 * rows for a picker, marking the stored code as chosen. setLanguage applies a code's locale to
 * this context's Resources and can also save the code. restartApp then relaunches the app's launch
 * screen in a fresh task, with extras that mark a language change.
 */
package com.cy.browser.language;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.cy.browser.R;
import com.tormetra.publiccode.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageManager {

    /**
     * Supported codes in display order; the constructor fills this list, and getLanguageItems
     * yields one row per entry.
     */
    private List<String> languages = new ArrayList<String>();
    private Context context;
    private SharedPreferences prefs;

    private final String languageKey = "language";
    /**
     * Returned by getCurrentLanguage when nothing is stored; it matches no supported code.
     */
    public final String defaultLanguage = "-1";

    private final String zhCode = "zh";
    public final String enCode = "en";

    public LanguageManager(Context context){
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        languages.clear();
        languages.add(zhCode);
        languages.add(enCode);
    }

    /**
     * Each map holds the display name under "language" and "1" or "0" under "ischoose". For
     * example, with "en" stored the rows are zh "0" and en "1". With nothing stored, "-1" matches
     * neither code, so every row gets "0".
     */
    public List<Map<String, Object>> getLanguageItems(){
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map ;
        String currentLanguage = getCurrentLanguage();
        for(int i = 0 ; i<languages.size() ; i++){
            map = new HashMap<String,Object>();
            map.put("language",getLanguageName(languages.get(i)));
            if(currentLanguage.equals(languages.get(i))){
                map.put("ischoose","1");
            }else{
                map.put("ischoose","0");
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter what getLanguageItems
     * produces.
     */
    public List<String> getLanguages() {
        return languages;
    }

    public String getCurrentLanguage(){
        return prefs.getString(languageKey, defaultLanguage);
    }

    /**
     * Both casts need context to be a ContextWrapper, such as an Activity or Application. The
     * launch intent of the app's own package is started with setupL "1" and changeLanguage true.
     */
    public void restartApp(){
        Context c = ((ContextWrapper) context).getBaseContext();

        Intent mStartActivity =  c.getPackageManager().getLaunchIntentForPackage(((ContextWrapper) context).getBaseContext().getPackageName());
        // A new task: the screens open now close, and the start runs again in the chosen language.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.putExtra("setupL","1");
        mStartActivity.putExtra("changeLanguage",true);
        CommonUtils.startActivitySafely(context,mStartActivity);
    }

    /**
     * Null, empty or any other code, including the default "-1", yields null.
     */
    public Locale toLocale(String code) {
        if(code != null && code.length()>0){
            if ( zhCode.equals(code) ) {
                return Locale.CHINA;
            } else if ( enCode.equals(code) ) {
                return Locale.ENGLISH;
            }
        }
        return null;
    }

    /**
     * updateConfiguration changes the locale of this context's Resources at once. With persist
     * true, the code is also written synchronously through commit, so getCurrentLanguage returns
     * it from then on.
     */
    public void setLanguage(String code, boolean persist) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale loc = toLocale(code);
        config.locale=loc;
        resources.updateConfiguration(config,resources.getDisplayMetrics());

        if (persist) {
            prefs.edit().putString(languageKey, code).commit();
        }
    }


    /**
     * Looks the name up in string resources; null, empty or unknown codes give an empty string.
     */
    public String getLanguageName(String code){
        String result = "";
        if(code != null && code.length()>0){
            if ( zhCode.equals(code) ) {
                result = context.getResources().getString(R.string.language_zh);
            } else if ( enCode.equals(code) ) {
                result = context.getResources().getString(R.string.language_en);
            }
        }
        return result;
    }


}
