package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.text;
import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.flagment.usercenter.UC_LoginFragment;

/** The user center's task center shows the tasks' progress; signing in advances it. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragmentTest {

    @Before
    public void logIn() throws InterruptedException {
        TestMyApplication.loggedIn();
    }

    private static View row(TaskCenterFragment page, String title) {
        // Only attached rows are searched. Titles carry progress such as (0/1), so they match by
        // prefix, and a row without tv_main_title throws.
        ViewGroup list = page.taskRv;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView main = list.getChildAt(i).findViewById(R.id.tv_main_title);
            if (main.getText().toString().startsWith(title)) return list.getChildAt(i);
        }
        return null;
    }

    private static int dayActive(TaskCenterFragment page) {
        String text = page.tvDayActive.getText().toString();
        // Takes the number after the last space: a text ending in " 35" gives 35, and anything
        // else throws NumberFormatException.
        return Integer.parseInt(text.substring(text.lastIndexOf(' ') + 1));
    }

    @Test
    public void showsTheTasksAndSigningInAdvancesThem() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        UC_LoginFragment uc = TestMyApplication.userCenterPage(TestMyApplication.openUserCenter(activity), UC_LoginFragment.class);
        uc.getView().findViewById(R.id.rbtnTaskCenter).performClick();
        ShadowLooper.idleMainLooper();
        TaskCenterFragment page = null;
        // Picks the visible task center among the user center's child fragments. If none is
        // visible, page stays null and the waits below throw.
        for (Fragment f : uc.getChildFragmentManager().getFragments()) {
            if (f instanceof TaskCenterFragment && f.isVisible()) page = (TaskCenterFragment) f;
        }
        // Copied to a final local for the lambdas.
        TaskCenterFragment tasks = page;
        // Waits until the rows are bound and the sign-in task is still open.
        waitFor(() -> row(tasks, "每日签到") != null && text(row(tasks, "每日签到"), R.id.tv_commit).equals("去签到"));
        assertEquals(6, tasks.activeTasksAdapter.getItemCount());
        assertEquals("每日签到(0/1)", text(row(tasks, "每日签到"), R.id.tv_main_title));
        assertEquals("浏览好货(0/5)", text(row(tasks, "浏览好货"), R.id.tv_main_title));
        int before = dayActive(tasks);

        row(tasks, "每日签到").findViewById(R.id.tv_commit).performClick();
        waitFor(() -> text(row(tasks, "每日签到"), R.id.tv_commit).equals("已完成"));
        assertEquals("每日签到(1/1)", text(row(tasks, "每日签到"), R.id.tv_main_title));
        // Signing in is worth 10 day-active points.
        assertEquals(before + 10, dayActive(tasks));
    }
}
