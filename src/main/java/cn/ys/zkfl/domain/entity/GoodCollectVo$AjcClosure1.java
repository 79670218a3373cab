package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GoodCollectVo$AjcClosure1 extends AroundClosure {
    public GoodCollectVo$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        return Conversions.floatObject(GoodCollectVo.getFan_aroundBody0((GoodCollectVo) state[0], (JoinPoint) state[1]));
    }
}
