/*
 * Fetches the user's profile from a server, caches the raw JSON through SPUtils, and rebuilds
 * UserBean objects from that cache. initUserInfo posts encoded device parameters and, depending on
 * the response, stores the JSON, clears it on a logout message, or reports failure to a
 * RequestUserListener. getUserBean parses the cache and records the Context that
 * temporaryChangeNumber and temporaryChangeVip later read from, so getUserBean must run before
 * either of them. Those two return an edited JSON string and leave storage untouched.
 */
package com.lanvanor.hidefilelibrary.promotion;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.tormetra.publiccode.network.http.client.HttpSender;
import com.tormetra.publiccode.network.http.client.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {
    /**
     * Created on the first getInstance call; from then on every caller shares mContext, isLogout
     * and userListener.
     */
    private static UserInfoManager userInfoManager;
    private Context mContext;
    public RequestUserListener userListener;

    public static UserInfoManager getInstance() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager();
        }
        return userInfoManager;
    }

    public UserBean.ResultBean getUserBean(Context context){
        mContext = context;
        // After a logout the cached string is "", and before any save it is null. Gson returns
        // null for both, so getResult throws, the catch logs it, and the method returns null.
        String userInfo = SPUtils.getUserInfo(context);
        UserBean.ResultBean result = null;
        try {
            UserBean userBean = new Gson().fromJson(userInfo, UserBean.class);
            result = userBean.getResult();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Set to true only on the logout branch of initUserInfo; nothing in this class resets it.
     */
    public Boolean isLogout = false;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initUserInfo(Activity context, RequestUserListener requestListener) {
        Map<String, RequestBody> mBodyMap = new HashMap<>();

        //初始化参数集合
        String[] appcodeAndAppkey = Constant.getAppcodeAndAppkey(context);
        JSONObject acsParamsJsonObj = AcsParamUtil.acsParams(context);
        // The second array entry goes to encodeData along with the parameter JSON, and the first
        // is sent as appCode, so the array needs at least two entries.
        String encodeToString = CommonUtil.encodeData(acsParamsJsonObj.toString(),appcodeAndAppkey[1]);
        // Both parts are text/plain bodies in a map keyed by part name, which HttpSender.post
        // sends.
        mBodyMap.put("param", RequestBody.create(MediaType.parse("text/plain"), encodeToString));
        mBodyMap.put("appCode", RequestBody.create(MediaType.parse("text/plain"), appcodeAndAppkey[0]));

        String requestURL = "https://service.example" + Constant.userInfo;
        HttpSender.post(context,  requestURL, mBodyMap, new HttpCallback() {
            @Override
            public void onFailure(String ret) {
                Toast.makeText(context, "网络请求失败，请稍后重试...", Toast.LENGTH_SHORT).show();
                if (requestListener != null) {
                    requestListener.userInfoFail();
                }
            }

            @Override
            public void onSuccess(String result) {
                String msg="initUserInfo："+result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing code reads as 0 and a missing msg as "", so a bare {} ends in the
                    // failure branch.
                    int code = obj.optInt("code",0);
                    String msgString = obj.optString("msg","");
                    if (code==1) {
                        // The whole response is cached, not just result, because getUserBean
                        // parses it back as a complete UserBean.
                        SPUtils.putUserInfo(context,result);
                        if (requestListener != null) {
                            requestListener.userInfoSuccess();
                        }
                    } else if(code == 0 && msgString.contains("用户已注销")){
                        isLogout = true;
                        SPUtils.putUserInfo(context,"");
                        if (requestListener != null) {
                            requestListener.userInfoSuccess();
                        }
                    } else {
                        Toast.makeText(context, "网络请求失败，请稍后重试...", Toast.LENGTH_SHORT).show();
                        if (requestListener != null) {
                            requestListener.userInfoFail();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "网络请求失败，请稍后重试...", Toast.LENGTH_SHORT).show();
                    if (requestListener != null) {
                        requestListener.userInfoFail();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each initUserInfo call ends in exactly one of these two methods, but only when the listener
     * passed in is non-null; the userListener field plays no part in initUserInfo.
     */
    public interface RequestUserListener {
        void userInfoSuccess();

        void userInfoFail();
    }

    /**
     * Starts from a fixed fallback JSON. On any failure, including a null mContext or an empty
     * cache, that fallback is returned without phoneNumber applied.
     */
    public String temporaryChangeNumber(String phoneNumber){
        String result = "{\"code\":1,\"msg\":null,\"result\":{\"phoneNum\":\"\",\"isbindPhone\":0,\"regTime\":\"\",\"isVip\":1,\"vipType\":1,\"vipExpireTime\":\"\"}}";
        try {
            String userInfo = SPUtils.getUserInfo(mContext);
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(userInfo, UserBean.class);
            UserBean.ResultBean result1 = userBean.getResult();
            // Marks the phone as bound along with setting the new number. The edited JSON is only
            // returned, not stored.
            result1.setPhoneNum(phoneNumber);
            result1.setIsbindPhone(1);
            userBean.setResult(result1);
            result = gson.toJson(userBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Follows the same read, edit and serialize path as temporaryChangeNumber but only sets isVip
     * to 1. The fallback also has isVip 1, so the returned JSON always reports isVip as 1.
     */
    public String temporaryChangeVip(){
        String result = "{\"code\":1,\"msg\":null,\"result\":{\"phoneNum\":\"\",\"isbindPhone\":0,\"regTime\":\"\",\"isVip\":1,\"vipType\":1,\"vipExpireTime\":\"\"}}";
        try {
            String userInfo = SPUtils.getUserInfo(mContext);
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(userInfo, UserBean.class);
            UserBean.ResultBean result1 = userBean.getResult();
            result1.setIsVip(1);
            userBean.setResult(result1);
            result = gson.toJson(userBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
