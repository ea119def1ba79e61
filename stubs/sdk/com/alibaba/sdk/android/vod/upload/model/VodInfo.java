// Stand-in for the Aliyun VOD upload SDK (not served by any registry): the title, description, category and tags sent with a file.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.ArrayList;
import java.util.List;

public class VodInfo {

    private String title;
    private String desc;
    private int cateId;
    private List<String> tags = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
