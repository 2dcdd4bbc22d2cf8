/*
 * Reads the user record that AppConfigPrefs holds as a JSON string, once at construction, and
 * exposes the phone number, a readable membership label and the expiry time from it. Keys missing
 * from the JSON fall back to the optXxx defaults (empty string, 0, 0). If the stored string is not
 * parseable JSON, the exception is printed and the fields keep their Java defaults (null, 0, 0).
 * UserInfoRequest stores its response with AppConfigPrefs.setUserInfo, so a MemberInfo reflects
 * whatever was cached when it was created.
 */
package com.lanvanor.hidefilelibrary.payment;

import android.content.Context;

import com.tormetra.publiccode.util.AppConfigPrefs;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public class MemberInfo {

    private Context context;

    private String mobilePhone;//用户手机号码

    private int memberType;//会员类型，1：月度会员，2：年度会员，3：永久

    private long memberExpireTime;//会员到期时间

    public MemberInfo(Context context) {
        this.context = context;

        String userInfo = AppConfigPrefs.getUserInfo(context);
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            mobilePhone = jsonObject.optString("mobilePhone");
            memberType = jsonObject.optInt("memberType");
            memberExpireTime = jsonObject.optLong("memberExpireTime",0);
            Log.e("test", this.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "会员信息：" +
                "mobilePhone={" + mobilePhone + '}' +
                ";memberType={" + memberType + '}' +
                ";memberExpireTime={" + memberExpireTime + '}';
    }

    /**
     * Only 1, 2 and 3 have labels; any other value, including the 0 left when the key is absent,
     * returns an empty string.
     */
    public String getMemberTypeName() {
        String name = "";
        if (memberType == 1) {
            name = "月度会员";
        } else if (memberType == 2) {
            name = "年度会员";
        } else if (memberType == 3) {
            name = "永久会员";
        }
        return name;
    }

    public long getMemberExpireTime() {
        return memberExpireTime;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}
