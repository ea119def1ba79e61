// Stand-in for the Aliyun player SDK (not served by any registry): a media source given by URL or local path.
package com.aliyun.player.source;

public class UrlSource {

    private String uri;
    private String coverPath;
    private String title;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
