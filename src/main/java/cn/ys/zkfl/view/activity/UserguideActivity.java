/*
 * Shows a swipeable first-run guide of full-screen images in a ViewPager with a dot indicator, and
 * a button on the last page that opens MainActivity and closes the guide. onCreate inflates the
 * layout, binds the views, records an install event, builds the page images, then wires the
 * adapter, page listener, click stream and indicator. The views SparseArray is shared by the
 * activity and the adapter, so the page count and the last-page check read the same size.
 */
package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.dotlibrary.BezierBannerDot;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class UserguideActivity extends BaseActivity {

    ViewPager myViewPage;
    BezierBannerDot indictor;
    ImageView imgBottom;
    Button btnUseRightNow;
    RelativeLayout rlBottom;

    private SparseArray<ImageView> views;
    private MyPageAdapter pagerAdapter;
    private int currentIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userguide);
        // Must follow setContentView so the bound views exist; they are used right below.
        ButterKnife.bind(this);
        LocalStatisticInfo.getIntance().onApkInstall();

        views = new SparseArray<ImageView>();
        // Each resource id becomes one page in array order, so this array's length is the page
        // count.
        initGuideViews(new int[]{R.mipmap.guide_1_v1, R.mipmap.guide_2});
        pagerAdapter = new MyPageAdapter(views);
        myViewPage.setAdapter(pagerAdapter);
        myViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // With two pages, position 1 is last and swaps the bottom image for the button;
                // position 0 swaps them back.
                if (position == views.size() - 1) {
                    imgBottom.setVisibility(View.GONE);
                    btnUseRightNow.setVisibility(View.VISIBLE);
                } else {
                    imgBottom.setVisibility(View.VISIBLE);
                    btnUseRightNow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // starts MainActivity once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(btnUseRightNow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(v -> {
                    startActivity(new Intent(UserguideActivity.this,
                            MainActivity.class));
                    UserguideActivity.this.finish();
                });

        indictor.attachToViewpager(myViewPage);
    }

    private void initGuideViews(int[] pageResId) {
        for (int i = 0; i < pageResId.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(pageResId[i]);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Keys 0 to n-1 match pager positions, so the adapter finds a page by its position.
            views.append(i, imageView);
        }
    }

    private class MyPageAdapter extends PagerAdapter {
        SparseArray<ImageView> views;

        public MyPageAdapter(SparseArray<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and is reused when the page is shown
            // again.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The same prebuilt ImageView is added and returned as the page key, which
            // isViewFromObject then matches by identity.
            container.addView(views.get(position), mParams);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }
}
