/*
 * Lists active-value tasks, showing each row first as shimmering placeholders and filling in the
 * real task one second later. onBindViewHolder keeps one Broccoli placeholder manager and one
 * pending update Runnable per row view in two maps. A rebind cancels the row's queued Runnable
 * before posting a new one, so only the latest item is drawn. The Runnable formats the titles,
 * progress, reward text and commit button, and forwards clicks on unfinished tasks to the Action
 * callback. onDestory cancels every pending Runnable and releases the placeholders.
 */
package cn.ys.zkfl.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ActiveTaskVo;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

public class ActiveTasksAdapter extends BaseObjectListAdapter<ActiveTaskVo>{

    /**
     * Values of the task cycle field; the cycle picks between a plain count and a done/limit title
     * and chooses the reward text template.
     */
    final int TASK_CIRCLE_NONE = 0;//无限次数
    final int TASK_CIRCLE_DAY = 1;//每天限制
    final int TASK_CIRCLE_MONTH = 2;//每月限制

    /**
     * Receiver of commit clicks; it may stay null, in which case clicks do nothing.
     */
    private Action action;

    /**
     * Keyed by the row's item view, so a recycled view reuses the same placeholder manager instead
     * of getting a new one on each bind.
     */
    private Map<View, Broccoli> mViewPlaceholderManger = new HashMap<>();

    /**
     * Latest update Runnable posted on each row view, kept so a rebind or onDestory can remove it
     * from that view's queue.
     */
    private Map<View, Runnable> mTaskManger = new HashMap<>();

    /**
     * Called with the clicked view and the row's task when an unfinished task's button is pressed
     * and AntiShake.check lets the click through.
     */
    public interface Action {
        void onCommit(View view,ActiveTaskVo task);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public ActiveTasksAdapter() {
    }

