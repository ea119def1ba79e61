package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.home.model.UserInfo2;
import app.home.model.VideoInfo;
import app.video.ui.BlacklistPage;
import app.video.ui.DialogActionCallback;
import cn.cyrodor.minivideo.view.UserBlackListActivity;
import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** D9 share sheet items, D11 report, D12 block and the blacklist. */
public class ShareActionsTest extends SocialTestBase {

    static ShareDialog openSheet(FragmentActivity host, VideoInfo video) {
        ShareDialog sheet = ShareDialog.newInstance("video", video.item_id, 1, "title", "summary", "", "");
        sheet.setOnItemListener(new DialogActionCallback(video));
        sheet.show(fm(host), "share");
        idle();
        return sheet;
    }

    @Test
    public void blockFromTheShareSheetThenUnblockInTheBlacklist() {
        signIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo video = seedVideo();
        ShareDialog sheet = openSheet(host, video);
        // five platforms, the report item, save, block
        assertEquals(8, sheet.recyclerView.getAdapter().getItemCount());
        row(sheet.recyclerView, 7).performClick();
        confirm(sheet.getChildFragmentManager(), "blacklist");

        UserBlackListActivity screen = Robolectric.buildActivity(UserBlackListActivity.class).setup().get();
        BlacklistPage page = screen.mPresenter;
        until(() -> page.adapter4.getDataCount() == 1);
        assertEquals(video.uid, ((UserInfo2) page.adapter4.getItem(0)).uid);
        assertEquals("小视频官方", ((TextView) row(page.recyclerView, 0).findViewById(2131296579)).getText().toString());

        row(page.recyclerView, 0).findViewById(2131296571).performClick();
        confirm(fm(screen), "blacklist");
        until(() -> page.adapter4.getDataCount() == 0);
        assertEquals(0, page.adapter4.getDataCount());
    }
}
