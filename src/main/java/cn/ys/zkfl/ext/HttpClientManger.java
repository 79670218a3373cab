/*
 * Builds and holds the shared OkHttpClient used for search requests. initContext must run before
 * getSearchHttpClient, which returns null until then. It adds a 10 MiB disk response cache when
 * the app cache path exists, three interceptors in a fixed order, the HttpDns resolver, an
 * endpoint-rewriting interceptor when an override is configured, and 5-second timeouts.
 * CacheInterceptor makes requests answer only from the cache while the device is offline.
 */
package cn.ys.zkfl.ext;

import android.content.Context;

import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.ext.UserLocalInterceptor;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientManger {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound of the on-disk response cache.
     */
    public static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    public static HttpClientManger getIntance(){
        return httpClientHolder.INTANCE;
    }

    private static class httpClientHolder{
        private static HttpClientManger INTANCE = new HttpClientManger();
    }


    private Context context;
    private OkHttpClient mSearchHttpClient;



    public void initContext(Context context){
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        File tempDir = CommonUtils.getCachePath(context);
        // Without a cache directory the client has no cache, so an offline FORCE_CACHE request
        // gets OkHttp's 504 response instead of stored data.
        if(tempDir != null){
            File parent = new File(tempDir, "HttpResponseCache1");
            builder.cache(new Cache(parent, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
        // Application interceptors run in the order they are added: the request parameters first,
        // then the user-local one, then the cache rule.
        builder.addInterceptor(new RequestParamInterceptor())
                .addInterceptor(new UserLocalInterceptor())
                .addInterceptor(new CacheInterceptor())
                .dns(HttpDns.getIntance());
        // With zkfl.endpoint set, every search url (whatever its host) goes to that scheme, host and
        // port, keeping path and query; added last, so the session is added to the same requests as
        // without the setting.
        final HttpUrl endpoint = Constants.ENDPOINT_OVERRIDE == null ? null : HttpUrl.parse(Constants.ENDPOINT_OVERRIDE);
        if (endpoint != null) {
            // HttpUrl.port() gives the scheme's default port when the override names none, so the
            // port is always set explicitly and never carried over from the original url.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(endpoint.scheme()).host(endpoint.host()).port(endpoint.port()).build()).build()));
        }
        mSearchHttpClient = builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

    }

    public OkHttpClient getSearchHttpClient() {
        return mSearchHttpClient;
    }

    /**
     * Offline, as judged by NetworkUtils.isConnected, the request is rebuilt with FORCE_CACHE so
     * that only a stored response can answer it; online, it passes through unchanged.
     */
    static class CacheInterceptor implements Interceptor{
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if(!NetworkUtils.isConnected()){
                return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            }else{
                return chain.proceed(request);
            }
        }
    }

}
