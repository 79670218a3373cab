/*
 * Provides a per-install identifier stored in SharedPreferences through SPUtils. id() returns the
 * cached value if there is one, otherwise the stored value, otherwise it creates a UUID from the
 * Android ID and the build fields, then stores and caches it. initContext must run first, or id()
 * throws. Because the value is saved, later calls and app restarts return the same string while
 * the stored preference remains.
 */
package cn.ys.zkfl.ext;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Random;
import java.util.UUID;

public class Installation {

    private static final String SP_NAME = "sp_installation_name";
    private static final String SP_KEY = "sp_installation_key";

    public static final String TAG = Installation.class.getSimpleName();
    private String sID = null;
    private Context context;

    public static Installation getIntance(){
        return InstallationHolder.INTANCE;
    }

    private static class InstallationHolder{
        private static Installation INTANCE = new Installation();
    }

    public void initContext(Context context){
        this.context = context;
    }

    /**
     * synchronized, so concurrent first calls create and store just one id.
     */
    public synchronized String id() {
        if(context == null){
            throw new RuntimeException("environment(context) is not ready");
        }
        if (sID == null) {
            String id = getId();
            try {
                // An empty stored value, including the "" that getId returns when reading fails,
                // makes id() create and write a new one; if the write fails, the error is rethrown
                // as a RuntimeException and sID stays null, so the next call tries again.
                if (TextUtils.isEmpty(id)) {
                    id = writeId();
                    sID = id;
                } else {
                    sID = id;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private String getId(){
        try {
            return SPUtils.getInstance(SP_NAME).getString(SP_KEY, "");
        }catch (Exception e){
            LogUtils.eTag(TAG, e.getMessage());
        }
        return "";
    }

    private String writeId(){
        String id = createId();
        SPUtils.getInstance(SP_NAME).put(SP_KEY, id);
        return id;
    }

    private String createId(){
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The listed constant or an empty Android ID is replaced by three random ints in hex; for
        // example, 255, -1 and 16 give "ff" + "ffffffff" + "10".
        if("9774d56d682e549c".equals(androidId) || TextUtils.isEmpty(androidId)){//无效的androidId
            Random random = new Random();
            androidId = Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt());
        }
        // Each half of the UUID is a 32-bit hash code sign-extended to a long, so the same Android
        // ID and build string always produce the same id.
        return new UUID(androidId.hashCode(),
                getBuildInfo().hashCode()).toString();
    }

    /**
     * Joins brand, product, device, build id and incremental version with slashes; any update that
     * changes one of these fields changes the hash used for newly created ids.
     */
    public static String getBuildInfo(){
        StringBuffer sb = new StringBuffer();
        sb.append(Build.BRAND).append("/");
        sb.append(Build.PRODUCT).append("/");
        sb.append(Build.DEVICE).append("/");
        sb.append(Build.ID).append("/");
        sb.append(Build.VERSION.INCREMENTAL);
        return sb.toString();
    }
}
