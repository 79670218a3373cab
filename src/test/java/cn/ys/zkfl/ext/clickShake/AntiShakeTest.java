package cn.ys.zkfl.ext.clickShake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AntiShakeTest {

    @Test
    public void aSecondTapWithinTheIntervalIsFilteredPerTag() {
        assertFalse(AntiShake.check("commit"));
        assertTrue(AntiShake.check("commit"));
        // Records are kept per tag, so another tag's first tap passes.
        assertFalse(AntiShake.check("other"));

        // After 1000 ms the same tag passes again: the interval is no longer than that.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertFalse(AntiShake.check("commit"));
    }
}
