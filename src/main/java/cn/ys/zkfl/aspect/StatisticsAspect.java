/*
 * Logs an ad statistic for each call to a method annotated with @AdStatistics, then runs that
 * method. It maps parameter names to argument values and reads supplies, err, adPositionId and
 * type from the annotation. Any "{name}" value is replaced by the argument of that name. The type
 * becomes a code, and the record goes to LocalStatisticInfo.logAd before the target runs.
 */
package cn.ys.zkfl.aspect;

import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.raltatix.ad.AdStatistics;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class StatisticsAspect {
    @Pointcut("execution(@com.raltatix.ad.AdStatistics * *(..))")
    public void AdStas(){
    }

    @Around("AdStas()")
    public void adLog(ProceedingJoinPoint joinPoint) throws Throwable {

        Object[] params = null;
        String supplies="";
        String err = null;
        String poitionValue = null;
        int type = 0;
        HashMap<String, Object> pairs;
        try {
            params = joinPoint.getArgs();

            MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
            String[] parameterNames = methodSignature.getParameterNames();
            Method method = methodSignature.getMethod();

            pairs = new HashMap<String, Object>();
            // parameterNames and params are index-aligned, so each argument is stored under its
            // declared name.
            for(int i=0; i<params.length;i++){
                pairs.put(parameterNames[i], params[i]);
            }

            AdStatistics adStatistics = method.getAnnotation(AdStatistics.class);
            supplies = adStatistics.supplies();
            err = adStatistics.err();
            poitionValue = adStatistics.adPositionId();
            type = adStatistics.type();
        }catch (Exception e){
            // If the signature, names or annotation cannot be read, the advice returns without
            // logging and without running the annotated method.
            return;
        }

        //形如"{参数名}"的值替换为对应参数的值
        try {
            // Example: adPositionId "{pid}" with argument pid = "abc" becomes "abc". A non-String
            // argument throws ClassCastException here. The catch then leaves this and any later
            // placeholder unresolved.
            if(!poitionValue.isEmpty() && poitionValue.startsWith("{") && poitionValue.endsWith("}")){
                poitionValue = poitionValue.substring(1,poitionValue.indexOf("}"));
                poitionValue = (String) pairs.get(poitionValue);
            }

            if(!supplies.isEmpty() && supplies.startsWith("{") && supplies.endsWith("}")){
                supplies = supplies.substring(1,supplies.indexOf("}"));
                supplies = (String) pairs.get(supplies);
            }

            if(!err.isEmpty() && err.startsWith("{") && err.endsWith("}")){
                err = err.substring(1,err.indexOf("}"));
                err = (String) pairs.get(err);
            }

        }catch (Exception e){

        }

        int typeCode;
        // Type 2 maps to code 1. Type 1 and every other value map to code 0.
        if(type == 1){
            typeCode=0;
        }else if(type == 2){
            typeCode=1;
        }else{
            typeCode=0;
        }

        try{
            try{
                // err is always reported as "succ" at this point, whatever the annotation or
                // placeholder produced.
                err = "succ";
            }catch (Exception ex){
            }

            //上报埋点
            LocalStatisticInfo.getIntance().logAd(typeCode,poitionValue,supplies,err);
            // Runs the target with its original arguments. An Exception it throws is swallowed,
            // while an Error still propagates.
            joinPoint.proceed(params);
        }catch (Exception e){
        }
    }

    // The singleton ajc adds to an aspect when weaving: the woven call sites take the advice
    // instance from aspectOf().
    private static final StatisticsAspect INSTANCE;

    static {
        INSTANCE = new StatisticsAspect();
    }

    public static StatisticsAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }
}
