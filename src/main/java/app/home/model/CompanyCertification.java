/*
 * Serializable company certification record with company, contact and license details, plus audit
 * status, feedback message, send and audit times as longs, and cer_audit_mid.
 */
package app.home.model;

import java.io.Serializable;

public class CompanyCertification implements Serializable {

    public int id;
    public int uid;
    public String company;
    public String company_intro;
    public String company_addr;
    public String contact_phone;
    public String contact_email;
    public String license_logo;
    public String license_number;
    public String project_name;
    public int cer_audit_status;// 认证状态
    public String audit_msg;// 认证结果反馈

    public long cer_send_time;// 提交审核时间
    public long cer_audit_time;// 审核时间
    public int cer_audit_mid;
}
