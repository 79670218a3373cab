package cn.ys.zkfl;

import cn.ys.zkfl.stub.StubServer;

/**
 * The application Robolectric uses in every test (it picks Test&lt;Application&gt; in the app's
 * package by itself): it starts the stand-in of the app's servers before the app starts, so every
 * request the app makes goes to that local server.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        StubServer.get();
        super.onCreate();
    }
}
