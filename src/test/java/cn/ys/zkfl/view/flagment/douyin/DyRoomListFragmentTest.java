package cn.ys.zkfl.view.flagment.douyin;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.paging.PagedListAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.flagment.channel.ChannelDialogFragment;

/** The Douyin live rooms, from the Taobao channel's icon, by category, into a room and on to Douyin. */
@RunWith(RobolectricTestRunner.class)
public class DyRoomListFragmentTest {

    private static final String ROOM_LINK = "snssdk1128://live?room_id=7001002";

    @Test
    public void theRoomsOfEachCategoryOpenAndARoomGoesToDouyin() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        // Douyin is installed.
        ResolveInfo douyin = new ResolveInfo();
        douyin.activityInfo = new ActivityInfo();
        douyin.activityInfo.packageName = "com.ss.android.ugc.aweme";
        douyin.activityInfo.name = "LiveActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ROOM_LINK)), douyin);

        ClickRule.doClickSettingAction(activity, 1, "goodsCategory_TAOBAO", "", 0, 0);
        ChannelDialogFragment channel = shown(activity, "ChannelDialogFragment");
        ViewPager pager = channel.getView().findViewById(R.id.vpMain);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        ViewGroup icons = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.view_icon);
        waitFor(() -> icon(icons, "抖音直播") != null);
        icon(icons, "抖音直播").performClick();

        DyRoomListFragment rooms = shown(activity, "DyRoomListFragment");
        RecyclerView list = rooms.getView().findViewById(R.id.dy_rView);
        ViewGroup cates = rooms.getView().findViewById(R.id.dy_rg);
        waitFor(() -> "7001001".equals(room(list)));
        cates.getChildAt(1).performClick();
        waitFor(() -> "7001002".equals(room(list)) && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DyRoomGoodListFragment room = shown(activity, "DyRoomGoodListFragment");
        TextView count = room.getView().findViewById(R.id.tv_num_desc);
        waitFor(() -> count.getText().toString().contains("1"));
        room.getView().findViewById(R.id.btn_dy_room_go).performClick();
        // After the jump notice, the room opens in Douyin.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ROOM_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRoomOpenedByItsIdListsItsGoods() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        DyRoomGoodListFragment.newInstance("by1002").show(activity.getSupportFragmentManager(), "DyRoomGoodListFragment");
        DyRoomGoodListFragment room = shown(activity, "DyRoomGoodListFragment");
        TextView count = room.getView().findViewById(R.id.tv_num_desc);
        waitFor(() -> "直播间共1件商品".contentEquals(count.getText()));
    }

    private static View icon(ViewGroup icons, String title) {
        for (int r = 0; r < icons.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) icons.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView text = row.getChildAt(i).findViewById(R.id.icon_title);
                if (text != null && title.contentEquals(text.getText())) {
                    return row.getChildAt(i);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String room(RecyclerView list) {
        PagedListAdapter<DyRoom, ?> adapter = (PagedListAdapter<DyRoom, ?>) list.getAdapter();
        return adapter.getCurrentList() == null || adapter.getCurrentList().size() != 1 ? null
                : adapter.getCurrentList().get(0).getRoomId();
    }
}
