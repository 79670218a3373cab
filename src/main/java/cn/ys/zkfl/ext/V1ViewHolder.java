/*
 * RecyclerView row holder for a product item that exposes its image, title, tag labels, sales
 * count, price and rebate or coupon texts, store name and layout areas as public fields. The
 * constructor binds all of them at once through ButterKnife, so an adapter can read them directly
 * as soon as the holder exists.
 */
package cn.ys.zkfl.ext;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class V1ViewHolder extends RecyclerView.ViewHolder {

  public SimpleDraweeView myorderItemGoodImage;

  public TextView myorderItemGoodTitletext;

  public TextView tagFanqian;

  public TextView tagCoupon;

  public TextView tagPintuan;

  public TextView sellSum;

  public RelativeLayout goodTagArea;

  public TextView resultOriginPrice;

  public TextView resultTruePrice;

  public TextView resultFanliInfo;

  public TextView resultCouponInfo;

  public RelativeLayout bottomArea;

  public TextView tvTop;

  public TextView tvNote;

  public TextView tvStoreName;

  public LinearLayout llTopContainer;

  public V1ViewHolder(View itemView) {
    super(itemView);
    // Must run after super so itemView is stored; it fills every field above from itemView and
    // throws if a required id is missing.
    ButterKnife.bind(this, itemView);
  }
}
