package cn.ys.zkfl.presenter.impl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类: subclasses add each request's subscription to mSubscriptions, and onDestroy
 * cancels them all. applyScheduler() runs the work on the io scheduler and delivers the results
 * on the Android main thread.
 */
public class BasePresenter {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Makes sure there is a usable subscription holder before the presenter starts requesting.
     */
    public void onCreate() {
        // onDestroy only clears the holder, so this makes a new one only when it was unsubscribed
        // or set to null.
        if (mSubscriptions == null || mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    /**
     * Cancels every pending request; the holder stays usable, so later requests can still be added.
     */
    public void onDestroy() {
        if (mSubscriptions != null) {
            // clear rather than unsubscribe, because an unsubscribed CompositeSubscription would
            // unsubscribe every later add at once.
            mSubscriptions.clear();
        }
    }

    /**
     * 线程切换: subscribe on io, observe on the main thread.
     */
    protected <T> Observable.Transformer<T, T> applyScheduler() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
