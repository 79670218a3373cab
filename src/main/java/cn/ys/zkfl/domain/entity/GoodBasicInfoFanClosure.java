/*
 * Carries a GoodBasicInfo and its getFan join point into FanUpdateAspect. When run is invoked, it
 * unpacks both from state and returns GoodBasicInfo.computeFan's result boxed as a Float.
 */
package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("unused")
public class GoodBasicInfoFanClosure extends AroundClosure {
	public GoodBasicInfoFanClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		GoodBasicInfo obj = (GoodBasicInfo) state[0];
		JoinPoint point = (JoinPoint) state[1];
		return Conversions.floatObject(GoodBasicInfo.computeFan(obj, point));
	}
}
