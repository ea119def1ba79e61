/*
 * Serializable payment query result: a result code and message, plus a list of order items. Each
 * item holds an order serial, pay time and total fee, all kept as strings. Every getter and setter
 * only reads or writes its public field, so callers may use either the fields or the bean
 * accessors.
 */
package app.home.model;

import java.io.Serializable;
import java.util.List;

public class OrderPayment implements Serializable {

    public String resultCode;
    public String resultMessage;
    /**
     * Stays null until set; getList returns this same list, so changes made through it change this
     * object.
     */
    public List<OrderItem> list;

    /**
     * Fee and time are strings, so any arithmetic or date handling needs the caller to parse them
     * first.
     */
    public static class OrderItem implements Serializable {
        public String merchant_order_sn;
        public String pay_time;
        public String total_fee;

        public String getMerchant_order_sn() {
            return merchant_order_sn;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setMerchant_order_sn(String merchant_order_sn) {
            this.merchant_order_sn = merchant_order_sn;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<OrderItem> getList() {
        return list;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }


}
