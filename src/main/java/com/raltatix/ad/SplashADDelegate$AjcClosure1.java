package com.raltatix.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state array order is this, supplies, adId, join point, matching the array built in logShow.
 */
public class SplashADDelegate$AjcClosure1 extends AroundClosure {
    public SplashADDelegate$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashADDelegate.logShow_aroundBody0((SplashADDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
