package cn.ys.zkfl.aspect;

import cn.ys.zkfl.ext.AliManger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class JumpTbBizAspect {

    public static final String TAG = "JumpTbBizAspect";


    /**
     * Not reset; it counts every getPid call for this aspect instance.
     */
    private int pidGetCount = 0;
    public final static int pidGetLimit = 5;

    @After("execution(* cn.ys.zkfl.ext.AliManger.getPid(..))")
    public void doPidGet(JoinPoint joinPoint){
        pidGetCount++;
        // Every fifth completed getPid call, including ones that threw, triggers a new ad zone
        // fetch.
        if(pidGetCount%pidGetLimit ==0){
            //重新设置pid
            AliManger.getIntance().fetchADZoneInfo();
        }
    }

    // The singleton ajc adds to an aspect when weaving: the woven call sites take the advice
    // instance from aspectOf().
    private static final JumpTbBizAspect INSTANCE;

    static {
        INSTANCE = new JumpTbBizAspect();
    }

    public static JumpTbBizAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }
}
