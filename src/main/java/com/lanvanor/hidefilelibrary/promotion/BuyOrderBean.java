/*
 * Holds the shop's order answer as Gson fills it. Gson maps fields to JSON keys by name, so
 * renaming a field breaks parsing; there are no setters.
 */
package com.lanvanor.hidefilelibrary.promotion;

/**
 * Answer of the shop's order request (Gson bean): code 1 = order created; result.pay_type "ali"
 * = Alipay (body is the Alipay order string), else WeChat (body is "{k=v, ...}").
 */
public class BuyOrderBean {
    private int code;
    private String msg;
    /**
     * Null when the JSON has no result key, so check it before reading pay_type or body.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String pay_type;
        private String body;
        private String order_id;

        public String getPay_type() {
            return pay_type;
        }

        public String getBody() {
            return body;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
