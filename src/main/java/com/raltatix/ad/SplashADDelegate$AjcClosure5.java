package com.raltatix.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state built in logClick; reordering that array breaks these casts.
 */
public class SplashADDelegate$AjcClosure5 extends AroundClosure {
    public SplashADDelegate$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashADDelegate.logClick_aroundBody4((SplashADDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
