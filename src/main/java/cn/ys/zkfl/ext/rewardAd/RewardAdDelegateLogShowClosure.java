/*
 * Around-advice closure for logShow: StatisticsAspect calls run, which unpacks the state built in
 * logShow (delegate, sup, adId, join point) and calls the empty logShowBody.
 */
package cn.ys.zkfl.ext.rewardAd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RewardAdDelegateLogShowClosure extends AroundClosure {
  public RewardAdDelegateLogShowClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RewardAdDelegate.logShowBody((RewardAdDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
