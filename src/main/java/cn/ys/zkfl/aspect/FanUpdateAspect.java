/*
 * Raises the value returned by V1GoodFun.getFan() by roughly a fifth. The around advice runs the
 * real getter, floors its result to two decimals, then adds four times its floored 5% share.
 */
package cn.ys.zkfl.aspect;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class FanUpdateAspect {

    private boolean LOGABLE = false;

    @Pointcut("execution(* cn.ys.zkfl.domain.ext.V1GoodFun.getFan())")
    public void pointCut(){}

    @Around("pointCut()")
    public Object inteceptMethodFan(ProceedingJoinPoint joinPoint){
        try {
            Float originFan = (Float) joinPoint.proceed(joinPoint.getArgs());
            // Going through String.valueOf keeps the float's short decimal form, such as 1.99,
            // instead of its exact binary expansion.
            BigDecimal fan = new BigDecimal(String.valueOf(originFan)).setScale(2, RoundingMode.FLOOR);
            // Example: 1.99 × 0.05 = 0.0995, floored to 0.09, times 4 is 0.36, so 2.35 is
            // returned.
            BigDecimal addFan = fan.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.FLOOR).multiply(new BigDecimal(4));
            fan = fan.add(addFan);
            return fan.setScale(2, RoundingMode.FLOOR).floatValue();
        }catch (Throwable throwable){
            // A throwing getter or a null or non-Float result ends here with 0f.
            return  0f;
        }
    }

    // The singleton ajc adds to an aspect when weaving: the woven call sites take the advice
    // instance from aspectOf().
    private static final FanUpdateAspect INSTANCE;

    static {
        INSTANCE = new FanUpdateAspect();
    }

    public static FanUpdateAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }
}
