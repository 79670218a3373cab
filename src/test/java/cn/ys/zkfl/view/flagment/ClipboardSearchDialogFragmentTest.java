package cn.ys.zkfl.view.flagment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.ys.zkfl.R;

@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchDialogFragmentTest {

    @Test
    public void showsTheClipboardTextAndHandsTheChosenPlatformOn() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        String[] chosen = new String[2];
        ClipboardSearchDialogFragment dialog = ClipboardSearchDialogFragment.newInstance("连衣裙")
                .addClickListener((content, site) -> {
                    chosen[0] = content;
                    chosen[1] = site;
                });
        dialog.show(activity.getSupportFragmentManager(), "clip");
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        TextView content = dialog.getView().findViewById(R.id.tv_tkl_content);
        assertEquals("连衣裙", content.getText().toString());

        dialog.getView().findViewById(R.id.tv_plat_jd).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("连衣裙", chosen[0]);
        assertEquals("jd", chosen[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShowTooLateForTheActivityBlocksNoLaterShow() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        ClipboardSearchDialogFragment.newInstance("连衣裙").show(controller.get().getSupportFragmentManager(), "clip");

        controller.restart().start().resume();
        ClipboardSearchDialogFragment dialog = ClipboardSearchDialogFragment.newInstance("连衣裙");
        dialog.show(controller.get().getSupportFragmentManager(), "clip");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }
}
