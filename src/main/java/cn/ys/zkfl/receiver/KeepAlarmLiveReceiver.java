/*
 * Handles incoming broadcasts: a null intent is ignored, otherwise the action is compared with the
 * user-unlock broadcast.
 */
package cn.ys.zkfl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepAlarmLiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isScreenOn = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
    }
}
