/*
 * Shows a search prompt page: a tag cloud of past search words, plus buttons for ranking,
 * favorites, cart, help, tutorial video, clipboard paste and clearing history. The history list is
 * filled from outside through refreshHisData and read by the tag adapter, whose tag clicks pass
 * the keyword to the parent SearchPromptFragment. Clearing history and the clipboard action are
 * not done here; they are sent as RxBus events, as is a refresh request each time the fragment
 * starts. Every bound click goes through onViewClicked, which drops repeats with AntiShake before
 * dispatching by view id.
 */
package cn.ys.zkfl.view.flagment.searchpromt;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.flagment.SearchPromptFragment;
import cn.ys.zkfl.view.flagment.channel.ChannelDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.RememberNoticeDialogFragment;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTbPromptFragment extends PromptFragment{

    TagFlowLayout searchHisRview;

    RelativeLayout clipboardButtonArea;

    TextView searchPromtDeleteHisText;

    /**
     * The tag adapter built in initView holds this same list, so refreshHisData replaces its
     * contents in place rather than assigning a new list.
     */
    List<String> hisWords = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The delete control shows a glyph from the bundled icon font instead of an image, so the
        // typeface has to be set before the icon string.
        Typeface typeFace =Typeface.createFromAsset(getActivity().getAssets(),"iconfront/iconfont_kit.ttf");
        searchPromtDeleteHisText.setTypeface(typeFace);
        searchPromtDeleteHisText.setText(R.string.icon_del);


        searchHisRview.setAdapter(new TagAdapter<String>(hisWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout tagView = (RelativeLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.search_prompt_item, searchHisRview, false);
                TextView tv = (TextView) tagView.findViewById(R.id.search_prompt_item_text);
                tv.setText(s);
                return tagView;
            }
        });
        // Position indexes hisWords directly, so the adapter must be notified after each change to
        // the list. The cast fails unless the parent fragment is a SearchPromptFragment.
        searchHisRview.setOnTagClickListener((view, position, parent) -> {
            String keyword = hisWords.get(position);
            SearchPromptFragment searchPromptFragment = (SearchPromptFragment) getParentFragment();
            searchPromptFragment.clickHisItem(keyword);
            return true;}
        );
    }

    public static SearchTbPromptFragment newInstance() {

        Bundle args = new Bundle();

        SearchTbPromptFragment fragment = new SearchTbPromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshHotData(List<String> data){

    }

    @Override
    public void refreshHisData(List<String> data){
        hisWords.clear();
        hisWords.addAll(data);
        // History can arrive before initView has run; the list is still updated, and the adapter
        // reads it once it is created.
        if (searchHisRview!=null&&searchHisRview.getAdapter()!=null)
            searchHisRview.getAdapter().notifyDataChanged();
    }

    private void removeAllHistory(){
        // hisWords is left unchanged here and only changes on the next refreshHisData call. An
        // empty list just shows a notice that history is already empty.
        if (hisWords==null||hisWords.isEmpty()){
            Toast.makeText(MyApplication.getContext(), "历史搜索记录已清空", Toast.LENGTH_SHORT).show();
        }else {
            RxBus.getInstance().send(new ClearHisItemsEvent());
            Toast.makeText(MyApplication.getContext(), "历史搜索记录清空成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getPageName() {
        return "search_promt_tb";
    }

    @Override
    public void onStart() {
        super.onStart();
        RxBus.getInstance().send(new RefreshSearchPromtOriginEvent());
    }

    public void onViewClicked(View view) {
        // A click that AntiShake.check flags is dropped before any action runs.
        if (AntiShake.check(view))return;
        switch (view.getId()) {
            case R.id.evRanking:
                switchRanking();
                break;
            case R.id.evTbScj:
                linkTbFav();
                break;
            case R.id.evTbShpCart:
                linkShoppingcart();
                break;
            case R.id.tvStep3:
                linkHelp();
                break;
            case R.id.search_promt_deleteHis_area:
                clearHistory();
                break;
            case R.id.clipboard_button_area:
                RxBus.getInstance().send(new CopyClipboardContentEvent());
                break;
            case R.id.ivTutorial:
                linkTbVideo();
                break;
        }

    }
    private void linkTbVideo(){
        Intent intent = new Intent(getContext(), HelpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("tbVideo", true);
        startActivity(intent);
    }
    private void linkTbFav(){
        // The tag gives this notice its own remembered-check state. The favorites page opens only
        // when the dialog is dismissed, and it opens on the application's top activity.
        RememberNoticeDialogFragment.newInstance().setRememberCheckTag("tbfavorite").setButtonTxt(R.string.txt_got_it).setMessage(R.string.tip_no_fanli)
                .setDismissListener(() -> {
                    AliManger.getIntance().openTaobaoUrl(MyApplication.getMyapplication().getTopActivity(),"https://market.m.taobao.com/apps/market/favorite/index.html");
                }).show(getFragmentManager(),"NoticeDialogFragment");
    }


    public void switchRanking() {
        // Shown on the activity's fragment manager, not on this fragment's child manager.
        ChannelDialogFragment.newInstance(193).show(requireActivity().getSupportFragmentManager(), "ChannelDialogFragment");
    }
    public void linkShoppingcart(){
        RememberNoticeDialogFragment.newInstance().setRememberCheckTag("tbshoppingcart").setButtonTxt(R.string.txt_got_it).setMessage(R.string.tip_no_fanli)
                .setDismissListener(() -> {
                    AliManger.getIntance().openTbCart(MyApplication.getMyapplication().getTopActivity());
                }).show(getFragmentManager(),"NoticeDialogFragment");
    }

    public void linkHelp(){
        // Uses the inherited mactivity as the context, while linkTbVideo uses getContext().
        Intent intent = new Intent(mactivity, HelpActivity.class);
        intent.putExtra("noviceGuide", true);
        startActivity(intent);
    }

    public void clearHistory() {
        // History is removed only from the positive button. The negative button has no listener,
        // so it just dismisses the dialog.
        new AlertDialog.Builder(getContext(),R.style.Theme_AppCompat_Dialog_Alert).setMessage("确认删除全部历史记录？").setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeAllHistory();
            }
        }).setNegativeButton(R.string.txt_cancel, null).create().show();
    }
}
