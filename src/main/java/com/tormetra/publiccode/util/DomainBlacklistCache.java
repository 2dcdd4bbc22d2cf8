/*
 * Wraps the shared "config" preferences file in a lazily created singleton. It offers a blacklist
 * value lookup and a Gson store that keeps maps from string keys to DomainDataBean under
 * caller-chosen keys. saveDomainMap writes the whole map as one JSON object, and loadDomainMap
 * rebuilds it entry by entry, so a map loads back under the same keys. The first Context passed to
 * getInstance decides the preferences; later contexts are ignored.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormetra.publiccode.bean.DomainDataBean;

import java.util.HashMap;
import java.util.Map;

public class DomainBlacklistCache {
    private String domainNameKey = "domain_Name";
    private SharedPreferences preferences;
    private static DomainBlacklistCache instance;

    private DomainBlacklistCache(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static DomainBlacklistCache getInstance(Context context) {
        // Lazy creation with no locking; once created, the instance keeps the preferences from the
        // context it was built with.
        if (instance == null) {
            instance = new DomainBlacklistCache(context);
        }
        return instance;
    }

    /**
     * 获取黑名单值
     *
     * @param packageName 应用包名
     * @return 黑名单值
     */
    public String getBlacklistValue(String packageName) {
        String blacklistHwz = "blacklist_hwz";
        String miniPackage = "com.jx.minibrowser";
        String key;
        // Any package other than the one named here, including null, reads "blacklist_hwz"; both
        // keys default to "-1".
        if (!miniPackage.equals(packageName)) {
            key = blacklistHwz;
        } else {
            key = "blacklist_mini";
        }
        return preferences.getString(key, "-1");
    }


    /**
     * 保存域名数据
     *
     * @param path            存储键
     * @param domainDataBeans 域名数据
     */
    public void saveDomainMap(final String path, final Map<String, DomainDataBean> domainDataBeans) {
        SharedPreferences.Editor editor;
        editor = preferences.edit();
        try {
            // If serialization fails, the stack trace is printed and commit still runs with no
            // pending change, leaving the previous value stored.
            editor.putString(path, new Gson().toJson(domainDataBeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * 从缓存里面读取域名数据
     *
     * @param path 存储键
     * @return
     */
    public HashMap<String, DomainDataBean> loadDomainMap(final String path) {
        String json = preferences.getString(path, "");
        HashMap<String, DomainDataBean> list = new HashMap<String, DomainDataBean>();
        Gson gson = new Gson();
        // An empty or absent key gives an empty map. Stored text that is not a JSON object makes
        // the parse or the cast throw to the caller.
        if (!TextUtils.isEmpty(json)) {
            JsonParser parser = new JsonParser();
            JsonObject Jobject = parser.parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : Jobject.entrySet()) {
                list.put(entry.getKey(), gson.fromJson((JsonObject) entry.getValue(), DomainDataBean.class));
            }
            json = Jobject.toString();
        }
        return list;
    }
}
