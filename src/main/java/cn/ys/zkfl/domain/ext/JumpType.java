/*
 * String codes for jump targets, kept in an annotation that is dropped after compiling. Values
 * must be compared with equals, and the codes are case-sensitive; for example, "localurl" is all
 * lowercase while "localButton" is not.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JumpType {
    String LOCAL_BUTTON = "localButton";
    String LOCAL_URL = "localurl";
    String VIP = "vip";
    String PDD = "pdd";
    String TB = "tb";
    String COMMON = "common";
    String JD = "jd";
    String MT = "mt";
    String SUNING = "suning";
    String KAOLA = "kaola";
    String DOUYIN = "dy";
}
