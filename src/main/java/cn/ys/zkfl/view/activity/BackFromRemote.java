/*
 * Activity reached through a URI when returning from another app. It reads the "from" query
 * parameter and either finishes at once or, for "tbFail", shows a KindlyRemindDialog and waits for
 * its callbacks. The dialog reports button codes to onClick, its checkbox to onNoTxChecked and its
 * dismissal to onDissmiss. finish is overridden to suppress the exit animation.
 */
package cn.ys.zkfl.view.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.view.flagment.KindlyRemindDialog;

/**
 * 处理从淘宝唤醒回本 app 的情况
 *
 * 本Activity 有几种退出方式
 * 1.直接finish 掉，不阻塞用户
 * 2.弹出框引导用户操作
 */

public class BackFromRemote extends AppCompatActivity implements KindlyRemindDialog.DialogInterface {

    public final static int SDK_VERSION_PIE = 28;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent fromIntent = getIntent();
        Uri data = fromIntent.getData();

        //如果是Android 9.0 的直接退出
        if(Build.VERSION.SDK_INT >= SDK_VERSION_PIE){
            finish();
        }

        if (data != null) {
            String from = data.getQueryParameter("from");

            if ("tb".equals(from)) {
                finish();
            } else if ("tbFail".equals(from)) {
                KindlyRemindDialog dialog = KindlyRemindDialog.newInstance(KindlyRemindDialog.TYPE_LOGIN_FAIL);
                dialog.setDialogInterfaceRef(this).show(getSupportFragmentManager(), "KindlyRemindDialog");
            } else {
                finish();
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition so the handoff is not visible.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void openWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Launches another app's launcher activity in a new task; if it is not installed, a
            // toast is shown and this activity stays open.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            startActivity(intent);

            finish();
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(int code) {

        // Code 93 copies a share text to the clipboard, then opens the other app; 321 and 520 just
        // finish; any other code is ignored.
        if(93 == code){
            CommonUtils.copyText(this,getString(R.string.text_gzh_share));
            openWechatApi();
        }else if(321 == code){
            finish();
        }else if(520 == code){

            finish();
        }

    }

    @Override
    public void onNoTxChecked(boolean isCheck) {
        //保存 设置
        LoginInfoStore.getIntance().writeUserGzhTip(!isCheck);
    }

    @Override
    public void onDissmiss() {
        // isDestroyed exists only from API 17, so older devices finish without that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(!this.isFinishing() && !this.isDestroyed()){
                this.finish();
            }
        }else {
            this.finish();
        }
    }

}
