package cn.ys.zkfl.commonlib.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 1 的事件总线：send 发出事件，toObserverable 订阅之后发出的所有事件。
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * PublishSubject 只把订阅之后的事件发给订阅者；SerializedSubject 让多个线程同时 send 也安全。
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    /**
     * Double-checked locking on a volatile field, so only one bus ever exists.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件给当前所有订阅者。
     */
    public void send(Object event) {
        // With no subscribers the event is dropped, and later subscribers never see it.
        bus.onNext(event);
    }

    /**
     * 事件流，订阅方自行按类型过滤。
     */
    public Observable<Object> toObserverable() {
        // asObservable hides the Subject, so subscribers cannot push events into the bus.
        return bus.asObservable();
    }

    /**
     * 总线事件的基类。
     */
    public abstract static class BusEvent {
    }
}
