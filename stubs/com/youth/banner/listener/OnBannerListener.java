/*
 * Stand-in for youth Banner's click listener (no registry serves Banner 1.x): told which image,
 * counted from 0 in setImages order, was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void onBannerClick(int position);
}
