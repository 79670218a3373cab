/*
 * Around-advice closure for logError: StatisticsAspect calls run, which unpacks the state built in
 * logError (delegate, sup, adId, err, join point) and calls the empty logErrorBody.
 */
package cn.ys.zkfl.ext.rewardAd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RewardAdDelegateLogErrorClosure extends AroundClosure {
  public RewardAdDelegateLogErrorClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RewardAdDelegate.logErrorBody((RewardAdDelegate) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
    return null;
  }
}
