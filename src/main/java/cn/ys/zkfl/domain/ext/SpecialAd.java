/*
 * Holds string keys that name special ads.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpecialAd {
    String JINBI_TASK_TK = "jinbi_task_tk";
}
