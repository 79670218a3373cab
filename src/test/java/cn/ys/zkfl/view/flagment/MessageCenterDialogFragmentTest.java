package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.R;
import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.service.WSocketService;
import cn.ys.zkfl.socketkit.UserMsgManager;
import cn.ys.zkfl.stub.MessageRoutes;
import cn.ys.zkfl.view.activity.MainActivity;

/**
 * Push messages, the message center and the push socket, checked against the stub server's message
 * routes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterDialogFragmentTest {

    /** A pushed message raises a notification and the badge, and the message center lists and reads it. */
    @Test
    public void aPushedMessageIsNotifiedCountedAndListed() throws Exception {
        long userId = logInNewUser("13911380001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_main_msg_count);
        // Hidden at zero unread, and shown only once the pushed message arrives.
        assertEquals(View.GONE, badge.getVisibility());

        MessageRoutes.addMessage(userId, 1, 4, "订单到账提醒", "淘宝订单已付款", "订单 TB9001 已付款，预计返利 1.20 元");
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        List<Notification> notes = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is checked, so notifications left by earlier steps do not
        // matter.
        assertEquals("订单到账提醒", notes.get(notes.size() - 1).extras.getString(Notification.EXTRA_TITLE));

        badge.performClick();
        // Runs the pending fragment transaction, without which the lookup below finds no fragment.
        ShadowLooper.idleMainLooper();
        Fragment center = main.getSupportFragmentManager().findFragmentByTag("MessageCenterDialogFragment");
        ViewGroup list = center.getView().findViewById(R.id.rvMsg);
        waitFor(() -> find(list, "订单到账提醒") != null);

        // The announcement shows as unread until it is opened.
        center.getView().findViewById(R.id.rbtnOfficialNoti).performClick();
        View dot = center.getView().findViewById(R.id.ivSignOffNotify);
        // The row and the unread dot load separately, so the wait covers both.
        waitFor(() -> find(list, "系统公告") != null && dot.getVisibility() == View.VISIBLE);
        find(list, "系统公告").performClick();
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
        // Opening the announcement shows it in a fragment tagged OffNotification.
        assertTrue(center.getFragmentManager().findFragmentByTag("OffNotification") != null);

        // Listing the message read it on the server: once the center closes, the badge goes.
        center.getView().findViewById(R.id.ibtnBack).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** The push socket comes back when the server closes it (needReconnect), ends at logout and follows the next user. */
    @Test
    public void thePushSocketReconnectsAndFollowsTheUser() throws Exception {
        long first = logInNewUser("13911380002");
        MessageRoutes.closeSockets(first);
        // The app reconnects from its main looper, which does not run in this loop.
        for (int i = 0; i < 100 && MessageRoutes.openSockets(first) > 0; i++) {
            // Polls for up to 100 × 50 ms, about 5 s, until the server sees the socket closed.
            Thread.sleep(50);
        }
        // Zero here shows the close landed before any reconnect, and the reconnect is then waited
        // for.
        assertEquals(0, MessageRoutes.openSockets(first));
        // The count must be exactly one, so a reconnect that opened two sockets fails here.
        waitFor(() -> MessageRoutes.openSockets(first) == 1);

        new UserCenterPresenter().logout();
        waitFor(() -> UserStore.getUser() == null && MessageRoutes.openSockets(first) == 0);
        long second = logInNewUser("13911380003");
        assertEquals(1, MessageRoutes.openSockets(second));
        // The second login must leave the first user with no socket.
        assertEquals(0, MessageRoutes.openSockets(first));
    }

    /** Logs a new phone in through the app's presenter and runs the push service its login starts. */
    static long logInNewUser(String phone) throws Exception {
        UserMsgManager.getInstance().stop(); // the manager is static: no socket of an earlier test stays
        TestMyApplication.logInNewPhoneUnauthorised(phone);
        Intent started;
        // The login can start other services first, and these are skipped. If it never starts
        // WSocketService, the queue runs out, started is null and the test throws.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!WSocketService.class.getName().equals(started.getComponent().getClassName()));
        // Robolectric does not run started services itself, so the captured intent is delivered
        // here with start id 1.
        Robolectric.buildService(WSocketService.class, started).create().startCommand(0, 1);
        long userId = UserStore.getUser().getUserId();
        waitFor(() -> MessageRoutes.openSockets(userId) == 1);
        return userId;
    }

    /** The list row (its item view) whose title is title, or null. */
    private static View find(ViewGroup list, String title) {
        // Only attached child views are searched, so a row scrolled out of the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvTitle view are passed over.
            TextView tv = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (tv != null && title.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
