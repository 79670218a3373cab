/*
 * Adapts the ListObjs rebate calculation to AspectJ around advice: run ignores its arguments,
 * reads the good and the join point from state slots 0 and 1, calls computeFan, and boxes the
 * float result.
 */
package cn.ys.zkfl.domain.entity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FanAroundClosure extends AroundClosure
{
  public FanAroundClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    Object goods = state[0];
    Object point = state[1];
    float fan = RecommendGoods.ListObjs.computeFan((RecommendGoods.ListObjs)goods, (JoinPoint)point);
    return Conversions.floatObject(fan);
  }
}
