package cn.ys.zkfl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.busevent.AppUpdateEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.stub.StubServer;
import cn.ys.zkfl.view.activity.MainActivity;

/**
 * The update check MainActivity starts on AppUpdateEvent (as ClickRule sends it). A newer
 * version on the server is downloaded (on Wi-Fi) and offered; the same version is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentInstallServiceTest {

    /** Runs the check the way MainActivity starts it; returns the dialog it shows, if any. */
    private static Dialog check() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestMyApplication.startMain(false);
        RxBus.getInstance().send(new AppUpdateEvent());
        ShadowLooper.idleMainLooper();
        Intent start = TestMyApplication.startedService(SilentInstallService.class);
        Robolectric.buildService(SilentInstallService.class, start).create().startCommand(0, 1);
        TestMyApplication.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                || ShadowToast.getTextOfLatestToast() != null);
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null;
    }

    /** The offer, on the screen, of the newer version the check downloaded. */
    private static MaterialDialog offered() throws Exception {
        // The downloaded file stands for an APK of this app, signed with its key.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature key = new Signature("30820122300d06092a864886f70d0101");
        shadowOf(pm).getInternalMutablePackageInfo("cn.ys.zkfl").signatures = new Signature[]{key};
        PackageInfo apk = new PackageInfo();
        apk.packageName = "cn.ys.zkfl";
        apk.signatures = new Signature[]{key};
        shadowOf(pm).setPackageArchiveInfo(SilentInstallService.getDiskCacheDir(RuntimeEnvironment.getApplication(),
                "zhekoufanli-55-release.apk").getPath(), apk);

        Dialog dialog = check();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("检测到新版本(1.5.1)", ((MaterialDialog) dialog).getTitleView().getText().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the download's and the offer: on the screen
            Context context = shown.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            assertTrue(context instanceof MainActivity);
        }
        return (MaterialDialog) dialog;
    }

    @Test
    public void aNewerVersionIsOfferedAndInstalled() throws Exception {
        MaterialDialog dialog = offered();
        // The upgrade hands the APK to the installer as a link of the app's file provider.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void anApkOfAnotherNameInTheDownloadFolderIsLeftAlone() throws Exception {
        File other = SilentInstallService.getDiskCacheDir(RuntimeEnvironment.getApplication(), "other.apk");
        other.getParentFile().mkdirs();
        assertTrue(other.createNewFile());
        offered();
        assertTrue(other.exists());
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        StubServer.get().config("appUpdate").put("version", 54); // the app's own versionCode
        assertNull(check());
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
