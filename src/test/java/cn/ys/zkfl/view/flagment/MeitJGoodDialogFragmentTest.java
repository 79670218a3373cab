package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.R;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;

/** The Meituan take-away activity of the hot list opens the user's Meituan promotion page. */
@RunWith(RobolectricTestRunner.class)
public class MeitJGoodDialogFragmentTest {

    @Test
    public void theMeituanActivityOpensTheUsersTakeAwayLink() throws Exception {
        MainActivity activity = TestMyApplication.startMain(true);
        activity.findViewById(R.id.rbRanking).performClick();
        HotActivityFragment hot = shown(activity, "main_page_ranking");
        // The hot list opens on another tab; only the red packet tab holds the three rows waited
        // for below.
        hot.getView().findViewById(R.id.rb_hb).performClick();
        RecyclerView list = hot.getView().findViewById(R.id.rview);
        // The red packet list: 1202 美团外卖 (localMeiTuan) first.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // The wait also requires a view holder at position 0, because before layout this lookup
        // returns null and the click would throw.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        MeitJGoodDialogFragment meit = shown(activity, "MeitJGoodDialogFragment");
        meit.getView().findViewById(R.id.btn_jump).performClick();
        // The jump notice shows, then the link opens with the user id as sid.
        WebPageDialogFragment page = shown(activity, "WebPageDialogFragment");
        // The configured waimai link with user id 10001 appended, so for another user the suffix
        // changes.
        assertEquals(StubServer.get().config("meituan").getString("waimai") + "10001",
                page.getArguments().getString("URL"));
    }
}
