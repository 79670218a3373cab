package cn.ys.zkfl.view.view.headIconView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 频道页头部的图标入口：按服务端下发的图标配置排成每行 5 个的格子，每个是图片加标题。
 * 点击时，配置了 buttonAction（大于 0）的图标交给 Action.onNewIconClick，其余按旧方式交给
 * Action.onIconClick(标题, 平台)。
 */
public class HeadIconView extends LinearLayout {

    /**
     * Every row gets weightSum 5 and every cell weight 1, so a short last row keeps cells the same
     * width and leaves the rest empty.
     */
    private static final int COLUMNS = 5;

    private Action action;

    public interface Action {
        /**
         * 旧配置的图标（没有 buttonAction）：title 标题，plat 平台
         */
        void onIconClick(String title, String plat);

        /**
         * 新配置的图标，按 ClickRule 的规则执行
         */
        void onNewIconClick(HeadIconItem item);
    }

    public HeadIconView(Context context) {
        this(context, null);
    }

    public HeadIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * 用图标配置重建格子。每项含 title、imgUrl、plat，以及 HeadIconItem 的字段（id、buttonAction、
     * buttonId、buttonUrl、necessarylogin、necessaryVersionAndroid）；null 或空数组清空。
     */
    public void loadRemoteData(JSONArray icons) {
        // Reloading always replaces the old grid, and a null array leaves it empty.
        removeAllViews();
        if (icons == null) {
            return;
        }
        LinearLayout row = null;
        // Counts only non-null entries, so skipped entries leave no gaps; 7 usable icons make rows
        // of 5 and 2.
        int count = 0;
        for (int i = 0; i < icons.size(); i++) {
            JSONObject icon = icons.getJSONObject(i);
            if (icon == null) {
                continue;
            }
            // count starts at 0, so the first usable icon always creates a row before row is used
            // below.
            if (count % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createIconView(row, icon), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            count++;
        }
    }

    private View createIconView(LinearLayout row, final JSONObject icon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_head_icon, row, false);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.icon_img);
        TextView title = (TextView) view.findViewById(R.id.icon_title);
        String imgUrl = icon.getString("imgUrl");
        // With no URL the image view stays as the layout inflates it.
        if (!TextUtils.isEmpty(imgUrl)) {
            image.setImageURI(imgUrl);
        }
        final String text = icon.getString("title");
        title.setText(text);
        // Parsed once when the cell is built; a click uses this snapshot, while plat is read from
        // the JSON at click time.
        final HeadIconItem item = icon.toJavaObject(HeadIconItem.class);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 连续快速点击只算一次
                if (action == null || AntiShake.check(v)) {
                    return;
                }
                // Only a positive buttonAction uses the new rules; 0 or a missing key keeps the
                // old title and plat path.
                if (item.getButtonAction() > 0) {
                    action.onNewIconClick(item);
                } else {
                    action.onIconClick(text, icon.getString("plat"));
                }
            }
        });
        return view;
    }
}
