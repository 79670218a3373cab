/*
 * Runtime-retained annotation that holds only four int constants, numbered 0 to 3, and declares no
 * elements.
 */
package cn.ys.zkfl.view.view.CustomRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoadMoreType {
    int APAY = 0;
    int BALL_BEAT = 1;
    int BALL_CLIP_ROTATE = 2;
    int BALL_SCALE = 3;


}
