package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.ChangeMainTabEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.adapter.HotActivityPageAdapter;

/** The hot activities tab and its hot / red packet / brand lists. */
@RunWith(RobolectricTestRunner.class)
public class HotActivityFragmentTest {

    @Test
    public void theRankingTabListsTheActivitiesOfEachOfItsThreeTabs() throws Exception {
        MainActivity activity = TestMyApplication.startMain(false);
        activity.findViewById(R.id.rbRanking).performClick();
        HotActivityFragment page = TestMyApplication.shown(activity, "main_page_ranking");
        RecyclerView list = page.getView().findViewById(R.id.rview);
        HotActivityPageAdapter adapter = (HotActivityPageAdapter) list.getAdapter();

        // Seed advType 12: the hot tab has every activity that is on (1205 has ended), by sortNum.
        waitFor(() -> ids(adapter).equals(Arrays.asList(1201, 1202, 1203, 1204, 1206, 1207)));
        page.getView().findViewById(R.id.rb_hb).performClick();
        // The red packet tab keeps the sortNum order of the hot tab.
        waitFor(() -> ids(adapter).equals(Arrays.asList(1202, 1203, 1206)));
        page.getView().findViewById(R.id.rb_pinpai).performClick();
        waitFor(() -> ids(adapter).equals(Arrays.asList(1204, 1207)));

        // A link from elsewhere to the red packet list: ChangeMainTabEvent(1) with biz code 1.
        activity.findViewById(R.id.rbHome).performClick();
        RxBus.getInstance().send(new ChangeMainTabEvent(ChangeMainTabEvent.TAB_RANKING).setBizCode(1));
        // Biz code 1 both reloads the red packet list and checks its radio button.
        waitFor(() -> ids(adapter).equals(Arrays.asList(1202, 1203, 1206)));
        assertEquals(R.id.rb_hb, ((RadioGroup) page.getView().findViewById(R.id.rg_activity_type))
                .getCheckedRadioButtonId());
    }

    /**
     * Gives an empty list while no paged list has been submitted, so the equals in a wait fails
     * until the list loads.
     */
    private static List<Integer> ids(HotActivityPageAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        if (adapter.getCurrentList() != null) {
            for (BannerADData data : adapter.getCurrentList()) {
                ids.add(data.getId());
            }
        }
        return ids;
    }
}
