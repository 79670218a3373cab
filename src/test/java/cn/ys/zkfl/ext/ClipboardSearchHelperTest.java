package cn.ys.zkfl.ext;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.SearchActivity;

/** Every start of the main screen checks the clipboard for a good link or a 淘口令. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchHelperTest {

    @Before
    public void agree() throws Exception {
        TestMyApplication.agreed();
    }

    @Test
    public void aLinkAndATklShowTheirGoodOtherTextDoesNot() throws Exception {
        copy("好物推荐 https://item.jd.com/2002.html 快来看");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment dialog = waitForRebateDialog(main.get());
        assertTrue(texts(dialog.getView()).contains("机械键盘 青轴 104键"));
        // a checked text is cleared, so it is not offered again
        assertEquals("", ClipboardSearchHelper.getPrivateClipboardString());
        dialog.dismissAllowingStateLoss();

        // the search screen opened over the main one checks again when it starts
        copy("【纯棉短袖T恤 男女同款】€Xy7Kp2Lm€ 打开手淘即可领券");
        // Pause, start the new screen, then stop the old: the order Android uses when one activity
        // opens over another.
        main.pause();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        main.stop();
        dialog = waitForRebateDialog(search.get());
        assertTrue(texts(dialog.getView()).contains("纯棉短袖T恤 男女同款"));
        dialog.dismissAllowingStateLoss();

        // back on the main screen: text that is neither is checked and shows nothing
        copy("今天天气不错");
        // The same order backwards, returning to the main screen.
        search.pause();
        main.start().resume();
        search.stop().destroy();
        // Past the 100 ms delay before onStart's check.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> "".equals(ClipboardSearchHelper.getPrivateClipboardString()));
        assertEquals("", ClipboardSearchHelper.getPrivateClipboardString());
        // Runs anything the check posted, so a dialog it would show is added before the asserts.
        ShadowLooper.idleMainLooper();
        // Neither the rebate dialog nor the search dialog may show for plain text.
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("confirmDialogFragment"));
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("ClipboardSearchDialog"));
    }

    private static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static DialogFragment waitForRebateDialog(FragmentActivity main) throws InterruptedException {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // onStart checks after 100 ms
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("confirmDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("confirmDialogFragment");
        assertTrue(dialog != null && dialog.isAdded());
        return dialog;
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        // Walks the whole tree depth first, one line per TextView, so a title nested anywhere in
        // the dialog is found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

}
