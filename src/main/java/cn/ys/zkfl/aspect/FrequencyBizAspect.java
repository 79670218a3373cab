/*
 * Throttles UserCenterFragment.refreshUcInfoForwardly by its first argument, read as a refresh
 * type. Type 2 always runs. Type 1 runs only when more than 20,000 ms have passed since the last
 * refresh that ran, of either type. Any other type is dropped. One shared field holds the time of
 * the last run.
 */
package cn.ys.zkfl.aspect;

import android.util.Log;

import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FrequencyBizAspect {

    public static final String TAG = "FrequencyBizAspect";

    /**
     * Starts at 0, so the first type-1 call always passes the interval check.
     */
    private long last_user_info_refreshforwardly=0;

    //单位毫秒，20秒
    private final static long _20_minute_millionseconds = 20*1000;

    @Around("execution(* cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment.refreshUcInfoForwardly(..))")
    public void inteceptUserInfoRefreshForwardly(ProceedingJoinPoint joinPoint){
        //类型2总是执行，类型1在间隔内只执行一次
        Date currentDate = new Date();
        long currentTimeMills = currentDate.getTime();
        try{
            Integer refreshType = (Integer) joinPoint.getArgs()[0];
            if(2 == refreshType){

                joinPoint.proceed();

                // Set only after proceed returns. A throwing refresh is swallowed by the catch and
                // leaves the window unchanged.
                last_user_info_refreshforwardly = currentTimeMills;
            }else if (1 == refreshType){

                if((currentTimeMills-last_user_info_refreshforwardly)>_20_minute_millionseconds){

                    joinPoint.proceed();

                    last_user_info_refreshforwardly = currentTimeMills;
                }else{
                    Log.d(TAG,"inteceptUserInfoRefreshForwardly");
                }

            }else{
                Log.d(TAG,"inteceptUserInfoRefreshForwardly");
            }
        }catch (Throwable throwable){

        }

    }

}
