/*
 * A runtime-retained annotation with no elements, usable only as a marker.
 */
package cn.ys.zkfl.view.view.CustomRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)

public @interface IndicatorType {

}
