/*
 * Handles a search-keyword response whose video field holds a JSON array. It parses that array
 * into VideoInfo items and sets them as the hot-rank list.
 */
package app.video.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.home.model.SearchKeyword;
import app.home.model.VideoInfo;
import app.net.ResultCallback;

public class VideoInfoCallback extends ResultCallback<SearchKeyword> {
    public final SearchPresenter presenter;

    public VideoInfoCallback(SearchPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SearchKeyword searchKeyword) {
        // A null or empty video string leaves the current hot-rank list unchanged.
        if (!TextUtils.isEmpty(searchKeyword.video) && !searchKeyword.video.equals("")) {
            List<VideoInfo> videoInfos = (List<VideoInfo>) JSON.parseArray(searchKeyword.video, VideoInfo.class);
            presenter.hotRankAdapter.setDatas(videoInfos);
        }
    }

    @Override
    public void onError(String message) {
        super.onError(message);
    }
}
