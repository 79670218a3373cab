package cn.talnolor.wxLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Process-wide wrapper around the WeChat OpenSDK API, created lazily through a holder class.
 */
public class WxSupport {


    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    private static class WxSupportHolder{
        private static WxSupport INSTANCE = new WxSupport();
    }

    public static WxSupport getInstance(){
        return WxSupportHolder.INSTANCE;
    }


    public IWXAPI getApi(){
        return api;
    }

    /**
     * initSdk must run before getApi or openWeApp, otherwise api is null.
     */
    public void initSdk(Context context) {

        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        // Registers the app again whenever WeChat broadcasts a refresh. The receiver is never
        // unregistered, so calling initSdk repeatedly adds more receivers.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Launches the release build of the mini program with the given userName and page path.
     */
    public void openWeApp(String userName,String path){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

}
