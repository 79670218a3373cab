/*
 * Shows a grid or list of PdImageVo pictures, each with a check icon that the user toggles. A tap
 * on the check icon flips the item's flag and requests a partial rebind with the "check" payload,
 * so only the icon is redrawn. A tap on the picture is passed to an optional Action.
 * getCheckedPosition later reads the flags back from the same backing list.
 */
package cn.ys.zkfl.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.PdImageVo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PinDanImagesRecordAdapter extends BaseObjectListAdapter<PdImageVo> {

    /**
     * Receiver of picture taps; while it is null, taps are ignored.
     */
    private Action action;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pindan_image,parent,false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PdImageVo pdImageVo = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A local resource id wins over a URL. When neither is set, the ImageView is not touched
        // at all.
        if(pdImageVo.getResId() != null){
            viewHolder.image.setImageResource(pdImageVo.getResId());
        }else if (!TextUtils.isEmpty(pdImageVo.getUrl())) {
            // The placeholder shows while Glide loads. When whDetail is present, its first and
            // second values go to override as width and height, so the image is decoded at that
            // size.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.default_img);
            Pair<Integer, Integer> whDetail = pdImageVo.getWhDetail();
            if(whDetail!=null){
                options.override(whDetail.first,whDetail.second);
            }
            Glide.with(viewHolder.image)
                    .applyDefaultRequestOptions(options)
                    .load(pdImageVo.getUrl())
                    .into(viewHolder.image);
        }

        if(pdImageVo.isChecked()){
            viewHolder.checkImage.setImageResource(R.mipmap.pd_checked);
        }else{
            viewHolder.checkImage.setImageResource(R.mipmap.pd_uncheck);
        }

        // Each bind adds a new click subscription on the view. throttleFirst passes only the first
        // click in any 1000 ms window, so a quick double tap toggles once.
        RxView.clicks(viewHolder.checkImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(e->{
                    // The position used here is the one captured at bind time. The "check" payload
                    // sends the refresh to the three-argument onBindViewHolder, which redraws only
                    // the icon and keeps the image and its click subscriptions.
                    pdImageVo.setChecked(!pdImageVo.isChecked());
                    notifyItemChanged(position,"check");
                });
        RxView.clicks(viewHolder.image)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(e->{
                    if(action!=null){
                        action.onClick(viewHolder.image,pdImageVo);
                    }
                });


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind. Otherwise only the first payload is read, and only
        // the String "check" causes work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            PdImageVo pdImageVo = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if ("check".equals((String) payloads.get(0))) {
                if(pdImageVo.isChecked()){
                    viewHolder.checkImage.setImageResource(R.mipmap.pd_checked);
                }else{
                    viewHolder.checkImage.setImageResource(R.mipmap.pd_uncheck);
                }
            }
        }
    }


    /**
     * Walks the whole backing list in order and returns the indices of checked items in ascending
     * order. For example, flags [false, true, true] give [1, 2], and an empty list gives an empty
     * result.
     */
    public List<Integer> getCheckedPosition(){
        List<Integer> checkedPosotion = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if(mDataList.get(i).isChecked()){
                checkedPosotion.add(i);
            }
        }
        return checkedPosotion;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.image)ImageView image;
        @Bind(R.id.image_frame)
        FrameLayout imageFrame;
        @Bind(R.id.checkArea)ImageView checkImage;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Called with the tapped ImageView and the item it shows.
     */
    public interface Action{
        void onClick(ImageView imageView,PdImageVo pdImageVo);
    }
}
