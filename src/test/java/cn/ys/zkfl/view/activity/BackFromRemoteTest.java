package cn.ys.zkfl.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The back link Baichuan opens when the user leaves Taobao brings the system to
 * BackFromRemote, which closes at once, so the user is back on the app's screen under it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackFromRemoteTest {

    @Test
    public void theTaobaoBackLinkReturnsToTheApp() {
        // Both values of from must reach the same activity.
        for (String from : new String[]{"tb", "tbFail"}) {
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("back://app.com/open?from=" + from));
            // resolveActivity matches only filters that list every category the intent carries, so
            // this checks that the filter accepts browser links.
            back.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
            assertEquals(BackFromRemote.class.getName(), target.activityInfo.name);

            // Made explicit so the activity is built from the same intent the resolver chose.
            back.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            BackFromRemote activity = Robolectric.buildActivity(BackFromRemote.class, back).setup().get();
            assertTrue(from, activity.isFinishing()); // Android 9 and later: always at once
        }
    }
}
