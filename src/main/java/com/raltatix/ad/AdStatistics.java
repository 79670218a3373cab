/*
 * Marks a method whose calls are reported as ad statistics. Runtime retention keeps the annotation
 * readable by reflection while the app runs, and it can only be placed on methods.
 */
package com.raltatix.ad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AdStatistics {
    /**
     * 供应商（csj、gdt、self）
     */
    String supplies();

    String err() default "";

    int errArgIndex() default 0;

    /**
     * @return 广告位id
     */
    String adPositionId();

    /**
     * 见 @{@link AdStatisticsType}
     */
    @AdStatisticsType
    int type();
}
