/*
 * Serializable commission summary with fields a, b and c and a list of CommissionRecord rows, each
 * exposed through plain getters and setters that read or write the field directly.
 */
package app.home.model;

import java.io.Serializable;
import java.util.List;

public class CommissionStats implements Serializable {

    public String a;
    public double b;
    public double c;
    public List<CommissionRecord> list;

    public String getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getC() {
        return c;
    }

    /**
     * Returns the stored list itself, so callers share it and can change it, and it is null until
     * set.
     */
    public List<CommissionRecord> getList() {
        return list;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setB(double b) {
        this.b = b;
    }

    public void setC(double c) {
        this.c = c;
    }

    public void setList(List<CommissionRecord> list) {
        this.list = list;
    }

    /**
     * One commission row made of four strings (mark, commission, headimgurl and stime), kept as
     * plain text with no parsing or validation in this class.
     */
    public static class CommissionRecord implements Serializable {

        public String mark;
        public String commission;
        public String headimgurl;
        public String stime;


        public String getCommission() {
            return commission;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getMark() {
            return mark;
        }

        public String getStime() {
            return stime;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }
}
