/*
 * Drives the four radio buttons of the bottom navigation bar. It fetches a bar configuration JSON
 * from the server for the user's VIP level, and falls back to a bundled asset when the remote
 * result is rejected or the call fails. Then, for each recognised key, it starts a background task
 * that builds that button's icon and title. Icons are downloaded through a private OkHttp client
 * with a disk cache and an interceptor that forces cached answers when offline; if a remote icon
 * can't be loaded, a local drawable is used. Call onStart after construction and recycle when the
 * bar goes away.
 */
package cn.ys.zkfl.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainBottomBarDelegate {

    private Context context;
    private Subscription dataSourceSub;
    /**
     * Every icon task started by render is kept here so recycle can cancel it.
     */
    private List<AsyncTask> taskHolder = new ArrayList<>();
    public static final String KEY_MY_ORDER = "myOrder";

    /**
     * Looks up the four buttons by id inside the given group, so the group must contain all of
     * them, and builds the client used by getRemoteDrawable.
     */
    public MainBottomBarDelegate(RadioGroup parentGroup) {
        this.parentGroup = parentGroup;
        context = parentGroup.getContext();
        rbHomeButton = parentGroup.findViewById(R.id.rbHome);
        rbRanking = parentGroup.findViewById(R.id.rbRanking);
        rbMyOrder = parentGroup.findViewById(R.id.rb_my_order);
        rbUcButton = parentGroup.findViewById(R.id.rb_user_center);
        // 初始化ok-http
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A timeout throws inside getRemoteDrawable, which returns null, so a slow icon host ends
        // in the local drawable rather than a long wait on a pool thread.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        // 应用拦截器
        builder.addInterceptor(new CacheInterceptor());
        // 缓存路径
        File cacheDirectory = context.getCacheDir();
        // Without a cache directory the client has no disk cache, so offline FORCE_CACHE requests
        // can only fail and the local drawables are shown.
        if (cacheDirectory != null) {
            File httpCacheDirectory = new File(cacheDirectory, "HttpResponseCacheImage");
            // 20 * 1024 * 1024 = 20,971,520 bytes.
            int cacheSize = 20 * 1024 * 1024;//20M
            Cache cache = new Cache(httpCacheDirectory, (long) cacheSize);
            builder.cache(cache);
        }
        okHttpClient = builder.build();
    }

    private static final String KEY_MAIN = "main";
    private static final String KEY_RANKING = "ranking";
    private static final String KEY_USER_CENTER = "userCenter";
    private static final String KEY_DISCOVERY = "discovery";
    private OkHttpClient okHttpClient;


    /**
     * 初始化底部菜单
     */
    public void onStart() {
        // Users who are not logged in ask for the level 0 configuration.
        int vipLevel = 0;
        if (UserStore.getUser() != null) {
            vipLevel = UserStore.getUser().getUserVipLevel();
        }
        dataSourceSub = ServiceManager.createService(FqbbHttpService.class)
                .getMainBottomBarConfig(vipLevel)
                .flatMap(jsonObjectHttpRespExt -> {
                    // Only when isSeqlOne holds is the payload from getR passed on; otherwise an
                    // error is raised so the fallback below takes over.
                    if (jsonObjectHttpRespExt.isSeqlOne()) {
                        return Observable.just(jsonObjectHttpRespExt.getR());
                    } else {
                        return Observable.error(new RuntimeException("NO_REMOTE_DATA"));
                    }
                })
                .onErrorResumeNext(e -> createLocalDataObserver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> render(object), e -> Log.e("MainBottomBarDelegate", e.getMessage()));

    }

    private void render(JSONObject object) {
        // An empty or missing config leaves every button as laid out.
        if (object == null || object.isEmpty()) {
            return;
        }
        // Each present key starts its own task on the shared thread pool, so icons load in
        // parallel; the drawable id passed is that button's local fallback, and a missing key
        // leaves its button unchanged.
        if (object.containsKey(KEY_MAIN)) {
            // A key whose value is JSON null gives a null vo, which doInBackground turns into a
            // null result that onPostExecute ignores.
            BottomIconVo vo = object.getObject(KEY_MAIN, BottomIconVo.class);
            taskHolder.add(new IconTask(rbHomeButton, R.drawable.bt_menu_shouye_select).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vo));
        }
        if (object.containsKey(KEY_RANKING)) {
            BottomIconVo vo = object.getObject(KEY_RANKING, BottomIconVo.class);
            taskHolder.add(new IconTask(rbRanking, R.drawable.bt_menu_raking_select).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vo));
        }
        if (object.containsKey(KEY_MY_ORDER)) {
            BottomIconVo vo = object.getObject(KEY_MY_ORDER, BottomIconVo.class);
            taskHolder.add(new IconTask(rbMyOrder, R.drawable.bt_menu_order_select).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vo));
        }
        if (object.containsKey(KEY_USER_CENTER)) {
            BottomIconVo vo = object.getObject(KEY_USER_CENTER, BottomIconVo.class);
            taskHolder.add(new IconTask(rbUcButton, R.drawable.bt_menu_uc_select).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vo));
        }
    }

    /**
     * Works before onStart as well; cancel(true) interrupts downloads in progress and keeps
     * onPostExecute from running, so no button is touched afterwards.
     */
    public void recycle() {
        if (dataSourceSub != null) {
            dataSourceSub.unsubscribe();
        }
        if (taskHolder != null && !taskHolder.isEmpty()) {
            for (AsyncTask task : taskHolder) {
                task.cancel(true);
            }
        }
    }

    /**
     * Parses the asset each time it is subscribed to, emitting one object and completing, or
     * emitting the read or parse exception as an error.
     */
    private Observable<JSONObject> createLocalDataObserver() {
        return Observable.unsafeCreate(subscriber -> {
            try {
                JSONObject object = JSONObject.parseObject(CommonUtils.assetFile2Str(parentGroup.getContext(), "local_bottom_config.json"));
                subscriber.onNext(object);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Assigned once in the constructor and read by render and createLocalDataObserver.
     */
    RadioGroup parentGroup;
    RadioButton rbHomeButton;
    RadioButton rbRanking;
    RadioButton rbMyOrder;
    RadioButton rbUcButton;

    /**
     * One button's entry, filled from JSON by field name; icon and icon_active are the normal and
     * active images for lower densities, and the _x pair is used at 320 dpi and above.
     */
    public static class BottomIconVo implements Serializable {

        private String content;
        private boolean local;
        private boolean imageType;
        private String icon;
        private String icon_x;
        private String icon_active;
        private String icon_active_x;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        public boolean isImageType() {
            return imageType;
        }

        public void setImageType(boolean imageType) {
            this.imageType = imageType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_x() {
            return icon_x;
        }

        public void setIcon_x(String icon_x) {
            this.icon_x = icon_x;
        }

        public String getIcon_active() {
            return icon_active;
        }

        public void setIcon_active(String icon_active) {
            this.icon_active = icon_active;
        }

        public String getIcon_active_x() {
            return icon_active_x;
        }

        public void setIcon_active_x(String icon_active_x) {
            this.icon_active_x = icon_active_x;
        }
    }

    /**
     * Holds the button only weakly, so a download that finishes after the view is gone neither
     * keeps it alive nor updates it.
     */
    private class IconTask extends AsyncTask<BottomIconVo, Integer, IconResult> {

        private WeakReference<RadioButton> radioButtonRef;
        private int localDrawableId;

        public IconTask(RadioButton rb, int localDrawableId) {
            radioButtonRef = new WeakReference<>(rb);
            this.localDrawableId = localDrawableId;
        }

        @Override
        protected IconResult doInBackground(BottomIconVo... bottomIconVos) {
            BottomIconVo vo = bottomIconVos[0];
            if (vo == null) {
                return null;
            }
            IconResult ret = new IconResult();
            boolean local = vo.isLocal();
            int dpi = ScreenUtils.getScreenDensityDpi();
            // For example, 480 dpi selects icon_x and icon_active_x, while 240 dpi keeps icon and
            // icon_active.
            boolean useXIcon = dpi >= 320;
            ret.setTitle(vo.getContent());
            ret.setImageType(vo.isImageType());
            // A local entry skips the network entirely and uses the bundled drawable.
            if (local) {
                ret.setDrawable(context.getResources().getDrawable(localDrawableId));
                return ret;
            }
            String iconUrl = vo.getIcon();
            String activeIconUrl = vo.getIcon_active();
            if (useXIcon) {
                iconUrl = vo.getIcon_x();
                activeIconUrl = vo.getIcon_active_x();
            }
            Drawable normalDrawable = getRemoteDrawable(iconUrl);
            Drawable activeDrawable = getRemoteDrawable(activeIconUrl);
            // Both images must load, so the button never mixes a remote state with a local one.
            if (normalDrawable == null || activeDrawable == null) {
                ret.setDrawable(context.getResources().getDrawable(localDrawableId));
            } else {
                // The first state set that matches wins, in the order added: a checked, unpressed
                // button fails the pressed entry, matches the checked one and shows the active
                // image; an unchecked, unpressed one reaches the not-pressed entry and shows the
                // normal image.
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_pressed}, activeDrawable);
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, activeDrawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
                ret.setDrawable(stateDrawable);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(IconResult result) {
            // A null result comes from a null vo in doInBackground.
            if (result == null) {
                return;
            }
            if (radioButtonRef == null || radioButtonRef.get() == null) {
                return;
            }
            RadioButton btn = radioButtonRef.get();
            Log.e("MainBottomBarDelegate", "onPostExecute,btnId=" + result.title);
            // With imageType the drawable replaces the radio button's own graphic and the title is
            // not shown; otherwise the title is set and the drawable sits above the text at its
            // intrinsic size.
            if (result.isImageType()) {
                btn.setButtonDrawable(result.getDrawable());
            } else {
                btn.setText(result.getTitle());
                btn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, result.getDrawable(), null, null);
            }
        }

    }

    /**
     * Runs synchronously on a task thread; any exception, such as a null or malformed URL, and any
     * other failure returns null, which sends the caller to its local drawable.
     */
    private Drawable getRemoteDrawable(String iconUrl) {
        Response response = null;
        try {
            Request request = new Request.Builder()
                    .url(iconUrl)
                    .cacheControl(new CacheControl.Builder()
                            .maxAge(24, TimeUnit.HOURS)
                            .build())
                    .get()
                    .build();
            response = okHttpClient.newCall(request).execute();
            // Accepts either a successful network answer or one served from the disk cache.
            if (response.isSuccessful() || response.cacheResponse() != null) {
                Log.e("MainBottomBarDelegate", "remoteDrawable,url=" + iconUrl + ",code=" + response.code());
                // The stream is decoded before the finally block closes the response; if the bytes
                // cannot be decoded the drawable is null and the caller falls back.
                return Drawable.createFromStream(response.body().byteStream(), "icon_" + new Date().getTime() + ".png");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (response != null) {
                // Closing releases the connection and the cache entry whether or not the image was
                // decoded.
                response.close();
            }
        }
        return null;
    }

    /**
     * Carries the title, the imageType flag and the chosen drawable from doInBackground to
     * onPostExecute on the main thread.
     */
    private class IconResult implements Serializable {
        private String title;
        private boolean imageType;
        private Drawable drawable;

        public boolean isImageType() {
            return imageType;
        }

        public void setImageType(boolean imageType) {
            this.imageType = imageType;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * When the device is offline, the request's cache control is replaced with FORCE_CACHE. That
     * also drops the 24-hour limit, so a cached icon of any age is served. With no cached copy,
     * OkHttp answers with an unsuccessful 504 response, which getRemoteDrawable treats as a
     * failure.
     */
    static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            return chain.proceed(request);
        }
    }

}
