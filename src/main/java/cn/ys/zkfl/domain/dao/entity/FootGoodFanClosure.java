/*
 * Carries a FootGood and its join point as AroundClosure state, so FanUpdateAspect can proceed to
 * the stored fan value. run reads state[0] and state[1] and boxes FootGood.computeFan's float.
 */
package cn.ys.zkfl.domain.dao.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FootGoodFanClosure extends AroundClosure {
	public FootGoodFanClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		FootGood good = (FootGood) state[0];
		JoinPoint point = (JoinPoint) state[1];
		return Conversions.floatObject(FootGood
				.computeFan(good, point));
	}
}
