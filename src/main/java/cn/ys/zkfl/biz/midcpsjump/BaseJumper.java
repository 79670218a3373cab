/*
 * Runs a jump as an RxJava chain: a login check, a url check, a blocking HTTP lookup of link
 * details on an io thread, then a subclass Subscriber on the Android main thread that acts on the
 * JSON result. Subclasses change the behavior by overriding the check steps or by supplying
 * subscriberLink. The url set through setUrl is kept in a field that the steps read.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseJumper {

    protected String url;

    /**
     * Holds the chain of the latest jump call only; each call overwrites it, so recycle can cancel
     * only that chain.
     */
    private Subscription subscription;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Emits whether UserStore has a user; false makes the url check fail.
     */
    protected Observable<Boolean> observerSq() {
        return Observable.just(UserStore.getUser() != null);
    }

    protected Observable<String> observerUrlAndCheck(boolean sq) {
        // Emits the url once or fails, and never signals completion; a failure stops the chain
        // before any network call.
        return Observable.unsafeCreate(subscriber -> {
            if (sq && !TextUtils.isEmpty(url))
                subscriber.onNext(url);
            else
                subscriber.onError(new RuntimeException("no sq or url is empty"));
        });
    }

    protected Observable<JSONObject> observableLink(String url) {
        return Observable.unsafeCreate(subscriber -> {
            if (!TextUtils.isEmpty(url)) {
                Call<HttpRespExt<JSONObject>> call = ServiceManager.createService(FqbbLocalHttpService.class).urlGetCall(url);
                try {
                    Response<HttpRespExt<JSONObject>> response = call.execute();
                    if (response.isSuccessful()) {
                        HttpRespExt<JSONObject> body = response.body();
                        // r may be null; it is passed on as is and logged as {}.
                        if (body.isSeqlOne()) {
                            JSONObject r = body.getR();
                            LogUtils.dTag("BaseJumper", "getLinkDetail,msg=" + (r == null ? "{}" : r.toJSONString()));
                            subscriber.onNext(r);
                        } else {
                            subscriber.onError(new RuntimeException("no cps url"));
                        }
                    } else {
                        subscriber.onError(new RuntimeException("error_http"));
                    }
                } catch (Exception e) {
                    // Any exception while executing the call or reading the body becomes this one
                    // error.
                    subscriber.onError(new RuntimeException("error_execute"));
                }
            } else {
                subscriber.onError(new RuntimeException("no url exists or not sq"));
            }
        });
    }

    protected abstract Subscriber<JSONObject> subscriberLink(FragmentActivity activity);

    public final void jump(FragmentActivity activity) {
        this.subscription = observerSq()
                .flatMap(this::observerUrlAndCheck)
                .observeOn(Schedulers.io())
                .flatMap(this::observableLink)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberLink(activity));
    }

    protected void clear() {
        url = null;
    }

    public void recycle(){
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
