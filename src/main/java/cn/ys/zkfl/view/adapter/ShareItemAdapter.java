/*
 * Lists share targets as labeled icons and reports the tapped ShareItem to an Action listener. Two
 * static lists are prepared: shares holds five targets ending with copy link, and imageShares
 * holds the same first four without it. Each bind sets the label text, loads the item's drawable
 * through the application context and places it above the label. Clicks reach the action only when
 * one is set and AntiShake.check returns false for the view.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends BaseObjectListAdapter<ShareItemAdapter.ShareItem> {

    /**
     * Keys stored as each ShareItem's biz, so a listener can tell which target was tapped through
     * getBiz.
     */
    public static final String SHARE_WX = "wx";
    public static final String SHARE_WX_FRIENDS = "wx_friends";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQ_ZONE = "qq_zone";
    public static final String SHARE_COPYLINK = "copylink";

    /**
     * Built once in the static block and shared by every adapter instance.
     */
    public static List<ShareItem> shares = new ArrayList<>();
    public static List<ShareItem> imageShares = new ArrayList<>();

    static {
        shares.add(new ShareItem(SHARE_WX, "微信", R.mipmap.share_wx));
        shares.add(new ShareItem(SHARE_WX_FRIENDS, "朋友圈", R.mipmap.share_wx_friends));
        shares.add(new ShareItem(SHARE_QQ, "QQ", R.mipmap.share_qq));
        shares.add(new ShareItem(SHARE_QQ_ZONE, "QQ空间", R.mipmap.share_qq_zone));
        shares.add(new ShareItem(SHARE_COPYLINK, "复制链接", R.mipmap.share_copylink));

        imageShares.add(new ShareItem(SHARE_WX, "微信", R.mipmap.share_wx));
        imageShares.add(new ShareItem(SHARE_WX_FRIENDS, "朋友圈", R.mipmap.share_wx_friends));
        imageShares.add(new ShareItem(SHARE_QQ, "QQ", R.mipmap.share_qq));
        imageShares.add(new ShareItem(SHARE_QQ_ZONE, "QQ空间", R.mipmap.share_qq_zone));
    }

    private Action action;

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_umeng_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShareItem item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShare.setText(item.getTitle());
        int drawabele = item.getDrawable();
        // The drawable comes from the resource id stored in the item.
        Drawable top2 = ContextCompat.getDrawable(MyApplication.getContext(), drawabele);
        top2.setBounds(0, 0, (int)(top2.getIntrinsicWidth()*0.8f), (int)(top2.getIntrinsicHeight()*0.8f));
        viewHolder.tvShare.setCompoundDrawablesWithIntrinsicBounds(null, top2, null, null);

        // The listener is replaced on each bind, so a recycled view always reports its current
        // item. Action is read at click time, which lets setAction be called after binding.
        viewHolder.tvShare.setOnClickListener((view)->{
            if (action != null && !AntiShake.check(view)) {
                action.onItemClick(item);
            }
        });
    }

    /**
     * One share target: a biz key, a display title and a drawable resource id.
     */
    public static class ShareItem {
        private String biz;
        private String title;
        private int drawable;

        public ShareItem(String biz, String title, int drawable) {
            this.biz = biz;
            this.title = title;
            this.drawable = drawable;
        }

        public String getBiz() {
            return biz;
        }

        public void setBiz(String biz) {
            this.biz = biz;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
    }

    /**
     * Holds the single label view, bound through ButterKnife when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvShare;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped share target.
     */
    public interface Action {
        void onItemClick(ShareItem shareItem);
    }
}
