/*
 * Around-closure for GoodCollectVo.getFan: it keeps the object and its join point as state and,
 * when run, calls computeFan and boxes the float result.
 */
package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GoodCollectVoFanClosure extends AroundClosure {
    public GoodCollectVoFanClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        return Conversions.floatObject(GoodCollectVo.computeFan((GoodCollectVo) state[0], (JoinPoint) state[1]));
    }
}
