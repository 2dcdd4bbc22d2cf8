/*
 * Tracks funnel events in a singleton that stores all state in SPUtils, so that state outlives the
 * process. reportOmitEvent posts one event id to the attribution service. On success the id joins
 * the comma-bounded reached list; on failure it joins the omitted list, and getFunnelEventId reads
 * the reached list back as plain comma-separated ids.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.content.Context;

import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Funnel events: the ids already reached are kept in SPUtils as ",id1,id2,"; an id that could not
 * be reported is kept in the "omitted" list (joined by "|") until the attribution answer lets the
 * browser report it again.
 */
public class FunnelEventUtils {
    private static FunnelEventUtils instance;
    private final Context context;

    private FunnelEventUtils(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity. The context from the first getInstance call is the one kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FunnelEventUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FunnelEventUtils(context);
        }
        return instance;
    }

    /** The ids reached so far, joined by ","; "" when none. */
    public String getFunnelEventId() {
        String ids = SPUtils.getFunneleventString(context);
        if (ids == null) {
            return "";
        }
        // Strips leading and trailing commas, so ",3,7," gives "3,7" and "," gives "".
        ids = ids.replaceAll("^,+|,+$", "");
        return ids;
    }

    /** Reports an omitted event; on failure it goes back to the omitted list. */
    public void reportOmitEvent(String eventId) {
        Map<String, RequestBody> params = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        String[] appcodeAndAppkey = Constant.getAppcodeAndAppkey(context);
        // Each part is sent as a text/plain multipart field; the key field carries the app code,
        // entry 0.
        params.put("key", RequestBody.create(text, appcodeAndAppkey[0]));
        params.put("userCode", RequestBody.create(text, CommonUtil.getDeviceId(context)));
        params.put("eventId", RequestBody.create(text, eventId));
        HttpSender.post(context, Constant.AttributeBaseUrl + Constant.funnelEvent, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String ids = SPUtils.getFunneleventString(context);
                // An empty store starts as "," so that every id sits between commas: reporting 5
                // stores ",5," and then reporting 8 gives ",5,8,".
                if (ids == null || ids.isEmpty()) {
                    ids = ",";
                }
                // The comma-bounded check keeps 5 from matching inside 15, and a repeated success
                // adds nothing.
                if (!ids.contains("," + eventId + ",")) {
                    SPUtils.setFunneleventString(context, ids + eventId + ",");
                }
            }

            @Override
            public void onFailure(String response) {
                String omit = SPUtils.getOmitFunneleventEventId(context);
                // Appends without a duplicate check: an empty list gives "5", and a further
                // failure gives "5|9".
                SPUtils.setOmitFunneleventEventId(context, omit == null || omit.isEmpty() ? eventId : omit + "|" + eventId);
            }
        });
    }
}
