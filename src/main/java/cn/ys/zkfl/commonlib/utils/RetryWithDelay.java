package cn.ys.zkfl.commonlib.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For Observable.retryWhen: resubscribes up to maxRetries times, each time after retryDelayMillis
 * ms; after that the last error is passed on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        // The count lives per subscription, so one instance can serve several observables.
        final int[] retryCount = {0};
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // Pre-increment: with maxRetries 3, errors 1 to 3 each wait and resubscribe, and
                // the 4th is passed on. 0 means no retry.
                if (++retryCount[0] <= maxRetries) {
                    // The timer's single emission is what makes retryWhen resubscribe.
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
