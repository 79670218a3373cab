package cn.ys.zkfl.view.view.mBanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ad banner that loads its own entries: load() asks the server (mainAd, with the ad type from the
 * bannerAdType attribute, default 4 = 我的页) and shows each entry's image in a pager that turns
 * by itself every "bannerInterval" ms of the returned config. The banner hides itself when there
 * is nothing to show; a tap on an image goes to the FunCallBack with its entry and position.
 * Call onDestroy when the owner goes away.
 */
public class MBanner extends FrameLayout {

    private static final int DEFAULT_AD_TYPE = 4;
    private static final int DEFAULT_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private final int mAdType;
    private int mInterval = DEFAULT_INTERVAL;
    private FunCallBack mFunCallBack;
    private Subscription mSubscription;

    /**
     * Wraps to page 0 after the last page, so 3 pages turn 0, 1, 2, 0, and the wrap animates too.
     * The task re-posts itself only while there is more than one page.
     */
    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, mInterval);
            }
        }
    };

    public interface FunCallBack {
        void call(BannerADData data, int position);
    }

    public MBanner(Context context) {
        this(context, null);
    }

    public MBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ad type is read once here; changing it needs a new view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MBanner);
        mAdType = typedArray.getInt(R.styleable.MBanner_bannerAdType, DEFAULT_AD_TYPE);
        typedArray.recycle();
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stays hidden until load() returns at least one entry.
        setVisibility(GONE);
    }

    public void setFunCallBack(FunCallBack funCallBack) {
        mFunCallBack = funCallBack;
    }

    /**
     * Fetches the entries again and shows them; a failed request or an empty list hides the banner.
     */
    public void load() {
        // Drops the previous request so an older response cannot replace a newer one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getADonMain(mAdType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ext -> {
                    // Only a response whose isSeqlOne() is true shows its entries; anything else,
                    // like an error, hides the banner.
                    if (ext != null && ext.isSeqlOne()) {
                        show(ext.getR());
                    } else {
                        show(null);
                    }
                }, e -> show(null));
    }

    private void show(BannerAddPo po) {
        List<BannerADData> datas = new ArrayList<>();
        if (po != null && po.getData() != null) {
            datas.addAll(po.getData());
        }
        JSONObject config = po == null ? null : po.getConfig();
        // getIntValue gives 0 for a missing key, so a missing, zero or negative interval falls
        // back to 3000 ms.
        int interval = config == null ? 0 : config.getIntValue("bannerInterval");
        mInterval = interval > 0 ? interval : DEFAULT_INTERVAL;
        mAdapter.setDatas(datas);
        // Always restarts on the first entry, without animation.
        mViewPager.setCurrentItem(0, false);
        setVisibility(datas.isEmpty() ? GONE : VISIBLE);
        // Runs after the new entries are set, since it checks the new page count.
        startTurning();
    }

    private void startTurning() {
        // Removing first means repeated calls never queue two tasks, which would turn pages twice
        // as often.
        removeCallbacks(mTurnPage);
        // When not attached, onAttachedToWindow starts the turning later.
        if (mAdapter.getCount() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops turning while detached; reattaching restarts after a full interval.
        removeCallbacks(mTurnPage);
    }

    /**
     * Cancels a pending request and stops the turning.
     */
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Cleared so that a later load() or onDestroy does not unsubscribe it again.
            mSubscription = null;
        }
        removeCallbacks(mTurnPage);
    }

    private class BannerAdapter extends PagerAdapter {

        private final List<BannerADData> mDatas = new ArrayList<>();

        void setDatas(List<BannerADData> datas) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its ImageView itself.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt whenever the entries change.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final BannerADData data = mDatas.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFunCallBack != null) {
                        // The position is captured when the page is built; pages are rebuilt on
                        // every data change, so it stays matched to data.
                        mFunCallBack.call(data, position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(imageView).load(data.getImgUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
