package cn.ys.zkfl.view.flagment.good;

import static cn.ys.zkfl.TestMyApplication.layOut;
import static cn.ys.zkfl.TestMyApplication.shown;
import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.RecommentDayDialogFragment;
import cn.ys.zkfl.view.view.GoodHeaderView;

/**
 * MainActivity opens the detail a MainToGoodInfoEvent names; it shows the good's title,
 * after-coupon price and coupon, and the rebate of user 10001's level (300) by FanManager's rates
 * (base 0.6, with jiacheng 0.1 in all 0.66).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailFragmentTest {

    /**
     * The event is sent only after startMain, so MainActivity is there to open the detail it
     * names.
     */
    private GoodDetailFragment open(MainToGoodInfoEvent event) throws Exception {
        MainActivity main = TestMyApplication.startMain(true);
        RxBus.getInstance().send(event);
        return detail(main);
    }

    /**
     * The fragment appears before its data. Waiting for the rebate text, not just the tag, means
     * the header is filled too. A one-element array lets the lambda keep the found fragment.
     */
    private static GoodDetailFragment detail(MainActivity main) throws Exception {
        Fragment[] detail = new Fragment[1];
        TestMyApplication.waitFor(() -> (detail[0] = main.getSupportFragmentManager()
                .findFragmentByTag("GoodDetailFragment")) != null
                && ((GoodDetailFragment) detail[0]).tvCommonReturn != null
                && ((GoodDetailFragment) detail[0]).tvCommonReturn.length() > 0);
        return (GoodDetailFragment) detail[0];
    }

    @Test
    public void aTaobaoLinkShowsTheGoodWithItsCouponAndTheRebateOfTheUsersLevel() throws Exception {
        GoodDetailFragment detail = open(new MainToGoodInfoEvent("https://item.taobao.com/item.htm?id=1001"));
        GoodHeaderView header = detail.goodHeaderView;
        assertEquals("淘宝 纯棉短袖T恤 男女同款", text(header, R.id.tvGoodTitle));
        assertEquals("券后价 ￥49.0", text(header, R.id.tv_qh_price)); // 59.00 less the 10 yuan coupon
        assertEquals("10元优惠券", text(header.findViewById(R.id.vsCoupon1), R.id.tvCoupon));
        // 49 × 20% commission = 9.8: × 0.6 for the base rate, × 0.66 for the level's full rate
        assertEquals("约返￥5.88", detail.tvCommonReturn.getText().toString());
        // 9.8 × 0.66 = 6.468, shown as 6.47.
        assertEquals("约返￥6.47", detail.tvSuperReturn.getText().toString());
        assertEquals("去淘宝购买", detail.btnBuy.getText().toString());
    }

    @Test
    public void aPddListItemShowsTheGoodWithItsCouponAndTheRebateOfTheUsersLevel() throws Exception {
        DispatchGoods item = new DispatchGoods(); // as a PDD search result sends it
        item.setItemOutId("3001");
        item.setItemUrl("#good.pdd.com#3001");
        // Marks the item as coming from the daily recommendation list.
        GoodDetailFragment detail = open(new MainToGoodInfoEvent(item).addLinkFrom("good_link_from_daily_recommend"));
        GoodHeaderView header = detail.goodHeaderView;
        assertEquals("拼多多 新鲜脐橙 5斤装", text(header, R.id.tvGoodTitle));
        assertEquals("券后价 ￥22.9", text(header, R.id.tv_qh_price)); // 25.90 less the 3 yuan coupon
        assertEquals("3元优惠券", text(header.findViewById(R.id.vsCoupon1), R.id.tvCoupon));
        // 22.9 × 25% commission = 5.725: × 0.6 and × 0.66
        assertEquals("约返￥3.44", detail.tvCommonReturn.getText().toString());
        assertEquals("约返￥3.78", detail.tvSuperReturn.getText().toString());
        assertEquals("去拼多多购买", detail.btnBuy.getText().toString());
    }

    @Test
    public void aJdAndAPddRowOfTheDailyListEachOpenTheirDetail() throws Exception {
        MainActivity main = TestMyApplication.startMain(true);
        ViewGroup tiles = main.findViewById(R.id.main_recom_view);
        // Three tiles; the first opens the daily recommendation dialog.
        waitFor(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(0).performClick();
        RecyclerView list = TestMyApplication.<RecommentDayDialogFragment>shown(main, "RecommentDayDialogFragment")
                .getView().findViewById(R.id.ry_goods);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so positions 2 and
        // 6 need a layout pass first.
        layOut(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // JD 2001, its link on item.jd.com
        GoodDetailFragment jd = detail(main);
        assertEquals("京东 京东自营 抽纸 24包", text(jd.goodHeaderView, R.id.tvGoodTitle));
        assertEquals("券后价 ￥39.9", text(jd.goodHeaderView, R.id.tv_qh_price));
        // 39.9 × 8% = 3.192, × 0.6 = 1.9152, shown as 1.92.
        assertEquals("约返￥1.92", jd.tvCommonReturn.getText().toString()); // 39.9 × 8% × 0.6
        // Dismissed so the next detail() finds the PDD fragment instead of this one under the same
        // tag.
        jd.dismissAllowingStateLoss();

        list.findViewHolderForAdapterPosition(6).itemView.performClick(); // PDD 3002, on yangkeduo.com
        GoodDetailFragment pdd = detail(main);
        assertEquals("拼多多 数据线 三合一 1.2米", text(pdd.goodHeaderView, R.id.tvGoodTitle));
        assertEquals("券后价 ￥7.9", text(pdd.goodHeaderView, R.id.tv_qh_price));
        // 7.9 × 30% = 2.37, × 0.6 = 1.422, shown as 1.42.
        assertEquals("约返￥1.42", pdd.tvCommonReturn.getText().toString()); // 7.9 × 30% × 0.6
    }
}
