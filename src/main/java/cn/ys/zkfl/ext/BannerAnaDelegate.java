/*
 * Reports banner impressions to LocalStatisticInfo as the user pages through a Banner. The Builder
 * supplies the banner and a log tag, and the constructor immediately registers an attach-state
 * listener and a page-change listener. Callers must then hand over the ad list with
 * bindBannerAddDatas and pass resume and stop through onResume and onStop. A page counts only
 * while the delegate is resumed, the banner is attached and its visible rectangle starts below the
 * top edge. Each ad id is reported at most once per delegate. Two static helpers send show and
 * click events without that de-duplication.
 */
package cn.ys.zkfl.ext;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ys.zkfl.domain.entity.BannerADData;

import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerAnaDelegate {


    /**
     * A weak reference, so the delegate itself does not hold the view; onPageSelected stops early
     * once the reference is cleared.
     */
    private WeakReference<Banner> mBannerRef;
    private List<BannerADData> bannerADDatas;
    private boolean isViewAttachToWindow = false;
    private  int lastPosition = -1;
    /**
     * Reused by every onPageSelected call, so no new Rect is allocated per page change.
     */
    Rect rect = new Rect();
    private String tag;
    /**
     * Ids already reported by emmitBannerAna. The list only grows, so an ad is counted once for
     * the lifetime of this delegate.
     */
    List<Integer> idHolder = new ArrayList<>();
    private boolean isFirstLoad = true;
    private boolean isResume = true;

    /**
     * init runs here and dereferences the banner at once, so build() needs a non-null banner set
     * on the Builder.
     */
    private BannerAnaDelegate(Builder builder) {
        this.mBannerRef = new WeakReference<>(builder.banner);
        this.tag = builder.tag;
        init();
    }

    /**
     * Stores the caller's list reference; positions from onPageSelected index straight into it.
     */
    public void bindBannerAddDatas(List<BannerADData> datas) {
        this.bannerADDatas = datas;
    }

    public void onResume() {
        isResume = true;
    }


    public void onStop() {
        isResume = false;
    }

    private void init() {
        Banner banner = mBannerRef.get();
        // Seeds the flag with the banner's current state, because the listener below reports only
        // later changes.
        isViewAttachToWindow = banner.isAttachedToWindow();
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isViewAttachToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isViewAttachToWindow = false;
            }
        });


        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mBannerRef == null || mBannerRef.get() == null) {
                    return;
                }
                if (!isResume) {
                    return;
                }

                // The first page is reported once, as soon as position 0 arrives with data
                // present, even when the attach and visibility checks below would fail. If the
                // list is still empty, the flag stays true and a later position-0 selection tries
                // again.
                if (isFirstLoad) {
                    if (position == 0) {
                        if (bannerADDatas != null && !bannerADDatas.isEmpty()) {
                            Log.e("BannerAnaDelegate_" + tag, "PageSelected,position=" + position);
                            BannerADData bannerADData = bannerADDatas.get(0);
                            emmitBannerAna(bannerADData);
                            isFirstLoad = false;
                        }
                    }
                }

                if (!isViewAttachToWindow) {
                    return;
                }
                // Only counts the page when some part of the banner is on screen and its top is
                // below 0 in window coordinates. The same position is not reported twice in a row.
                if (banner.getGlobalVisibleRect(rect) && rect.top > 0) {
                    if (lastPosition == position) {
                        return;
                    } else {
                        Log.e("BannerAnaDelegate_" + tag, "PageSelected,position=" + position);
                        if (bannerADDatas != null && !bannerADDatas.isEmpty() && bannerADDatas.size() > position) {
                            BannerADData data = bannerADDatas.get(position);
                            emmitBannerAna(data);
                        }
                        // Updated even when the position lies beyond the list, so the same index
                        // is not retried until another page is selected.
                        lastPosition =  position;
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The tag is the id alone, or the id followed by "_" and the A/B tag. For example, id 12 with
     * tag "B" gives "12_B", and an empty tag gives "12". It is sent with page code 200, the same
     * code emmitAdShowAna uses.
     */
    private void emmitBannerAna(BannerADData bannerADData) {
        int id = bannerADData.getId();
        String abTestTag = bannerADData.getAbTestTag();
        if (!idHolder.contains(id)) {
            String tag = id + "";
            if (!TextUtils.isEmpty(abTestTag)) {
                tag = tag + "_" + abTestTag;
            }
            LocalStatisticInfo.getIntance().onClickPage(200, tag);
            idHolder.add(id);
        }
    }

    /**
     * Same tag format and code 200 as emmitBannerAna, but without the idHolder check, so every
     * call is reported.
     */
    public static void emmitAdShowAna(BannerADData bannerADData) {
        if (bannerADData == null) {
            return;
        }
        String abTestTag = bannerADData.getAbTestTag();
        int id = bannerADData.getId();
        String tag = id + "";
        if (!TextUtils.isEmpty(abTestTag)) {
            tag = tag + "_" + abTestTag;
        }
        LocalStatisticInfo.getIntance().onClickPage(200, tag);
    }

    /**
     * Builds the same id or id_abTestTag tag but reports it with code 201; a null item is ignored.
     */
    public static void emmitAdClickAna(BannerADData bannerADData) {
        if (bannerADData == null) {
            return;
        }
        String abTestTag = bannerADData.getAbTestTag();
        int id = bannerADData.getId();
        String tag = id + "";
        if (!TextUtils.isEmpty(abTestTag)) {
            tag = tag + "_" + abTestTag;
        }
        LocalStatisticInfo.getIntance().onClickPage(201, tag);
    }

    public static class Builder{

        private Banner banner;
        private String tag;

        public Builder banner(Banner banner) {
            this.banner = banner;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public BannerAnaDelegate build() {
            return new BannerAnaDelegate(this);
        }


    }

}
