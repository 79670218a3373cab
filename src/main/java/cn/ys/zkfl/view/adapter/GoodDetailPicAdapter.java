/*
 * Lays out a goods detail screen as one RecyclerView list: a header view at position 0, one
 * full-width picture cell per GoodPicInfo in the middle, and a centred text footer at the last
 * position. getItemCount adds two to the inherited data count, getItemViewType picks the kind from
 * the position alone, and onBindViewHolder shifts the position back by one to index the data. The
 * setters for common info, preview pictures and similar goods each keep their list and push it
 * straight into the header view, which the adapter holds for its whole life. Picture cells start
 * square and are resized on bind to the picture's own aspect ratio.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;
import cn.ys.zkfl.view.view.GoodHeaderView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class GoodDetailPicAdapter extends BaseObjectListAdapter<GoodPicInfo> {
    //data
    private List<GoodBasicInfo> similarGoods;
    List<DispatchGoods> goods;
    List<String> mPrePics;
    private String txtFooter;
    private GoodHeaderView headerView;
    /**
     * Device width in pixels, read once in the constructor; picture cells are this wide and their
     * height is derived from it.
     */
    int screenWidth;
    final int ITEM_HEADER=0,ITEM_COMMON=1,
            ITEM_FOOTER=2;

    /**
     * The passed header must not be null, since its layout params are set directly; it is sized to
     * fill the list width and wrap its own height.
     */
    public GoodDetailPicAdapter(GoodHeaderView headerView) {
        if(this.headerView==null){
            this.headerView=headerView;
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        screenWidth= MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        // The footer shows the loading tip until setFooterTxt replaces it.
        this.txtFooter= MyApplication.getContext().getString(R.string.txt_content_tip_loading);
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==ITEM_HEADER){
            ViewHolder vh = new ViewHolder(headerView);
            // Only one header view exists, so its holder is kept out of the recycle pool rather
            // than being reused elsewhere.
            vh.setIsRecyclable(false);
            return vh;
        }else if(ITEM_FOOTER==viewType){
            TextView v=new TextView(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            v.setGravity(Gravity.CENTER);
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            v.setTextColor(parent.getContext().getResources().getColor(R.color.main_gray));
            return new ViewHolder(v);
        }else {
            //适应图片的初始化比例
            SimpleDraweeView v = new SimpleDraweeView(parent.getContext());
            v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Square until bound; onBindViewHolder then sets the real height from the picture's
            // size.
            v.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth));
            // Shows the bundled default image as first content; the picture URI set on bind
            // replaces it.
            v.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.default_img)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                            .build())
                    .build());
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header content comes from the setters below, so binding skips position 0 entirely.
        if(holder instanceof ViewHolder&&getItemViewType(position)!=ITEM_HEADER){
            if(ITEM_FOOTER==getItemViewType(position)){
                if(holder.itemView instanceof TextView){
                    TextView v= (TextView) holder.itemView;
                    v.setText(txtFooter);
                }
            }else {
                super.onBindViewHolder(holder, position);
                // The header takes position 0, so list position 1 maps to data index 0.
                int pos=position-1;
                try {
                    GoodPicInfo info= getItem(pos);
                    SimpleDraweeView iv= (SimpleDraweeView) ((ViewHolder)holder).itemView;
                    // Height keeps the picture's aspect ratio at full width, e.g. screenWidth=1080, h=600,
                    // w=800 gives 810. A zero width or a bad index is swallowed by the empty
                    // catch, and the cell keeps its previous size.
                    iv.getLayoutParams().height= (int) (screenWidth*info.getH()*1.0f/info.getW());
                    iv.setImageURI(info.getI());
                }catch (Exception e){}
            }
        }
    }

    @Override
    public void appendData(GoodPicInfo newEntity) {
        // A picture already present, as judged by List.contains and so by GoodPicInfo.equals, is
        // not added a second time.
        if(mDataList.contains(newEntity)){
            return;
        }
        super.appendData(newEntity);
    }

    @Override
    public void setData(List<? extends GoodPicInfo> newEntity) {
        super.setData(newEntity);
    }

    public GoodHeaderView getHeaderView() {
        return headerView;
    }
    /**
     * Each of these three setters stores its list and binds it to the header at once, without
     * notifying the adapter.
     */
    public void setGoodCommonInfo(List<DispatchGoods> newEntity,String cateName){
        goods=newEntity;
        if(headerView!=null)
            headerView.bindCommonData(goods,cateName);
    }
    public void  setGoodPrePictures(List<String> prePictures){
        mPrePics=prePictures;
        if(headerView!=null){
            headerView.bindGoodPics(prePictures);
        }
    }
    public void setSimilarGoodList(List<GoodBasicInfo> similarGoodList){
        similarGoods=similarGoodList;
        if(headerView!=null)
            headerView.bindSimilarGoods(similarGoods);
    }

    @Override
    public int getItemViewType(int position) {
        // With no pictures the count is 2, so position 0 is the header and position 1 the footer.
        if(position==0)
            return ITEM_HEADER;
        if(position==getItemCount()-1)
            return ITEM_FOOTER;
        return ITEM_COMMON;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount()+2;
    }

    /**
     * Only the field changes; the footer shows the new text the next time it is bound, such as
     * after the last position is notified as changed.
     */
    public void setFooterTxt(String txt){
        this.txtFooter=txt;
    }
}