    /**
     * Its fields are set by ButterKnife.bind from the inflated row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
        TextView tvMainTitle;
        TextView tvSubTitle;
        TextView tvActiveChange;
        TextView tvCommit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View v = layoutInflater.inflate(R.layout.item_active_task, viewGroup, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ActiveTaskVo item = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Look up or create the manager for this view; the map grows by one entry per distinct row
        // view.
        Broccoli broccoli = mViewPlaceholderManger.get(viewHolder.itemView);
        if(broccoli==null){
            broccoli=new Broccoli();
            mViewPlaceholderManger.put(viewHolder.itemView,broccoli);
        }


        // Clearing first keeps placeholders from a previous bind from stacking under the four
        // added below.
        broccoli.removeAllPlaceholders();

        // Each of the four text views gets the same two-color gradient placeholder.
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(viewHolder.tvMainTitle)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"), Color.parseColor("#CCCCCC"), (float) 0, 1000, new LinearInterpolator()))
                .build());
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(viewHolder.tvSubTitle)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"), Color.parseColor("#CCCCCC"), (float) 0, 1000, new LinearInterpolator()))
                .build());
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(viewHolder.tvActiveChange)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"), Color.parseColor("#CCCCCC"), (float) 0, 1000, new LinearInterpolator()))
                .build());
        broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                .setView(viewHolder.tvCommit)
                .setDrawable(new BroccoliGradientDrawable(Color.parseColor("#DDDDDD"), Color.parseColor("#CCCCCC"), (float) 0, 1000, new LinearInterpolator()))
                .build());
        broccoli.show();

        // cancel a pending update still queued on this recycled view
        Runnable oldRunnable = mTaskManger.get(viewHolder.itemView);
        if (oldRunnable != null) {
            viewHolder.itemView.removeCallbacks(oldRunnable);
        }

        // Effectively final copy so the lambda below can capture it.
        final Broccoli finalBroccoli = broccoli;
        Runnable updateRunnable = () -> {
            // Placeholders are removed before any real content is set, so they are gone even if
            // the code below throws.
            finalBroccoli.removeAllPlaceholders();
            try {
                int taskType = item.getTaskType();
                int activeVal = item.getActiveVal();//一次入账激活值
                int taskCycle = item.getTaskCycle();//任务周期

                // Type 2 is drawn as a sign-in task with an optional sub-task; every other type is
                // drawn as an ordinary task.
                if (taskType != 2) {//普通任务 主副任务类型
                    String taskName = item.getTaskName();
                    String taskDesc = item.getTaskDesc();

                    int conBehaviorCount = item.getConBehaviorCount();//总共完成次数
                    int hasFinishCount = item.getHasFinishCount();//已经完成次数

                    if (!TextUtils.isEmpty(taskName)) {
                        // Unlimited tasks show only the finished count, e.g. name(3); limited ones
                        // show finished over allowed, e.g. name(3/5).
                        if (taskCycle == TASK_CIRCLE_NONE) {
                            viewHolder.tvMainTitle.setText(taskName + String.format("(%1$d)",hasFinishCount));
                        } else {
                            viewHolder.tvMainTitle.setText(taskName + String.format("(%1$d/%2$d)",hasFinishCount, conBehaviorCount));
                        }
                    }

                    if (!TextUtils.isEmpty(taskDesc)) {
                        viewHolder.tvSubTitle.setText(taskDesc);
                    }

                    // Finished tasks get the completed label, the completed background and a check
                    // mark right of the reward text; the else branch resets all three because the
                    // view may be recycled.
                    if (item.isFinish()) {
                        viewHolder.tvCommit.setText(MyApplication.getContext().getString(R.string.text_task_already_complete));
                        viewHolder.tvCommit.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_btn_active_complete_commit));
                        viewHolder.tvActiveChange.setCompoundDrawablesWithIntrinsicBounds(null, null, MyApplication.getContext().getResources().getDrawable(R.mipmap.check_mark), null);
                    } else {
                        viewHolder.tvCommit.setText(MyApplication.getContext().getString(R.string.text_active_forward));
                        viewHolder.tvCommit.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_btn_active_commit));
                        viewHolder.tvActiveChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {//目前仅-签到任务的展示
                    //显示签到任务主推的任务
                    String taskName = item.getTaskName();

                    int conBehaviorCount = item.getConBehaviorCount();//签到任务天数

                    int hasFinishCount = item.getHasFinishCount();//已经完成签到次数

                    if (!TextUtils.isEmpty(taskName)) {
                        //显示签到任务天数
                        viewHolder.tvMainTitle.setText(taskName + String.format("(%1$d/%2$d)",hasFinishCount, conBehaviorCount));
                    }

                    // Only the first sub-task is used: its description and progress form the
                    // subtitle, and its reward is added to the shown total once it is finished,
                    // e.g. 5 from the task plus 10 from a finished sub-task shows 15.
                    List<ActiveTaskVo> listSubTask = item.getListSubTask();
                    if (listSubTask != null && !listSubTask.isEmpty()) {
                        ActiveTaskVo taskVo = listSubTask.get(0);
                        String taskDesc = taskVo.getTaskDesc();

                        int conBehaviorCount1 = taskVo.getConBehaviorCount();
                        int hasFinishCount1 = taskVo.getHasFinishCount();

                        if (!TextUtils.isEmpty(taskDesc)) {
                            viewHolder.tvSubTitle.setText(taskDesc + String.format("(%1$d/%2$d)",hasFinishCount1, conBehaviorCount1));
                        }

                        if (taskVo.isFinish()) {
                            activeVal += taskVo.getActiveVal();
                        }
                    }

                    if (item.isFinish()) {
                        viewHolder.tvCommit.setText(MyApplication.getContext().getString(R.string.text_task_already_complete));
                        viewHolder.tvCommit.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_btn_active_complete_commit));
                        viewHolder.tvActiveChange.setCompoundDrawablesWithIntrinsicBounds(null, null, MyApplication.getContext().getResources().getDrawable(R.mipmap.check_mark), null);
                    } else {
                        viewHolder.tvCommit.setText(MyApplication.getContext().getString(R.string.text_task_sign_in));
                        viewHolder.tvCommit.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.bg_btn_active_commit));
                        viewHolder.tvActiveChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                // Daily and monthly cycles each use their own template; the unlimited cycle and
                // any unknown cycle value use the none template, all formatted with activeVal.
                if (taskCycle != TASK_CIRCLE_NONE) {
                    if (taskCycle == TASK_CIRCLE_DAY) {
                        viewHolder.tvActiveChange.setText(MyApplication.getContext().getString(R.string.text_active_change_day, activeVal));
                    } else if (taskCycle == TASK_CIRCLE_MONTH) {
                        viewHolder.tvActiveChange.setText(MyApplication.getContext().getString(R.string.text_active_change_month, activeVal));
                    } else {
                        viewHolder.tvActiveChange.setText(MyApplication.getContext().getString(R.string.text_active_change_none, activeVal));
                    }
                } else {
                    viewHolder.tvActiveChange.setText(MyApplication.getContext().getString(R.string.text_active_change_none, activeVal));
                    viewHolder.tvActiveChange.setText(MyApplication.getContext().getString(R.string.text_active_change_none, activeVal));
                }

                // A finished task's button gets no listener, which also removes a listener left by
                // an earlier bind of this view.
                if (item.isFinish()) {
                    viewHolder.tvCommit.setOnClickListener(null);
                } else {
                    viewHolder.tvCommit.setOnClickListener(v -> {
                        if (action != null) {
                            // The callback runs only when AntiShake.check returns false for this
                            // view.
                            if(!AntiShake.check(v))action.onCommit(v, item);
                        }
                    });
                }
            } catch (Exception e) {
                // Errors while filling the row are only logged; the row keeps whatever was set
                // before the failure.
                Log.e("ActiveTasksAdapter", "onError,e=" + e.getMessage());
            }
        };

        // Recorded before posting so the next bind of this view can find and cancel it.
        mTaskManger.put(viewHolder.itemView,updateRunnable);

        // The placeholders stay visible for 1000 ms before the row is filled.
        viewHolder.itemView.postDelayed(updateRunnable,1000);
    }


    /**
     * Cancels every queued row update and removes all placeholders, then empties both maps;
     * binding again afterwards starts fresh entries.
     */
    public void onDestory(){
        for(View view:mTaskManger.keySet()){
            view.removeCallbacks(mTaskManger.get(view));
        }

        for(Broccoli broccoli:mViewPlaceholderManger.values()){
            broccoli.removeAllPlaceholders();
        }

        mTaskManger.clear();
        mViewPlaceholderManger.clear();
    }

}
