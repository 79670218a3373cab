/*
 * Card that shows one live room: a header with the author's picture, name and fan count, a button
 * to enter the room, and a horizontally scrolling row of goods with a total-count footer.
 * Construction inflates the layout and posts the creation of three empty good items.
 * render(DyRoom) fills the header, and render(List, int) posts a pass that rebinds, adds or
 * removes good items to match the list, reusing views from cachedChildViews before inflating new
 * ones. Clicks are throttled and passed to the RoomListener, which may be set at any time.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.constraint.utils.ImageFilterView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fenvitor.com.loadingdrawable.render.LoadingButton;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.domain.entity.DyRoomGood;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DyRoomView extends CardView {
    private View contentView;
    private RoomListener roomListener;
    private ImageFilterView imageTop;
    private TextView tvMainTitle, tvSecondTitle, tvBottom;
    private LoadingButton btnGoRoom;
    private HorizontalScrollView hsView;
    private LinearLayout goodsView;
    /**
     * Horizontal margin of each good item in pixels (5 dp); it counts twice per item in the width
     * calculation.
     */
    private int margin;
    /**
     * Good item views removed from goodsView, kept detached so later renders can re-add them
     * instead of inflating.
     */
    private ArrayDeque<View> cachedChildViews;

    public interface RoomListener {
        /**
         * 商品被点击了
         *
         * @param good
         */
        void onGoodClick(View view, DyRoomGood good);

        /**
         * 跳到直播间
         */
        void onRoomGo(LoadingButton view, DyRoom room);
    }

    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    public DyRoomView(Context context) {
        this(context, null);
    }

    public DyRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        cachedChildViews = new ArrayDeque<>();
        margin = ScreenUtils.dip2px(getContext(), 5);
        setRadius(ScreenUtils.dip2px(getContext(), 15));
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dy_room, this, true);
        imageTop = contentView.findViewById(R.id.image_top);
        tvMainTitle = contentView.findViewById(R.id.tv_main_title);
        tvSecondTitle = contentView.findViewById(R.id.tv_second_title);
        hsView = contentView.findViewById(R.id.hs_goods);
        tvBottom = contentView.findViewById(R.id.text_bottom);
        goodsView = contentView.findViewById(R.id.goodListView);
        btnGoRoom = contentView.findViewById(R.id.btn_dy_room_go);
        preRenderGoodsView();
    }

    /**
     * 预先添加三个商品子view
     */
    private void preRenderGoodsView() {
        // Posted so the card has been laid out and has a width; it queues ahead of any
        // render(List, int) post made later, so that pass finds these three children.
        post(() -> {
            View root = getChildAt(0);
            // Three items per visible width, each with a margin on both sides: a 1080 px card with
            // no padding and a 15 px margin gives (1080 - 90) / 3 = 330 px per item.
            int viewWidth = (root.getWidth() - root.getPaddingLeft() - root.getPaddingRight() - margin * 6) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            for (int i = 0; i < 3; i++) {
                View view = View.inflate(getContext(), R.layout.view_dy_room_good_hor, null);
                goodsView.addView(view, layoutParams);
            }
        });
    }

    /**
     * An empty author picture or name leaves the previous image or text in place, so a reused card
     * keeps the old header values.
     */
    public void render(DyRoom room) {
        String authorHead = room.getAuthorPic();
        if (!TextUtils.isEmpty(authorHead)) {
            Glide.with(this).load(authorHead).into(imageTop);
        }
        String authorName = room.getAuthorName();
        if (!TextUtils.isEmpty(authorName)) {
            tvMainTitle.setText(authorName);
        }
        // Fan count in units of ten thousand: 123456 fans becomes 12.3456, passed to
        // Arith.roundString with 1 and shown with a trailing w.
        float fans = room.getFansNum() * 1f / 10000;
        tvSecondTitle.setText(String.format("%sw", Arith.roundString(fans, 1)));
        btnGoRoom.setTag(room);
        // The room is read from the button's tag when clicked, so the last rendered room is
        // reported; throttleFirst drops further clicks for one second.
        RxView.clicks(btnGoRoom).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(empty -> {
            if (roomListener != null) {
                roomListener.onRoomGo(btnGoRoom, (DyRoom) btnGoRoom.getTag());
            }
        });
    }

    public void render(List<DyRoomGood> goods, int totalGoodNums) {

        post(() -> {
            View root = getChildAt(0);
            int viewWidth = (root.getWidth() - root.getPaddingLeft() - root.getPaddingRight() - margin * 6) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // A null list leaves the items untouched, but the footer is still updated.
            if (goodsView != null && goods != null) {
                int childCount = goodsView.getChildCount();
                int size = goods.size();
                if (size >= childCount) {
                    for (int i = 0; i < childCount; i++) {
                        View view = goodsView.getChildAt(i);
                        bindSubView(view, goods.get(i));
                    }//遍历绑定数据
                    // With three children and five goods, goods 0 to 2 are bound in place, then
                    // goods 3 and 4 take cached or newly inflated views and are appended.
                    for (int i = childCount; i < size; i++) {//当子view不足时，需要使用缓存的view补进来
                        View view = null;
                        if (cachedChildViews.isEmpty()) {
                            view = View.inflate(getContext(), R.layout.view_dy_room_good_hor, null);
                        } else {
                            view = cachedChildViews.poll();
                        }
                        bindSubView(view, goods.get(i));
                        goodsView.addView(view, layoutParams);
                    }
                } else {//count is lt ChildCount 需要裁剪itemView
                    for (int i = 0; i < size; i++) {
                        View view = goodsView.getChildAt(i);
                        bindSubView(view, goods.get(i));
                    }
                    // Removal runs from the last index down so the indices still to be removed
                    // stay valid; five children and two goods remove 4, 3 and 2, and an empty list
                    // removes every item.
                    for (int i = childCount - 1; i > size - 1; i--) {
                        View view = goodsView.getChildAt(i);
                        cachedChildViews.offer(view);
                        goodsView.removeViewAt(i);
                    }//移除的view 放入到缓存队列中
                }
            }
            // The footer shows the total passed in, not the list size, with only the number
            // colored main_red.
            SpanUtils
                    .with(tvBottom)
                    .append("全部")
                    .append(String.valueOf(totalGoodNums))
                    .setForegroundColor(getResources().getColor(R.color.main_red))
                    .append("件商品>")
                    .create();
        });
    }

    /**
     * A null view or good does nothing; an empty title leaves the item's previous title, which
     * shows on views reused from the cache.
     */
    private void bindSubView(View view, DyRoomGood good) {
        if (view != null && good != null) {
            //子view进行数据绑定
            SimpleDraweeView imageTop = view.findViewById(R.id.image_top);
            TextView title = view.findViewById(R.id.title_good);
            TextView titlePrice = view.findViewById(R.id.title_good_price);
            TextView originPrice = view.findViewById(R.id.title_good_origin_price);
            TextView fanPrice = view.findViewById(R.id.title_good_fan);
            String goodImageUrl = good.getImgUrl();
            // With no image URL the image is cleared; the rest of the item is filled as usual.
            imageTop.setImageURI(TextUtils.isEmpty(goodImageUrl) ? null : Uri.parse(goodImageUrl));
            String goodTitle = good.getItemTitle();
            if (!TextUtils.isEmpty(goodTitle)) {
                title.setText(goodTitle);
            }
            // The true price is printed through String.valueOf without rounding, and its number is
            // drawn 1.5 times the base size.
            Float cp = good.getTruePrice();
            SpanUtils.with(titlePrice)
                    .append("￥")
                    .append(String.valueOf(cp))
                    .setFontProportion(1.5f)
                    .create();
            // The original price goes through Arith.roundString with 1 and the fan value with 2,
            // and each result fills its string resource.
            String op = Arith.roundString(good.getOriginPrice(), 1);
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            originPrice.setText(getResources().getString(R.string.text_dy_room_good_originPrice, op));

            String fan = Arith.roundString(good.getFan(), 2);
            fanPrice.setText(getResources().getString(R.string.text_dy_room_good_fanPrice, fan));
            //设置item的点击事件
            view.setTag(good);
            // The good is read from the tag when clicked, so a reused view reports the good bound
            // last; clicks within one second of the first are dropped.
            RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(empty -> {
                if (roomListener != null) {
                    roomListener.onGoodClick(view, (DyRoomGood) view.getTag());
                }
            });
        }
    }
}
