/*
 * Stand-in for com.github.gzuliyujiang.oaid.DeviceIdentifier from the Android_CN_OAID library,
 * which no registry serves. It is not the real library and reads no device identifier: register
 * only keeps the application and always succeeds.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {

    private static volatile Application application;

    public static void register(Application app) {
        application = app;
    }
}
