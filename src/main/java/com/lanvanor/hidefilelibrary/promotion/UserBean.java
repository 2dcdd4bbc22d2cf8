/*
 * Models the user-info response that UserInfoManager parses from cached JSON with Gson: a status
 * code, an untyped message, and a ResultBean holding the phone and VIP fields. Gson maps JSON keys
 * to fields by name, so renaming a field makes that key go unread and leaves the field at its
 * default.
 */
package com.lanvanor.hidefilelibrary.promotion;

import java.io.Serializable;

public class UserBean implements Serializable {

    private int code;
    private Object msg;
    /**
     * Null when the JSON has no result or result is null. UserInfoManager lets the resulting
     * exception be caught rather than checking for null first.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Plain holder for the user's fields. When a key is missing from the JSON, the int flags
     * isbindPhone, isVip and vipType stay 0 and the strings stay null. regTime and vipExpireTime
     * are kept as strings and never parsed here.
     */
    public static class ResultBean {

        private String phoneNum;
        private int isbindPhone;
        private String regTime;
        private int isVip;
        private int vipType;
        private String vipExpireTime;

        public int getIsVip() {
            return isVip;
        }

        public int getIsbindPhone() {
            return isbindPhone;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public int getVipType() {
            return vipType;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setIsbindPhone(int isbindPhone) {
            this.isbindPhone = isbindPhone;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }

        public void setVipExpireTime(String vipExpireTime) {
            this.vipExpireTime = vipExpireTime;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }
    }
}
