/*
 * Three int state codes, 0 to 2, held in an annotation that is discarded after compiling and
 * checks nothing.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ButieType {

    int BUTIE_STATE_EXPIRED = 0;
    int BUTIE_STATE_CAN_USE = 1;
    int BUTIE_STATE_USED = 2;
}
