/*
 * Two lifecycle markers, CREATE and DESTROY, for a view's life.
 */
package cn.ys.zkfl.ext;

public enum ViewLifeEvent {
  CREATE, DESTROY
}
