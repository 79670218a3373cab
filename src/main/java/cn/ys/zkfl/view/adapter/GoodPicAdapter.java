/*
 * Shows a list of image URLs, each in a SimpleDraweeView that fills its parent with centre-cropped
 * content and no fade-in. When a cell is bound, the thumbnail form of its URL is looked up in
 * Fresco's bitmap memory cache; on a hit, a copy of that bitmap becomes the cell's placeholder,
 * and the full URL is then always loaded. Position 0 gets its own view type only so its
 * placeholder is also centre-cropped. appendData drops nulls and URLs that match an existing entry
 * once the size postfix is ignored.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ImageUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class GoodPicAdapter extends BaseObjectListAdapter<String> {
    private final int FIRST_ITEM=1,OTHER_ITEM=2;

    private class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView iView=new SimpleDraweeView(parent.getContext());
        GenericDraweeHierarchyBuilder builder=
            GenericDraweeHierarchyBuilder.newInstance(MyApplication.getContext().getResources())
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setPlaceholderImage(R.mipmap.default_img)
            .setFadeDuration(0);
        // Fresco's default placeholder scale type is CENTER_INSIDE; only the first cell overrides
        // it to match the image's crop.
        if(viewType==FIRST_ITEM){
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        GenericDraweeHierarchy hierarchy=builder.build();
        iView.setHierarchy(hierarchy);
        iView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(iView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ViewHolder){
            String url=getItem(position);
            SimpleDraweeView iView= (SimpleDraweeView) ((ViewHolder)holder).itemView;
            try {
                // use the cached thumbnail bitmap, if any, as placeholder while the full image loads
                String thumbUrl= ImageUtils.converThumbnailUrl(url);
                    Uri uri=Uri.parse(thumbUrl);
                    // Only a memory hit is used and nothing is fetched for the thumbnail, so a
                    // miss just leaves the existing placeholder.
                    if(Fresco.getImagePipeline().isInBitmapMemoryCache(uri)){
                        // The bitmap cache key is built from this request, including its rotation
                        // options, so the lookup finds only an entry cached under an equal key.
                        ImageRequest request= ImageRequestBuilder.newBuilderWithSource(uri)
                                .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                                .build();
                        CloseableImage closeableImage=null;
                        MemoryCache<CacheKey, CloseableImage> memoryCache = Fresco.getImagePipeline().getBitmapMemoryCache();
                        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, null);
                        // The entry can be evicted after the check above, so this may return null;
                        // the null checks below and closeSafely in the finally block both accept
                        // that.
                        CloseableReference<CloseableImage> closeableImageRef = memoryCache.get(cacheKey);
                        try {
                        if(closeableImageRef!=null)
                            closeableImage=closeableImageRef.get();
                        if(closeableImage!=null&&closeableImage instanceof CloseableBitmap){
                            Bitmap bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            if(bitmap != null && !bitmap.isRecycled()){
                                // The cache reference is closed in the finally block below, after
                                // which the cached bitmap may be released, so the drawable holds
                                // its own immutable copy.
                                Drawable drawable = new BitmapDrawable(bitmap.copy(bitmap.getConfig(), false));
                                GenericDraweeHierarchy hierarchy=iView.getHierarchy();
                                hierarchy.setPlaceholderImage(drawable);
                            }
                        }
                        } finally {
                            // Releases this method's reference so the cache can free or evict the
                            // entry again.
                            CloseableReference.closeSafely(closeableImageRef);
                        }
                    }
                }catch (Exception e){}
            finally {
                // Runs whether the placeholder step succeeded, was skipped or threw, so every
                // bound cell still requests its full image.
                iView.setImageURI(url);
            }
        }
    }

    @Override
    public void appendData(String newEntity) {
        if(newEntity==null||mDataList==null){
            return;
        }
        for (String s : mDataList) {
            // Both sides are normalised by ImageUtils.ignoreTbImgSizePostfix, so URLs that differ
            // only in that postfix count as duplicates; the scan is linear in the list size.
            if(ImageUtils.ignoreTbImgSizePostfix(s).equals(ImageUtils.ignoreTbImgSizePostfix(newEntity))){
                return;
            }
        }
        super.appendData(newEntity);
    }

    static Handler handler=new Handler();

    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return FIRST_ITEM;
        return OTHER_ITEM;
    }
}
