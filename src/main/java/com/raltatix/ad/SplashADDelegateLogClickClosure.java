/*
 * Carries the arguments that logClick packs into its state array and, when run, passes them to
 * logClickBody. Its casts depend on that array's order.
 */
package com.raltatix.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashADDelegateLogClickClosure extends AroundClosure {
    public SplashADDelegateLogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashADDelegate.logClickBody((SplashADDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
