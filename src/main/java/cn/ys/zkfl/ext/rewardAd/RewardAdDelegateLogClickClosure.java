/*
 * Around-advice closure for logClick: StatisticsAspect calls run, which unpacks the state built in
 * logClick (delegate, sup, adId, join point) and calls the empty logClickBody.
 */
package cn.ys.zkfl.ext.rewardAd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RewardAdDelegateLogClickClosure extends AroundClosure {
  public RewardAdDelegateLogClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RewardAdDelegate.logClickBody((RewardAdDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
