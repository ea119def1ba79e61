/*
 * Serializable record of app release data: version, app name and address, remarks, and integer
 * flags such as isupdate and ispush.
 */
package app.home.model;

import java.io.Serializable;

public class AppVersion implements Serializable {

    public String update_time;
    public int appsys;
    public int appnum;
    public String appmark;
    public String remark;

    public int isupdate;
    public String version;// "新版本号",
    public String appname;// "应用名称",
    public String appurl;// "应用地址",
    public int isupload;
    public int ispush;
}
