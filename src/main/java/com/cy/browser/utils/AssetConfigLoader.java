/*
 * Loads several script texts and a domain-to-code map, and caches them in one process-wide
 * instance. Each loader prefers a copy under the app's files directory and falls back to the
 * bundled asset at the same relative path. It reads all the bytes and then decodes them.
 * getInstance returns the cached instance, whose fields are filled lazily on first use.
 * createInstance(ctx, true) builds a new instance that reads everything at once, so files just
 * written to the files directory become visible. A field left null by a failed read is retried on
 * the next call.
 */
package com.cy.browser.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import com.tormetra.publiccode.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetConfigLoader {


	/**
	 * Maps each site "domain" to its "code". A later entry with the same domain replaces an
	 * earlier one.
	 */
	private HashMap<String, String> siteFilterMap;

	private String transcodeScript;
	private String zScript;
	private String lScript;
	private String eScript;

	private static AssetConfigLoader instance;

	/**
	 * Static, so every instance and loader uses the context passed most recently. It must be set
	 * before any loader runs.
	 */
	private static Context appContext;

	private String abpScript;

	/**
	 * With needCreate false the fields stay null, and each is filled on its first load call. With
	 * true, every resource is read here in this order.
	 */
	private AssetConfigLoader(Context appContext,boolean needCreate) {
		this.appContext = appContext;
		if (needCreate) {
			siteFilterMap = loadSiteFilterMap();
			eScript = loadEScript();
			transcodeScript = loadTranscodeScript();
			zScript = loadZScript();
			lScript = loadLScript();
			abpScript = loadAbpScript();

			instance = null;
		}
	}

	public static synchronized AssetConfigLoader getInstance(Context appContext) {
		return createInstance(appContext, false);
	}

	public  static void clearInstance() {
		instance = null;
	}

	/**
	 * Replaces the cached instance whenever needCreate is true, even if one exists. Otherwise it
	 * builds one only when none is cached; getInstance takes this path.
	 */
	public  static synchronized AssetConfigLoader createInstance(Context appContext,boolean needCreate) {
		if (needCreate || instance == null) {
			instance = new AssetConfigLoader(appContext,needCreate);
		}
		return instance;
	}

	public  static boolean isInstanceCleared() {
		return instance == null;
	}

	/**
	 * Returns the cached text if set. Otherwise it reads home/z.js from the files directory when
	 * that file exists, else from assets. On any failure the field stays null and null is
	 * returned, so the next call tries again.
	 */
	public  String loadZScript() {
		if (zScript == null) {

			try {
				File zFile=new File(appContext.getFilesDir() + "/home/z.js");
				InputStream is = null;
				if (!zFile.exists()) {
					appContext.getAssets().toString();
					is = appContext.getAssets().open("home/z.js");
				}else
				{
					appContext.getFilesDir().toString();
					is=new FileInputStream(zFile);
				}

				// Copies the stream in 1024-byte chunks until read returns -1, so the whole file
				// is read before decoding.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				byte[] data = baos.toByteArray();
				zScript = new String(data, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return zScript;
	}


	/**
	 * Unlike the other script loaders, reads only the bundled asset home/abp, with no
	 * files-directory override.
	 */
	public  String loadAbpScript() {
		if (abpScript == null) {
			try {
				InputStream is = appContext.getAssets().open("home/abp");

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				byte[] data = baos.toByteArray();
				abpScript = new String(data, "utf-8");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return abpScript;

	}

	/**
	 * The map is created before reading, so after this runs the field is never null again. A
	 * failed or partial read leaves an empty or partly filled map, which later calls return
	 * without retrying.
	 */
	public  HashMap<String, String> loadSiteFilterMap() {

		if (siteFilterMap == null) {
			siteFilterMap = new HashMap<String, String>();

			try {
				InputStream is = null;
				File zFile=new File(appContext.getFilesDir() + "/hot/filter.txt");
				if (!zFile.exists()) {

					is = appContext.getAssets().open("hot/filter.txt");
				}else {
					is=new FileInputStream(zFile);
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				// Decoded as GBK, not UTF-8 like the scripts. The text must be an object with a
				// "sites" array of entries holding domain and code.
				String json = new String(baos.toByteArray(), "GBK");

				JSONObject jsObj = new JSONObject(json);

				JSONArray sitesArray = jsObj.getJSONArray("sites");
				for (int i = 0; i < sitesArray.length(); i++) {
					JSONObject siteObj = sitesArray.getJSONObject(i);
					String siteDomain = siteObj.getString("domain");
					String siteCode = siteObj.getString("code");
					siteFilterMap.put(siteDomain, siteCode);
				}

			} catch (Exception e) {

				e.toString();

			}
		}
		return siteFilterMap;
	}

	/**
	 * Same files-first, asset-fallback rule as loadZScript, applied to home/l.js.
	 */
	public  String loadLScript() {
		if (lScript == null) {
			try {
				InputStream is=null;
				File lFile=new File(appContext.getFilesDir() + "/home/l.js");
				if (!lFile.exists()) {
					is = appContext.getAssets().open("home/l.js");
				}
				else {
					is = new FileInputStream(lFile);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				byte[] data = baos.toByteArray();
				lScript = new String(data, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lScript;
	}

	/**
	 * Same files-first, asset-fallback rule, applied to home/e.js.
	 */
	public  String loadEScript() {
		if (eScript == null) {
			try {
				InputStream is=null;
				File lFile=new File(appContext.getFilesDir() + "/home/e.js");
				if (!lFile.exists()) {
					is = appContext.getAssets().open("home/e.js");
				}
				else {
					is = new FileInputStream(lFile);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				byte[] data = baos.toByteArray();
				eScript = new String(data, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return eScript;
	}

	/**
	 * Reads home/novletranscode with the same override rule, then passes the UTF-8 text through
	 * CommonUtils.decodeConfigString.
	 */
	public  String loadTranscodeScript() {
		if (transcodeScript == null) {

			try {
				InputStream is=null;
				File lFile=new File(appContext.getFilesDir() + "/home/novletranscode");
				if (!lFile.exists()) {
					is = appContext.getAssets().open("home/novletranscode");
				}
				else {
					is = new FileInputStream(lFile);
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				;
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				baos.close();
				is.close();

				byte[] data = baos.toByteArray();
				transcodeScript = new String(data, "utf-8");

				// If this step throws, the field keeps the raw text assigned on the line above,
				// and later calls return that text.
				transcodeScript = CommonUtils.decodeConfigString(transcodeScript);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return transcodeScript;
	}

}
