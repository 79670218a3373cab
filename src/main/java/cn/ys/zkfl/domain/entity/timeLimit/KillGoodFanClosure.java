/*
 * Lets FanUpdateAspect's around advice run the real fan computation. run unpacks the KillGood and
 * JoinPoint that getFan packed into state, calls computeFan and boxes the float result.
 */
package cn.ys.zkfl.domain.entity.timeLimit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class KillGoodFanClosure extends AroundClosure {
    public KillGoodFanClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TimeLimitVo.KillGood killGood = (TimeLimitVo.KillGood) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        return Conversions.floatObject(TimeLimitVo.KillGood.computeFan(killGood, joinPoint));
    }
}
