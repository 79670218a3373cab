/*
 * Holds int codes for the shopping platforms; SOURCE retention keeps the annotation out of
 * compiled classes.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlatForm {
    int JD = 37;
    int TB = 193;
    int PDD = 209;
    int VIP = 919;
    int DOUYIN=939;
    int SUNING = 444;
    int KAOLA=957;

}
