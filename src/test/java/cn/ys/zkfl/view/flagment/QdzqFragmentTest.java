package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

/** The 签到赚钱 page MainActivity opens for toQdzqPage: check in once a day, see the coin records. */
@RunWith(RobolectricTestRunner.class)
public class QdzqFragmentTest {

    /**
     * The stub's own account row for user 10001. The page reads the edits made here, and the
     * check-in writes back into it.
     */
    private JSONObject account;

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
        // Last checked in yesterday.
        account = StubServer.find(StubServer.get().list("qdzqAccounts"), "userId", 10001);
        // This is set before the activity starts, so the page's first load sees today's check-in
        // still open.
        account.put("time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
    }

    @Test
    public void checkingInOnceADayAddsToTheStreakAndTheCoins() throws Exception {
        int days = account.getIntValue("qdDays");
        int points = account.getIntValue("points");
        // The reward is indexed by the current streak: with qdDays 2 it is entry 2, the third
        // day's. A streak as long as the array throws here.
        int reward = StubServer.get().data.getJSONObject("config").getJSONArray("qdzqSignPoints").getIntValue(days);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("toQdzqPage", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Commits the page's fragment transaction before the lookup.
        ShadowLooper.idleMainLooper();
        QdzqFragment page = (QdzqFragment) activity.getSupportFragmentManager().findFragmentByTag("main_page_qdzq");
        assertNotNull(page);
        waitFor(() -> page.tvQbzqAccountValue.getText().toString().equals(points + " #1"));
        assertEquals(activity.getString(R.string.qdzq_continue_qd_days, days), page.tvQdzqTitleContinueQdDays.getText().toString());
        assertEquals("签到领 " + reward + " #2", page.btnContinueEernMoney.getText().toString());

        page.btnContinueEernMoney.performClick();
        // With 100 points and a reward of 5, this waits for "105 #1".
        waitFor(() -> page.tvQbzqAccountValue.getText().toString().equals((points + reward) + " #1"));
        assertEquals(activity.getString(R.string.qdzq_continue_qd_days, days + 1), page.tvQdzqTitleContinueQdDays.getText().toString());
        // The stub updated this same account object, so the check-in reached the server.
        assertEquals(points + reward, account.getIntValue("points"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QdzqBalanceTipDialog"));
        // Checked in today: the button goes on to the next task instead.
        assertFalse(page.btnContinueEernMoney.getText().toString().startsWith("签到领"));

        // The coin records page shows the check-in first.
        page.tvQbzqTitleAccountMy.performClick();
        ShadowLooper.idleMainLooper();
        QdzqPointsFragment records = (QdzqPointsFragment) activity.getSupportFragmentManager().findFragmentByTag("QdzqPointsFragment");
        assertNotNull(records);
        RecyclerView[] list = new RecyclerView[1];
        // An array holder is used because the lambda cannot assign a local. The wait lasts until
        // the view exists and its list has rows.
        waitFor(() -> (list[0] = firstList(records)) != null && list[0].getChildCount() > 0);
        // Child 0 is the first row shown.
        TextView desc = list[0].getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("签到奖励", desc.getText().toString());
    }

    private static RecyclerView firstList(QdzqPointsFragment records) {
        // Returns null until the fragment has a view, so the wait keeps polling.
        return records.getView() == null ? null : findList(records.getView());
    }

    private static RecyclerView findList(View v) {
        // Searches depth first. A RecyclerView with no children yet is skipped, so the first
        // filled list wins.
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
