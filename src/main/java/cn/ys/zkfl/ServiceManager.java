package cn.ys.zkfl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.AlimamaHttpInterceptor;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.UserLocalInterceptor;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.AlimamaHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbAdHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.domain.httpservice.JifenBaoHttpService;
import cn.ys.zkfl.domain.httpservice.TaoBaoSearchHttpService;
import cn.ys.zkfl.domain.httpservice.TaoBaoSuggestHttpService;
import cn.ys.zkfl.domain.httpservice.TestHttpService;
import cn.ys.zkfl.ext.HttpDns;
import cn.ys.zkfl.ext.RequestParamInterceptor;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * service manager.
 */

public class ServiceManager {


    private static final String TAG = "ServiceManager";
    /**
     * Cache of Retrofit services keyed by class name. HashMap is not synchronized, so concurrent
     * first calls may each build a client.
     */
    private static HashMap<String, Object> mServiceMap = new HashMap<>();
    private static Cache sHttpCache;
    public static Context context;

    static {
        // context comes from the application at class load, so MyApplication must be initialised
        // before this class is first used.
        context = MyApplication.getContext();
    }

    /**
     * Returns one shared service instance per interface. Each interface gets its own OkHttpClient
     * and interceptors; all of them share one cache.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> clz) {


        Object service = mServiceMap.get(clz.getName());

        if (service == null) {

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(5, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(5, TimeUnit.SECONDS);

            //缓存
            File cacheDirectory = context.getCacheDir();


            // All clients share one HttpResponseCache instance, capped at 20 MiB.
            if (cacheDirectory != null) {
                synchronized (ServiceManager.class) {
                    if (sHttpCache == null) {
                        File cacheFile = new File(cacheDirectory, "HttpResponseCache");
                        int maxCacheSize = 20 * 1024 * 1024; // 20 MiB
                        sHttpCache = new Cache(cacheFile, maxCacheSize);
                    }
                }
                httpClientBuilder.cache(sHttpCache);
            }
            //拦截器
            httpClientBuilder.interceptors().add(new RequestParamInterceptor());
            // Only FqbbLocalHttpService gets the user-info refresh, local user handling and up to
            // 2 retries. Only AlimamaHttpService gets its own interceptor.
            if (clz.getName().equals(FqbbLocalHttpService.class.getName())) {
                httpClientBuilder.interceptors().add(new RespGetUserInfoInterceptor());
                httpClientBuilder.interceptors().add(new UserLocalInterceptor());
                httpClientBuilder.interceptors().add(new RetryIntercepter(2));

            } else if (clz.getName().equals(AlimamaHttpService.class.getName())) {
                httpClientBuilder.interceptors().add(new AlimamaHttpInterceptor());
            }


            if (Constants.DEBUG) {
                HttpLoggingInterceptor telemetryLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.e(TAG, " http log: " + message);
                    }
                });
                telemetryLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                httpClientBuilder.addInterceptor(telemetryLoggingInterceptor);
            }
            // CacheInterceptor comes after the others, so offline requests are forced to the
            // cache.
            httpClientBuilder.interceptors().add(new CacheInterceptor());
            httpClientBuilder.dns(HttpDns.getIntance());

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getEndPoint(clz))
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClientBuilder.build()).build();
            service = retrofit.create(clz);
            mServiceMap.put(clz.getName(), service);
        }

        return (T) service;
    }


    /**
     * Maps each service interface to its base URL. An unknown interface throws
     * IllegalArgumentException rather than returning an empty URL.
     */
    public static <T> String getEndPoint(Class<T> clz) {

        String endPoint = "";

        if (clz.getName().equals(FqbbHttpService.class.getName())) {
            endPoint = Constants.ENDPOINT_FQBB_LOCAL;
        } else if (clz.getName().equals(TaoBaoSearchHttpService.class.getName())) {
            endPoint = "http://s.m.taobao.com";
        } else if (clz.getName().equals(AlimamaHttpService.class.getName())) {
            endPoint = "http://pub.alimama.com";
        } else if (clz.getName().equals(JifenBaoHttpService.class.getName())) {
            endPoint = "http://ok.etao.com";
        } else if (clz.getName().equals(TaoBaoSuggestHttpService.class.getName())) {
            endPoint = "https://suggest.taobao.com";
        } else if (clz.getName().equals(FqbbLocalHttpService.class.getName())) {
            endPoint = Constants.ENDPOINT_FQBB_LOCAL;
        } else if (clz.getName().equals(FqbbAdHttpService.class.getName())) {
            endPoint = "http://ad.service.example";
        } else if (clz.getName().equals(TestHttpService.class.getName())) {
            endPoint = "http://192.168.31.133";
        }

        if ("".equals(endPoint)) {
            throw new IllegalArgumentException("Error: Can't get end point url. Please configure at the method " +
                    ServiceManager.class.getSimpleName() + ".getEndPoint(T t)");
        }
        return Constants.ENDPOINT_OVERRIDE != null ? Constants.ENDPOINT_OVERRIDE : endPoint;
    }


    /**
     * When offline, the request uses FORCE_CACHE, so it is served only from the cache; with no
     * cached response OkHttp returns a 504.
     */
    public static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                return chain.proceed(request);
            }
            return chain.proceed(request);
        }
    }

    /**
     * When a successful response carries a resp_get_user_info header, this interceptor fetches the
     * user info synchronously and stores it. That extra request goes through the same client and
     * this same interceptor.
     */
    static class RespGetUserInfoInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response.isSuccessful() && !TextUtils.isEmpty(response.header("resp_get_user_info"))) {
                retrofit2.Response<HttpRespExt<UserInfo>> resp = createService(FqbbLocalHttpService.class).getUserInfoCall().execute();
                if (resp != null && resp.isSuccessful()) {
                    HttpRespExt<UserInfo> respExt = resp.body();
                    if (respExt != null && respExt.isSeqlOne()) {
                        UserStore.setUser(respExt.getR());
                    }
                }
            }
            return response;
        }
    }

    /**
     * Retries only on non-2xx responses. An IOException from proceed is not retried.
     */
    static class RetryIntercepter implements Interceptor {
        public int maxRetry;//最大重试次数

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With maxRetry of 2, a request is sent at most 3 times. The earlier unsuccessful
            // responses are replaced without being closed.
            int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
            Response response = chain.proceed(request);
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                //重试的时候重新请求
                response = chain.proceed(request);
            }
            return response;
        }
    }
}
