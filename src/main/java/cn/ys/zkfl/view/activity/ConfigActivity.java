package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.service.SilentInstallService;

import com.blankj.utilcode.util.AppUtils;

/**
 * 设置页面：首页悬浮窗开关（存于 LoginInfoStore，首页下次显示时生效）和检查更新
 * （手动检查：启动 SilentInstallService，已是最新版本时提示）。
 */
public class ConfigActivity extends BaseActivity {

    SwitchCompat swFloatEnable;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        swFloatEnable = (SwitchCompat) findViewById(R.id.swFloatEnable);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        findViewById(R.id.ivConfigBack).setOnClickListener(v -> finish());

        // The stored state is set before the listener is attached, so showing it does not write it
        // back.
        swFloatEnable.setChecked(LoginInfoStore.getIntance().getFloatEnable());
        // Every toggle is written at once; there is no separate save step.
        swFloatEnable.setOnCheckedChangeListener((buttonView, isChecked) ->
                LoginInfoStore.getIntance().writeFloatEnable(isChecked));

        // The version name is formatted into the string resource.
        tvVersion.setText(getString(R.string.txt_current_version, AppUtils.getAppVersionName()));
        findViewById(R.id.llCheckUpdate).setOnClickListener(v -> checkUpdate());
    }

    /**
     * 手动检查更新：不受每天一次的限制，已是最新版本时提示
     */
    private void checkUpdate() {
        Intent intent = new Intent(this, SilentInstallService.class);
        intent.putExtra(SilentInstallService.IS_AUTO_CHECK, false);
        intent.putExtra(SilentInstallService.IS_SHOW_CURRENT_TOAST, true);
        startService(intent);
    }
}
