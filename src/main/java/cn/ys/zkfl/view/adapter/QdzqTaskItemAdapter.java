/*
 * Turns a list of QdzqPo task records into RecyclerView rows built from item_qdzq_task.
 * onBindViewHolder writes the title, the description and the point count. It then shows either a
 * completion image or a task button whose text may carry a movie icon, and it shows the question
 * image only when a question URL exists. Clicks on the button and on the question image are
 * throttled and passed to the Action listener from setAction. That field is read at click time, so
 * the listener may be set or replaced after rows are bound.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.QdzqPo;

import com.facebook.widget.text.span.BetterImageSpan;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class QdzqTaskItemAdapter extends BaseObjectListAdapter<QdzqPo> {

    private Action action;
    /**
     * Icon drawn inside the task button text. It is created on the first bind, sized from that
     * holder's button text size, and then reused for every row.
     */
    private Drawable movieDrawable;

    public void setAction(Action action) {
        this.action =action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qdzq_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QdzqPo qdzqPo = getItem(position);
        ViewHolder mHolder = (ViewHolder) holder;
        String title = qdzqPo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mHolder.mainTitle.setText(title);
        } else {
            mHolder.mainTitle.setText("");
        }
        String description = qdzqPo.getDescription();
        if (!TextUtils.isEmpty(description)) {
            mHolder.subTitle.setText(description);
        } else {
            mHolder.subTitle.setText("");
        }
        int point = qdzqPo.getButtonPoint();
        String sPoint = String.format("%d", point);
        mHolder.addJb.setText(sPoint);
        int finished = qdzqPo.getFinished();
        String btnTaskContent = qdzqPo.getButtonDesc();
        final String questionUrl =  qdzqPo.getQuestionUrl();
        int buttonVideoStyle = qdzqPo.getButtonVideoStyle();
        if (movieDrawable == null) {
            int mTextSize = (int)mHolder.btnTask.getTextSize();
            int fontHeight = CommonUtils.getFontHeight(mTextSize);
            movieDrawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.qdzq_icon_movie);
            // setBounds makes the icon a square of fontHeight on each side, so it matches one line
            // of button text.
            movieDrawable.setBounds(0, 0, fontHeight, fontHeight);
        }

        // A finished value of 1 hides the button and shows the completion image, and any other
        // value does the reverse. Both views are set in either branch, so a recycled row never
        // keeps the previous row's state.
        if (finished == 1) {
            mHolder.imageTaskComplete.setVisibility(View.VISIBLE);
            mHolder.btnTask.setText("");
            mHolder.btnTask.setVisibility(View.GONE);
        } else {
            // Video-style tasks get a "#1 " prefix. The check below then draws the movie icon over
            // the first "#1" in the text, whether it was prefixed here or came in the button
            // description. Example: "Watch" becomes "#1 Watch", with the icon spanning indexes 0
            // to 2.
            if (buttonVideoStyle == 1){
                btnTaskContent = String.format("#1 %s", btnTaskContent);
            }
            SpannableString taskContentSs = new SpannableString(btnTaskContent);
            //显示视频图标
            if (btnTaskContent.contains("#1")) {
                taskContentSs.setSpan(new BetterImageSpan(movieDrawable, 2), btnTaskContent.indexOf("#1"), btnTaskContent.indexOf("#1") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            mHolder.btnTask.setText(taskContentSs);
            mHolder.btnTask.setVisibility(View.VISIBLE);
            mHolder.imageTaskComplete.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(questionUrl)){
            mHolder.quesImage.setVisibility(View.GONE);
        } else {
            mHolder.quesImage.setVisibility(View.VISIBLE);
        }

        // throttleFirst lets the first click through and drops further clicks for the next 1000
        // ms, so a double tap gives one callback.
        RxView.clicks(mHolder.quesImage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                            if (action != null) {
                                action.onTaskQues(questionUrl);
                            }
                        }
                );
        RxView.clicks(mHolder.btnTask)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                            if (action != null) {
                                action.onTaskClick(qdzqPo);
                            }
                        }
                );
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mainTitle;
        TextView subTitle;
        TextView addJb;
        Button btnTask;
        ImageView imageTaskComplete;
        ImageView quesImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static interface Action {
        void onTaskQues(String questionUrl);
        void onTaskClick(QdzqPo qdzqPo);
    }

}
