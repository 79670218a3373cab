package cn.ys.zkfl.commonlib.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds one Volley request queue for the whole app, created on first use with the application
 * context.
 */
public class VolleyRqFactory {

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static final VolleyRqFactory INSTANCE = new VolleyRqFactory();
    }

    public static VolleyRqFactory getInstance() {
        return Holder.INSTANCE;
    }

    private RequestQueue requestQueue;

    private VolleyRqFactory() {
    }

    /**
     * synchronized so two threads cannot create two queues. Only the first caller's context is
     * used; later ones are ignored.
     */
    public synchronized RequestQueue getQequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
