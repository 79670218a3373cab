package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import rx.Subscription;

/** The home tab, its 宝贝精选 card from the server, a tap on a good and the "more" link. */
@RunWith(RobolectricTestRunner.class)
public class MainFlagmentTest {

    @Test
    public void homeShowsTheServersChoiceCardAndOpensItsGoodsAndTheDiscoveryTab() throws Exception {
        MainActivity activity = TestMyApplication.startMain(false);
        List<MainToGoodInfoEvent> events = new ArrayList<>();
        // The subscription starts before any tap, so it records every MainToGoodInfoEvent.
        Subscription sub = RxBus.getInstance().toObserverable().ofType(MainToGoodInfoEvent.class).subscribe(events::add);

        ViewGroup card = activity.findViewById(R.id.llContentView);
        waitFor(() -> card.getChildCount() > 0);
        // The newest 宝贝精选 of the seed is FOUR_GOODS: goods 1001, 1002, 2001, 3001, each image with its price.
        ViewGroup four = (ViewGroup) card.getChildAt(0);
        // There are four goods, each with an image and a price view, so 4 × 2 = 8 children.
        assertEquals(8, four.getChildCount());
        assertTrue(((TextView) four.getChildAt(1)).getText().toString().contains("￥"));
        TextView search = activity.findViewById(R.id.tv_search);
        // The hint comes from the server's mainArea config and loads asynchronously, hence the
        // wait.
        waitFor(() -> StubServer.get().config("mainArea").getString("searchHint").equals(String.valueOf(search.getHint())));

        // sdvGood3 is the third good, which is 2001 in the seed order 1001, 1002, 2001, 3001.
        four.findViewById(R.id.sdvGood3).performClick();
        ShadowLooper.idleMainLooper();
        // The subscription is ended before the assertions, so later events cannot change the
        // count.
        sub.unsubscribe();
        assertEquals(1, events.size());
        // The expected URL is read from the seed rather than written out.
        assertEquals(StubServer.find(StubServer.get().list("goods"), "id", "2001").getString("itemUrl"),
                events.get(0).getGoodUrl());
        assertEquals("good_link_from_main_bb_choice", events.get(0).getFrom());

        // The "more" link switches the bottom bar to the discovery tab.
        activity.findViewById(R.id.tvMoreDisco).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.rbDiscovery, ((RadioGroup) activity.findViewById(R.id.rg_main_bottom)).getCheckedRadioButtonId());
    }
}
