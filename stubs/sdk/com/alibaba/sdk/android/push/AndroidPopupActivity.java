// Stand-in for Aliyun push (not served by any registry): an activity opened from a push notification. When its intent carries a notice (extras "title", "summary" and
// "ext", a JSON object of strings), onSysNoticeOpened gets it; no notice comes unless an intent carries one.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("ext")) {
            Map<String, String> extras = JSON.parseObject(intent.getStringExtra("ext"), new TypeReference<Map<String, String>>() {
            });
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    extras != null ? extras : new HashMap<String, String>());
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
