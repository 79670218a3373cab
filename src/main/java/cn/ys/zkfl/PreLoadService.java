package cn.ys.zkfl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binding is not supported: onBind returns null.
 */
public class PreLoadService extends Service {

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
