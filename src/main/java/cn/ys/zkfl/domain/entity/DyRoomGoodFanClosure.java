/*
 * Carries a DyRoomGood and its getFan join point into FanUpdateAspect. When run is invoked, it
 * unpacks both from state and returns DyRoomGood.computeFan's result boxed as a Float.
 */
package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("unused")
public class DyRoomGoodFanClosure extends AroundClosure {
	public DyRoomGoodFanClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		DyRoomGood obj = (DyRoomGood) state[0];
		JoinPoint point = (JoinPoint) state[1];
		return Conversions.floatObject(DyRoomGood.computeFan(obj, point));
	}
}
