/*
 * Serializable shop profile holding top-level shop fields (id, name, address, commission,
 * environment image, codeimg, fcb) and a nested ShopExtra with further contact, category and image
 * fields. Both classes expose every field through plain getters and setters that read or write it
 * directly, with no copying, defaulting or validation. A getter therefore returns null for any
 * field never set. shop_name and environment_img exist at both levels and are stored separately,
 * so setting one level leaves the other unchanged.
 */
package app.home.model;

import java.io.Serializable;

public class ShopInfo implements Serializable {
    /**
     卖家账号id
     */
    public String id;

    /**
     商铺名字
     */
    public String shop_name;

    /**
     地址
     */
    public String address;

    /**
     佣金
     */
    public String commission;

    /**
     环境照片
     */
    public String environment_img;

    /**
     二维码
     */
    public String codeimg;

    /**
     分成比例
     */
    public String fcb;

    /**
     商铺其他信息
     */
    public ShopExtra info;

    /**
     * The accessors below pass values through untouched; the fields are public as well, so direct
     * writes skip them.
     */
    public String getAddress() {
        return address;
    }

    public String getCodeimg() {
        return codeimg;
    }

    public String getCommission() {
        return commission;
    }

    public String getEnvironment_img() {
        return environment_img;
    }

    public String getFcb() {
        return fcb;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the nested ShopExtra reference itself, so changes made through it alter this shop's
     * data.
     */
    public ShopExtra getInfo() {
        return info;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCodeimg(String codeimg) {
        this.codeimg = codeimg;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setEnvironment_img(String environment_img) {
        this.environment_img = environment_img;
    }

    public void setFcb(String fcb) {
        this.fcb = fcb;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the whole nested object; null is accepted and later getInfo calls return it.
     */
    public void setInfo(ShopExtra info) {
        this.info = info;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Nested details: mobile, cate_id with its readable cate_id_str, and several image strings
     * including casheir_img and logobaak. The fields are public, so using the accessors is
     * optional.
     */
    public static class ShopExtra implements Serializable {

        public String mobile;// 电话
        /**
         * cate_id and cate_id_str are independent fields; setting one does not update the other.
         */
        public String cate_id;
        public String cate_id_str;// 行业属性
        public String shop_name;// 商铺名字
        public String environment_img;// 环境照片
        public String casheir_img;// 收银台照片
        public String bankcard_img;// 银行卡照片
        public String logobaak;// logo照片
        public String other_img;// 其他照片

        public String getBankcard_img() {
            return bankcard_img;
        }

        public String getCasheir_img() {
            return casheir_img;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_id_str() {
            return cate_id_str;
        }

        public String getEnvironment_img() {
            return environment_img;
        }

        public String getLogobaak() {
            return logobaak;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOther_img() {
            return other_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setBankcard_img(String bankcard_img) {
            this.bankcard_img = bankcard_img;
        }

        public void setCasheir_img(String casheir_img) {
            this.casheir_img = casheir_img;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCate_id_str(String cate_id_str) {
            this.cate_id_str = cate_id_str;
        }

        public void setEnvironment_img(String environment_img) {
            this.environment_img = environment_img;
        }

        public void setLogobaak(String logobaak) {
            this.logobaak = logobaak;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOther_img(String other_img) {
            this.other_img = other_img;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
    }
}
