package cn.ys.zkfl.ext.rewardAd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RewardAdDelegate$AjcClosure1 extends AroundClosure {
  public RewardAdDelegate$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // State order is fixed by logShow: delegate, sup, adId, join point.
    Object[] state = (Object[]) this.state;
    RewardAdDelegate.logShow_aroundBody0((RewardAdDelegate) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
    return null;
  }
}
