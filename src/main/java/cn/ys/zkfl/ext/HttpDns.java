/*
 * Resolves host names through a DNS-over-HTTPS JSON endpoint for OkHttp and falls back to the
 * system resolver. lookup sends its query through a separate client built lazily, with a 20 MiB
 * disk cache and 5-second timeouts, and turns each returned address string into an InetAddress. An
 * empty answer, or any exception such as a failed request, a null body or an unparseable body,
 * sends the lookup to Dns.SYSTEM instead.
 */
package cn.ys.zkfl.ext;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpDns implements Dns {

    private static final String TAG = "HttpDns";

    private static class Holder{
        private static HttpDns INTANCE = new HttpDns();
    }

    public static HttpDns getIntance(){
        return Holder.INTANCE;
    }
    /**
     * volatile, so the double-checked locking in getHTTPDnsClient hands a fully built client to
     * other threads.
     */
    private volatile OkHttpClient httpDnsClient;

    /**
     * This client sets no custom Dns, so its own requests resolve through the system resolver and
     * never come back into lookup.
     */
    private OkHttpClient getHTTPDnsClient(){
        if(httpDnsClient == null){
            synchronized (HttpDns.class){
                if(httpDnsClient == null){
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    File tempDir = CommonUtils.getCachePath(MyApplication.getContext());
                    if(tempDir != null){
                        File parent = new File(tempDir, "HttpDnsCache");
                        builder.cache(new Cache(parent, 20 * 1024 * 1024));
                    }
                    httpDnsClient = builder.connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpDnsClient;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null host is rejected before any request is sent, with the UnknownHostException that
        // the Dns contract expects.
        if(hostname == null){
            throw new UnknownHostException("hostname == null");
        }

        // The query asks for A records in short form, so the body is a JSON array of IPv4 address
        // strings.
        // With zkfl.endpoint set, the resolver is that server.
        HttpUrl httpUrl = (Constants.ENDPOINT_OVERRIDE != null ? HttpUrl.parse(Constants.ENDPOINT_OVERRIDE).newBuilder()
                : new HttpUrl.Builder().scheme("https").host("dns.alidns.com"))
                .addPathSegment("resolve")
                .addQueryParameter("type", "A")
                .addQueryParameter("short", "1")
                .addQueryParameter("name", hostname).build();

        Request request = new Request.Builder().url(httpUrl)
                .get().build();
        try {
            // execute() blocks the calling thread until the resolver answers or a 5-second timeout
            // fires; a null body makes requireNonNull throw, and that is caught below.
            String resStr = Objects.requireNonNull(getHTTPDnsClient().newCall(request).execute().body()).string();
            List<String> hosts = JSONArray.parseArray(resStr, String.class);
            // An empty array means the resolver returned no A records, so the system resolver gets
            // its chance.
            if(hosts.isEmpty()){
                return SYSTEM.lookup(hostname);
            }else{
                List<InetAddress> result = new ArrayList<>();
                for(String host : hosts){
                    // For an address literal, getByName only parses the string and makes no
                    // further query.
                    result.add(InetAddress.getByName(host));
                }
                 return result;
            }
        }catch (Exception e){
            // Any failure falls back to the system resolver, and an UnknownHostException from that
            // resolver is what reaches OkHttp.
            return SYSTEM.lookup(hostname);
        }
    }
}
