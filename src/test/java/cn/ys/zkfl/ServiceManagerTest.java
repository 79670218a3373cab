package cn.ys.zkfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.stub.StubServer;
import okhttp3.mockwebserver.MockResponse;
import retrofit2.Response;

/** The app's HTTP stack, as ServiceManager builds it, against the stand-in of its servers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private FqbbLocalHttpService service;

    @Before
    public void logIn() {
        // Every test starts logged in as user 10001, and the assertions on that id depend on it.
        LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore("sess-10001", "10001", "tok-10001"));
        service = ServiceManager.createService(FqbbLocalHttpService.class);
    }

    @Test
    public void aLocalServiceCallComesBackAsHttpRespExtWithTheServersData() throws Exception {
        HttpRespExt<UserInfo> resp = service.getUserInfoCall().execute().body();
        assertTrue(resp.isSeqlOne());
        assertEquals(10001, resp.getR().getUserId());
        assertEquals("小折", resp.getR().getUserName());

        // After logout the same call returns the "nologin" message instead of user data.
        LoginInfoStore.getIntance().clearUserInfo();
        assertEquals("nologin", service.getUserInfoCall().execute().body().getM());
    }

    @Test
    public void aFailedResponseIsRetriedTwice() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        StubServer.get().route("/test/flaky.htm", req -> {
            calls.incrementAndGet();
            return new MockResponse().setResponseCode(503);
        });
        Response<HttpRespExt<JSONObject>> resp = service.urlGetCall(StubServer.get().url() + "/test/flaky.htm").execute();
        assertEquals(503, resp.code());
        // 3 calls means the first request plus two retries. The last 503 comes back as the
        // response, not as an exception.
        assertEquals(3, calls.get());
    }

    @Test
    public void aResponseAskingForTheUserInfoStoresTheUser() throws Exception {
        StubServer.get().route("/test/changed.htm", req ->
                StubServer.ok(new JSONObject()).addHeader("resp_get_user_info", "1"));
        // No user is stored at first, so only the response header can have caused the store
        // checked below.
        assertNull(UserStore.getUser());
        service.urlGetCall(StubServer.get().url() + "/test/changed.htm").execute();
        assertEquals(10001, UserStore.getUser().getUserId());
    }

    @Test
    public void offlineTheRequestIsServedOnlyFromTheCache() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request may only be answered from the cache. Nothing is
        // cached, so OkHttp returns 504 without contacting the server.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        AtomicInteger calls = new AtomicInteger();
        StubServer.get().route("/test/uncached.htm", req -> {
            calls.incrementAndGet();
            return StubServer.ok(new JSONObject());
        });
        Response<HttpRespExt<JSONObject>> resp = service.urlGetCall(StubServer.get().url() + "/test/uncached.htm").execute();
        assertEquals(504, resp.code());
        assertEquals(0, calls.get());
    }

    @Test
    public void anUnknownInterfaceHasNoEndPoint() {
        try {
            // Runnable has no endpoint, so this must throw, and the message must name getEndPoint.
            ServiceManager.getEndPoint(Runnable.class);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("getEndPoint"));
        }
    }
}
