package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;

import android.arch.paging.PagedListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ButieVo;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;

/** The subsidies activity of the hot list opens the user's red packets, usable / used / expired. */
@RunWith(RobolectricTestRunner.class)
public class ButieDialogFragmentTest {

    @Test
    public void theSubsidiesActivityListsTheUsersRedPacketsByState() throws Exception {
        // startMain(true) starts on the main screen. The session this test expects belongs to seed
        // user 10001.
        MainActivity activity = TestMyApplication.startMain(true);
        activity.findViewById(R.id.rbRanking).performClick();
        HotActivityFragment hot = shown(activity, "main_page_ranking");
        hot.getView().findViewById(R.id.rb_hb).performClick();
        RecyclerView activities = hot.getView().findViewById(R.id.rview);
        // The red packet list: 1203 补贴红包 (localHongBaoBuTie) second.
        waitFor(() -> activities.getAdapter().getItemCount() == 3 && activities.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the second row, the 1203 entry. The wait above also requires its view
        // holder, because findViewHolderForAdapterPosition returns null until the row is laid out.
        activities.findViewHolderForAdapterPosition(1).itemView.performClick();

        ButieDialogFragment butie = shown(activity, "ButieDialogFragment");
        RecyclerView list = butie.getView().findViewById(R.id.rView);
        ViewGroup tabs = butie.getView().findViewById(R.id.rankView);
        // Seed subsidies of 10001, newest first: 1 and 2 usable, 3 used by an order, 4 past its days.
        waitFor(() -> ids(list).equals("1,2"));
        // The tabs are indexed children: 0 is usable (the default), 1 is used, 2 is expired. The
        // wait compares the whole id string, so extra rows fail it as well as missing ones.
        tabs.getChildAt(1).performClick();
        waitFor(() -> ids(list).equals("3"));
        tabs.getChildAt(2).performClick();
        waitFor(() -> ids(list).equals("4"));
    }

    @SuppressWarnings("unchecked")
    private static String ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        PagedListAdapter<ButieVo, ?> adapter = (PagedListAdapter<ButieVo, ?>) list.getAdapter();
        if (adapter.getCurrentList() != null) {
            for (ButieVo vo : adapter.getCurrentList()) {
                ids.add(String.valueOf(vo.getId()));
            }
        }
        return String.join(",", ids);
    }
}
