/*
 * Serializable type that exposes only an image URL; LocalButtonPo implements it.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;

public interface IDialogAd extends Serializable{
    String getImgUrl();
}
