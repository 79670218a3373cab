/*
 * Carries the four arguments that logError packs into its state array and, when run, passes them
 * to logErrorBody. Its casts depend on that array's order.
 */
package com.raltatix.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashADDelegateLogErrorClosure extends AroundClosure {
    public SplashADDelegateLogErrorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SplashADDelegate.logErrorBody((SplashADDelegate) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
