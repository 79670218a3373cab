package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.adapter.BaseObjectListAdapter;
import rx.Subscription;

/** The home tiles open the daily recommendations and the PDD hot list the server holds. */
@RunWith(RobolectricTestRunner.class)
public class RecommentDayDialogFragmentTest {

    @Test
    public void theHomeTilesOpenTheDailyListAndThePddTopListAndATapOpensTheGood() throws Exception {
        MainActivity activity = TestMyApplication.startMain(false);
        ViewGroup tiles = activity.findViewById(R.id.main_recom_view);
        // The tiles come from the server, and the taps below rely on their order: daily list
        // first, PDD list third.
        waitFor(() -> tiles.getChildCount() == 3);
        List<MainToGoodInfoEvent> events = new ArrayList<>();
        // Subscribed before any tap, so every good the taps open is captured.
        Subscription sub = RxBus.getInstance().toObserverable().ofType(MainToGoodInfoEvent.class).subscribe(events::add);

        tiles.getChildAt(0).performClick();
        RecommentDayDialogFragment day = shown(activity, "RecommentDayDialogFragment");
        RecyclerView dayList = day.getView().findViewById(R.id.ry_goods);
        // config.recommendDay of the seed, after the header row.
        waitFor(() -> dayList.getAdapter().getItemCount() == 7);
        assertEquals("1001", item(dayList, 0));
        assertEquals("3002", item(dayList, 5));
        // A holder exists only once the row is laid out, and clicking earlier would throw.
        waitFor(() -> dayList.findViewHolderForAdapterPosition(2) != null);
        dayList.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> events.size() == 1);
        assertEquals("2001", events.get(0).getGoodItem().getItemOutId());
        // The event records the daily list as its source.
        assertEquals("good_link_from_daily_recommend", events.get(0).getFrom());

        tiles.getChildAt(2).performClick();
        SrptDialogFragment srpt = shown(activity, "SrptDialogFragment");
        RecyclerView pddList = srpt.getView().findViewById(R.id.ry_goods);
        // The seed's PDD goods, best sellers first, below the list's refresh header.
        waitFor(() -> pddList.findViewHolderForAdapterPosition(1) != null);
        pddList.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> events.size() == 2);
        // Unsubscribed so later events on the shared bus do not reach this list.
        sub.unsubscribe();
        assertEquals("3001", events.get(1).getGoodItem().getItemOutId());
    }

    private static String item(RecyclerView list, int index) {
        // An item of another type fails the cast below.
        Object good = ((BaseObjectListAdapter<?>) list.getAdapter()).getItem(index);
        return ((cn.ys.zkfl.domain.entity.RecommendGoods.ListObjs) good).getItemOutId();
    }
}
