package cn.ys.zkfl.view.flagment;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

/** Customer service from the user center, on a phone without QQ, shows the server's group key to copy. */
@RunWith(RobolectricTestRunner.class)
public class ContactCustServicesDialogTest {

    @Before
    public void agree() throws Exception {
        TestMyApplication.loggedIn();
    }

    @Test
    public void withoutQqTheDialogShowsTheGroupKeyFromTheServer() throws Exception {
        // With this set, an intent that no activity resolves fails to start, as it would on a
        // phone without QQ.
        shadowOf(MyApplication.getMyapplication()).checkActivities(true); // nothing takes QQ's link
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.toUserCen();
        // The one-slot array lets the polling lambda hand back the view it found.
        View[] entry = new View[1];
        waitFor(() -> (entry[0] = main.findViewById(R.id.tv_contact_service)) != null);
        // Without this advance, the tap could fall inside the filter window and be dropped, and
        // the dialog would never appear.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the user center's repeat-tap filter
        entry[0].performClick();

        ContactCustServicesDialog[] dialog = new ContactCustServicesDialog[1];
        waitFor(() -> (dialog[0] = (ContactCustServicesDialog) main.getSupportFragmentManager()
                .findFragmentByTag("ContactCustServices")) != null && dialog[0].getView() != null);
        // The key is read from the stub's seed config, so the test follows the seed rather than a
        // literal.
        String key = StubServer.get().data.getJSONObject("config").getString("qqGroupKey");
        TextView content = dialog[0].getView().findViewById(R.id.tvContent);
        assertTrue(content.getText().toString().contains(key));

        dialog[0].getView().findViewById(R.id.btnCopy).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the key on the clipboard, not the surrounding text of the
        // dialog.
        assertEquals(key, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

}
