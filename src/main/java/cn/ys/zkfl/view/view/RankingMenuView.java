/*
 * A horizontal RadioGroup of tabs built from strings, where a tab can cycle through several states
 * on repeated clicks. bindData parses each tab string, and addTab creates a RadioButton that keeps
 * its state list and current index in view tags. onClick renders the current state with a
 * direction icon, reports it to the listener, then advances the index. When a tab loses its check,
 * its index resets to 0 and it shows its first title with the neutral icon.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ys.zkfl.R;

import com.facebook.widget.text.span.BetterImageSpan;

import java.util.ArrayList;
import java.util.List;

public class RankingMenuView extends RadioGroup implements View.OnClickListener {

    /**
     * Read by addTab, so textSize and colorStateList only affect tabs created after they are set.
     */
    private float textSize;
    private ColorStateList colorStateList;
    private TabClickListener mTabClickListener;


    public RankingMenuView(Context context) {
        super(context);
        init(context);
    }


    public RankingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        textSize = 12;
        colorStateList = getResources().getColorStateList(R.color.rank_tab_txt_color);
    }

    /**
     * A null or empty list returns early and leaves existing tabs as they are.
     */
    public void bindData(List<String> tabs) {
        if (tabs == null || tabs.size() == 0)
            return;

        removeAllViews();

        int len = tabs.size();
        setWeightSum(len);

        for (int i = 0; i < len; i++) {
            String tab = tabs.get(i);
            List<RankVo> rt = new ArrayList<>();

            // States are separated by '|', and each state is "title:payload" split at the first
            // ':' only. Example: "Price#asc:p1|Price#des:p2" gives two states, while "Sales" gives
            // title "Sales" with an empty payload.
            String[] array = tab.split("\\|");
            for (String t: array){
                String[] ts = t.split(":",2);
                rt.add(new RankVo(ts[0],ts.length==1?"":ts[1]));
            }

            RadioButton tabView = addTab(rt);
            tabView.setOnClickListener(this);
            if(i==0){
                // The first tab starts checked, which fires the listener set in addTab and makes
                // it bold.
                tabView.setChecked(true);
            }

        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    private RadioButton addTab(List<RankVo> rt) {
        RankVo rankVo = rt.get(0);
        RadioButton tabView = new RadioButton(getContext());
        tabView.setAllCaps(false);
        _renderTitle(tabView,rankVo.title,true);
        // The index tag holds which state the next click will show; the payload tag holds the full
        // state list.
        tabView.setTag(R.id.id_channel_rank_index, 0);//当前显示下标
        tabView.setTag(R.id.id_channel_rank_payload, rt);//所有状态
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tabView.setTextColor(colorStateList);
        tabView.setGravity(Gravity.CENTER);
        // With no button drawable, the tab shows only its text.
        tabView.setButtonDrawable(null);
        tabView.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tabView.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                // Unchecking resets the tab to its first state, so re-selecting it starts the
                // cycle again.
                tabView.setTypeface(Typeface.DEFAULT);
                tabView.setTag(R.id.id_channel_rank_index, 0);
                renderTitle(tabView,true);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        addView(tabView, lp);
        return tabView;
    }

    private void _renderTitle(RadioButton tabView, String title, boolean neutral) {
        Drawable drawable = null;
        // Titles containing "#asc" or "#des" get an icon. In neutral mode it is up_down; otherwise
        // it is up_red or down_red, depending on which marker is present.
        if (title.contains("#asc") || title.contains("#des")) {
            if(neutral) {
                drawable = getResources().getDrawable(R.mipmap.up_down);
            }else {
                if (title.contains("#asc")) {
                    drawable = getResources().getDrawable(R.mipmap.up_red);
                } else if (title.contains("#des")) {
                    drawable = getResources().getDrawable(R.mipmap.down_red);
                }
            }
        }
        if(drawable!=null){
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);

            // The image span covers from the first '#' to the end, so the marker text is drawn as
            // the icon. Example: "Price#asc" shows "Price" followed by the icon.
            spannableStringBuilder.setSpan(
                    new BetterImageSpan(drawable, 2),
                    title.indexOf("#"),
                    title.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tabView.setText(spannableStringBuilder);
        }else {
            tabView.setText(title);
        }
    }


    private void renderTitle(RadioButton tabView,boolean neutral) {
        int idx = (int) tabView.getTag(R.id.id_channel_rank_index);
        List<RankVo> data = (List<RankVo>) tabView.getTag(R.id.id_channel_rank_payload);
        _renderTitle(tabView, data.get(idx).title,neutral);
    }


    @Override
    public void onClick(View view) {
        if(!(view instanceof RadioButton)) return;
        try {
            RadioButton tabView = (RadioButton) view;
            // Clicks show states in order and then wrap. With three states, successive clicks show
            // 0, 1, 2, 0; a tab with one state never advances.
            int index = (int) view.getTag(R.id.id_channel_rank_index);
            List<RankVo> data = (List<RankVo>) view.getTag(R.id.id_channel_rank_payload);
            RankVo rankVo = data.get(index);
            _renderTitle(tabView,rankVo.title,false);

            if (mTabClickListener != null) {
                mTabClickListener.onClicked(view,rankVo.title, rankVo.payload);
            }

            if(data.size()==1) return;

            index++;
            view.setTag(R.id.id_channel_rank_index,index<data.size()?index:0);
        } catch (Exception e) {
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.mTabClickListener = tabClickListener;
    }

    /**
     * Removes every tab; bindData also clears the group before rebuilding.
     */
    public void recyle() {
        removeAllViews();
    }


    /**
     * One tab state: the display title, which may carry a sort marker, and the payload passed to
     * the listener.
     */
    class RankVo{
        public String title;
        public String payload;

        public RankVo(String title,String payload){
            this.title = title;
            this.payload = payload;
        }
    }

    /**
     * Receives the clicked tab plus the title, marker included, and payload of the state just
     * shown.
     */
    public interface TabClickListener {
        void onClicked(View view, String title, String payload);
    }
}
