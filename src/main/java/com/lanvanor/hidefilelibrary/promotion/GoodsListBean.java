/*
 * Holds a goods-list response: an int status code, two untyped message fields and a ResultData
 * with payment-option flags and a list of ResultBean items. Callers reach the items through
 * getGoodsList, which walks from result to its list and yields null when either layer is absent,
 * so one null check on its return covers both a missing result and a missing list. All three
 * classes implement Serializable, so a whole response object can go through Java serialization.
 */
package com.lanvanor.hidefilelibrary.promotion;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable {

    private int code;
    /**
     * msg and enMsg are typed Object, so they hold whatever value is set (a string, null or a
     * nested structure), and callers must check the type before casting.
     */
    private Object msg;
    private Object enMsg;
    private ResultData result ;


    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public ResultData getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

    /**
     * Returns null rather than an empty list when result is missing, and passes through a null
     * list from ResultData unchanged, so callers must null-check before iterating.
     */
    public java.util.List<ResultBean> getGoodsList() {
        if(result != null){
            return result.getList();
        }
        return null;
    }

    public static class ResultData implements Serializable{
        /**
         * The three payment flags start at 1, so a ResultData built without setting them reports
         * every flag as 1; only an explicit setter call or a deserializer writing the field
         * changes that.
         */
        private int isOpenWxPay = 1;
        private int defaultPayWay = 1;
        private int isOpenAliPay = 1;
        private List<ResultBean> list;
        public int getDefaultPayWay() {
            return defaultPayWay;
        }
        public int getIsOpenAliPay() {
            return isOpenAliPay;
        }
        public int getIsOpenWxPay() {
            return isOpenWxPay;
        }

        public List<ResultBean> getList() {
            return list;
        }

        public void setDefaultPayWay(int defaultPayWay) {
            this.defaultPayWay = defaultPayWay;
        }

        public void setIsOpenAliPay(int isOpenAliPay) {
            this.isOpenAliPay = isOpenAliPay;
        }

        public void setIsOpenWxPay(int isOpenWxPay) {
            this.isOpenWxPay = isOpenWxPay;
        }

        public void setList(List<ResultBean> list) {
            this.list = list;
        }

    }


    /**
     * One purchasable item: an integer group id, price and oPrice as doubles, a period with its
     * periodType, points, and two int flags. Nothing here checks ranges or ties period to
     * periodType; every value is stored exactly as given.
     */
    public static class ResultBean implements Serializable{

        private int goodsgroupId;
        /**
         * Prices are doubles, so sums and equality comparisons carry binary rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private double oPrice;
        private int period;
        private int periodType;
        private int points;
        private int xvPayOnOff;
        private int isAgreement;

        public int getGoodsgroupId() {
            return goodsgroupId;
        }

        public int getIsAgreement() {
            return isAgreement;
        }

        public double getOPrice() {
            return oPrice;
        }

        public int getPeriod() {
            return period;
        }

        public int getPeriodType() {
            return periodType;
        }

        public int getPoints() {
            return points;
        }

        public double getPrice() {
            return price;
        }
        public void setGoodsgroupId(int goodsgroupId) {
            this.goodsgroupId = goodsgroupId;
        }
        public void setIsAgreement(int isAgreement) {
            this.isAgreement = isAgreement;
        }
        public void setOPrice(double oPrice) {
            this.oPrice = oPrice;
        }
        public void setPeriod(int period) {
            this.period = period;
        }
        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }
        public void setPoints(int points) {
            this.points = points;
        }

        public void setPrice(double price) {
            this.price = price;
        }
        public int getXvPayOnOff() {
            return xvPayOnOff;
        }
        public void setXvPayOnOff(int xvPayOnOff) {
            this.xvPayOnOff = xvPayOnOff;
        }

    }
}
