package app.home.model;

import java.io.Serializable;

/**
 * Every field starts as an empty string rather than null, so unset fields hold "".
 */
public class ShopApplication implements Serializable {

    /** 营业执照 */
    public String license = "";
    public String bankcard_img = "";// "银行卡照片",
    public String legal_person_z = "";// "法人身份证正面",
    public String legal_person_f = "";// "法人身份证反面",
    public String shop_name = "";// "商铺名字",
    public String cate_id = "";// "自营商品类目id",
    public String name = "";// "联系人个人名字",
    public String mobile = "";// "联系人手机",
    public String address = "";// "商家地址",

    public String contract_img = "";// "三方协议",
    public String environment_img = "";// "商铺门面照",
    public String casheir_img = "";// "收银台照",
    public String other_img = "";// "其他照片",

    public String videoapp_id = "";// "videoapp的id"
}
