// Stand-in for the Aliyun player SDK (not served by any registry): the list engine, a queue of sources keyed by uid;
// moving to a source sets it and prepares it.
package com.aliyun.player.nativeclass;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JniSaasListPlayer extends JniSaasPlayer {

    private final List<String[]> queue = new ArrayList<>();
    private int current = -1;
    private int preloadCount;

    public JniSaasListPlayer(Context context) {
        super(context);
    }

    public void addUrl(String url, String uid) {
        queue.add(new String[]{uid, url});
    }

    public void addVid(String vid, String uid) {
        queue.add(new String[]{uid, "vod:" + vid});
    }

    public void clear() {
        stop();
        queue.clear();
        current = -1;
    }

    public String getCurrentUid() {
        return current < 0 ? "" : queue.get(current)[0];
    }

    public boolean moveTo(String uid) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i)[0].equals(uid)) {
                return moveToIndex(i);
            }
        }
        return false;
    }

    public boolean moveToNext() {
        return moveToIndex(current + 1);
    }

    public boolean moveToPrev() {
        return moveToIndex(current - 1);
    }

    private boolean moveToIndex(int index) {
        if (index < 0 || index >= queue.size()) {
            return false;
        }
        current = index;
        setSource(queue.get(index)[1]);
        prepare();
        return true;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * The count is only stored, so nothing is preloaded, unlike the real list player, which
     * prepares that many queued sources ahead.
     */
    public void setPreloadCount(int count) {
        preloadCount = count;
    }
}
