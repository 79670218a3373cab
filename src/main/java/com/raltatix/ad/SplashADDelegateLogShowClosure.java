/*
 * Carries the arguments that logShow packs into its state array and, when run, passes them to
 * logShowBody. Its casts depend on that array's order.
 */
package com.raltatix.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashADDelegateLogShowClosure extends AroundClosure {
    public SplashADDelegateLogShowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashADDelegate.logShowBody((SplashADDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
