/*
 * Around-closure for Goods.getFan: it holds the Goods object and its join point and, when run,
 * calls computeFan and boxes the float result.
 */
package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GoodsFanClosure extends AroundClosure {
    public GoodsFanClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        return Conversions.floatObject(Goods.computeFan((Goods) state[0], (JoinPoint) state[1]));
    }
}
