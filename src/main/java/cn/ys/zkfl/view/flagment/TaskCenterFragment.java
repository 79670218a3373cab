/*
 * Shows the task center: this month's and today's activity counts, a progress view driven by the
 * monthly count, and a list of tasks that can each be tapped. initData creates a presenter that
 * reports back to this fragment, and onStart asks it for task info. The result arrives in
 * onTaskInfoGet, which redraws the counts, the progress and the list. initView sets up the list
 * and decides where each tapped task leads. onViewCreated wires throttled clicks on the four text
 * views and shows zero counts until data arrives. onDestroy releases the adapter and the
 * presenter.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ActiveTaskVo;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;
import cn.ys.zkfl.view.Layout.activeProgress.ActiveProgressView;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.adapter.ActiveTasksAdapter;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.view.ActiveTaskView;
import cn.ys.zkfl.view.view.MyRecycleView;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 任务中心
 */
public class TaskCenterFragment extends BaseInnerFragment implements ActiveTaskView {
    /**
     * The view fields are set by the view binder and nulled on unbind, which is why the render
     * methods and callbacks check them for null.
     */
    TextView tvMonthActive;
    TextView tvDayActive;
    TextView tvAllRewards;
    ActiveProgressView activeProgressView;
    MyRecycleView taskRv;
    ActiveTasksAdapter activeTasksAdapter;
    TextView tvActiveRule;
    TextView tvActiveDetail;
    TextView tvRewardsDesc;
    ActiveTaskPresenter activeTaskPresenter;


    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_task_center;
    }

    @Override
    protected void initData() {
        // The presenter holds this fragment as its ActiveTaskView, so every task-info result
        // returns through onTaskInfoGet.
        activeTaskPresenter = new ActiveTaskPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        activeTasksAdapter = new ActiveTasksAdapter();
        // A tapped task is routed by its type. Types 1 and 5 open the orders page. Types 3 and 4,
        // plus any type with no case of its own (such as 6), open the home page. Type 2 reports an
        // activity. Types 7 and 8 open the invite dialog. Page navigation happens only when the
        // host activity is a MainActivity; otherwise the tap does nothing.
        activeTasksAdapter.setAction((view, actType) -> {
            switch (actType.getTaskType()) {
                case 1:
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toMyOrder();
                    }
                    break;
                case 2:
                    // The list reloads only when the report succeeds; after a failed report the
                    // shown tasks stay as they were.
                    ActiveTaskPresenter.reportActive(2, null, null, (success, msg) -> {
                        if(success){
                            activeTaskPresenter.getTaskInfos();
                        }
                    });
                    break;
                case 3:
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toMyHome();
                    }
                    break;
                case 4:
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toMyHome();
                    }
                    break;
                case 5:
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toMyOrder();
                    }
                    break;
                case 7:
                    InviteDialog.newInstance().show(getFragmentManager(), "InviteDialog");
                    break;
                case 8:
                    InviteDialog.newInstance().show(getFragmentManager(), "InviteDialog");
                    break;
                default:
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).toMyHome();
                    }
            }
        });
        taskRv.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        taskRv.setLayoutManager(manager);
        // Adds a bottom offset under every item, as defined by the inner ItemDecoration.
        taskRv.addItemDecoration(new ItemDecoration());
        taskRv.setAdapter(activeTasksAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets the first click through and drops any others within 1000 ms, so a
        // double tap opens one dialog. bindUntilEvent ends the subscription when the view is
        // destroyed.
        RxView.clicks(tvActiveRule).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> {
                    NoticeDialogFragment.newInstance()
                            .setTitle(R.string.text_title_active_rule)
                            .setMessage(R.string.txt_active_rule_content)
                            .setButtonTxt(R.string.text_i_know)
                            .show(getFragmentManager(), "NoticeDialogFragment");
                });

        RxView.clicks(tvActiveDetail).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> {
                    ActiveDetailDialog.newInstance().show(getFragmentManager(), "ActiveDetailDialog");
                });

        // Switches the progress view between its simple and full forms; the listener set below
        // then shows or hides this same text view.
        RxView.clicks(tvAllRewards).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> {
                    if (activeProgressView != null) {
                        activeProgressView.toggleSimpleOrFull();
                    }
                });

        RxView.clicks(tvRewardsDesc).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aVoid -> {
                    NoticeDialogFragment.newInstance()
                            .setTitle(R.string.text_rewards_desc)
                            .setMessage(R.string.text_rewards_message)
                            .setButtonTxt(R.string.text_i_know)
                            .show(getFragmentManager(), "NoticeDialogFragment");
                });


        // The simple form shows the all-rewards text and the full form hides it. INVISIBLE keeps
        // the space it takes in the layout, so nothing around it moves.
        activeProgressView.setProgressListener(isSimple -> {
            if (isSimple) {
                if (tvAllRewards != null) {
                    tvAllRewards.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvAllRewards != null) {
                    tvAllRewards.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Shows zero for both counts until the presenter's first result arrives.
        renderMonthActive(0);
        renderDayActive(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs every time the fragment starts, so the task info is fetched again each time
        // the page comes back into view.
        if (activeTaskPresenter != null) {
            activeTaskPresenter.getTaskInfos();
        }
    }

    private void renderMonthActive(int activeNumb) {
        if (tvMonthActive == null) {
            return;
        }
        // Take an example where the formatted text is "Month 12 pts". indexOf finds the first "12"
        // at index 6, so characters 6 to 8 become 1.3 times larger and take the module_14 color.
        // The last space is at index 8, so "pts" (index 9 to 12) becomes 0.8 size and gray.
        String start = getString(R.string.text_month_active_temple);
        String snumb = String.valueOf(activeNumb);
        String txt = String.format(start, snumb);
        SpannableString spannableString = new SpannableString(txt);
        int startIndx = txt.indexOf(snumb);
        // A result of -1 (number not found) or 0 (number at the very start) leaves the number
        // unstyled.
        if (startIndx > 0) {
            spannableString.setSpan(new RelativeSizeSpan(1.3f), startIndx, startIndx + snumb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_14)), startIndx, startIndx + snumb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // text after the last space is shown smaller and gray
        int othStart = txt.lastIndexOf(" ");
        // The tail styling is skipped when the text has no space (-1) or its only space is at
        // index 0.
        if (othStart > 0) {
            spannableString.setSpan(new RelativeSizeSpan(0.8f), othStart + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), othStart + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvMonthActive.setText(spannableString);
    }

    private void renderDayActive(int activeNumb) {
        if (tvDayActive == null) {
            return;
        }
        // Styles the number the same way as renderMonthActive, but leaves no smaller gray tail.
        String dayStart = getString(R.string.text_day_active_temple);
        String snumb = String.valueOf(activeNumb);
        String dayTxt = String.format(dayStart, snumb);
        SpannableString daySpannableString = new SpannableString(dayTxt);
        int dayStartIndx = dayTxt.indexOf(snumb);
        if (dayStartIndx > 0) {
            daySpannableString.setSpan(new RelativeSizeSpan(1.3f), dayStartIndx, dayStartIndx + snumb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            daySpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_14)), dayStartIndx, dayStartIndx + snumb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvDayActive.setText(daySpannableString);


    }


    public static TaskCenterFragment newInstance() {
        // The arguments bundle is empty; the fragment needs no input to be created.
        Bundle args = new Bundle();

        TaskCenterFragment fragment = new TaskCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter and the presenter are released only here, in onDestroy, not when the view is
        // destroyed.
        if (activeTasksAdapter != null) {
            activeTasksAdapter.onDestory();
        }
        if(activeTaskPresenter != null){
            activeTaskPresenter.onDestroy();
        }
    }

    @Override
    public void onTaskInfoGet(boolean success, ActiveTaskPresenter.ActiveTaskPo taskInfo) {
        // On failure nothing is redrawn, so the last counts and tasks stay on screen. On success,
        // taskInfo is used without a null check.
        if (success) {
            renderMonthActive(taskInfo.getMonthActive());
            renderDayActive(taskInfo.getDayActive());
            if (activeProgressView != null) {
                // The progress view is driven by the monthly count only, never the daily one.
                activeProgressView.notifyProgress(taskInfo.getMonthActive());
            }

            List<ActiveTaskVo> activeActionData = taskInfo.getActiveTaskVos();
            if (activeTasksAdapter != null) {
                // The whole list is replaced and then redrawn in full.
                activeTasksAdapter.setData(activeActionData);
                activeTasksAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPageOpen() {
        super.onPageOpen();
        // Sends a page-track event with the fixed id 65 each time the page opens.
        LocalStatisticInfo.getIntance().onPageTrack(65);
    }

    @Override
    protected String getPageName() {
        return "task_center_fragment";
    }

    /**
     * 1px gap below each task item
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This value is raw pixels, not density-scaled, so the gap is one physical pixel on
            // every screen.
            outRect.bottom = 1;
        }
    }
}
