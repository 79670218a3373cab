/*
 * Lint-checked int constraint that allows only SHOW, CLICK or ERROR. With SOURCE retention it is
 * not kept in class files.
 */
package com.raltatix.ad;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AdConstants.SHOW, AdConstants.CLICK, AdConstants.ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface AdStatisticsType {
}
