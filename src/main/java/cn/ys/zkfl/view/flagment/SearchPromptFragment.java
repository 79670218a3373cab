package cn.ys.zkfl.view.flagment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.SearchHintInfo;
import cn.ys.zkfl.domain.ext.SearchTipStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.domain.httpservice.TaoBaoSuggestHttpService;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.view.activity.SearchActivity;
import cn.ys.zkfl.view.adapter.AutoCompleteSearchItemAdapter;
import cn.ys.zkfl.view.flagment.searchpromt.ClearHisItemsEvent;
import cn.ys.zkfl.view.flagment.searchpromt.CopyClipboardContentEvent;
import cn.ys.zkfl.view.flagment.searchpromt.PromptFragment;
import cn.ys.zkfl.view.flagment.searchpromt.RefreshSearchPromtOriginEvent;
import cn.ys.zkfl.view.flagment.searchpromt.SearchTbPromptFragment;
import cn.ys.zkfl.view.view.SearchPromptView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索页的提示区: 搜索框为空时显示搜索提示页（PromptFragment：搜索历史和入口），输入时显示联想词
 * （包含输入的历史词在前，淘宝联想词在后）。搜索历史存在本地（最多 20 个，最近的在前）；
 * 搜索框提示词从服务器取来放进 SearchTipStore，其中可直接搜索的作为热词。
 * 点击历史、联想词或粘贴剪贴板时交给 SearchActivity 搜索。
 */
public class SearchPromptFragment extends BaseInnerFragment implements SearchPromptView {

    /**
     * 搜索历史（JSON 字符串数组）的 SP key
     */
    private static final String SP_KEY_HIS_WORDS = "search_his_words";
    private static final int MAX_HIS_WORDS = 20;
    private static final String URL_SEARCH_HINTS = "/config/searchHints.htm";
    /**
     * 输入停顿这么久才去取联想词
     */
    private static final long SUGGEST_DELAY_MS = 300;

    private RecyclerView rvAutoComplete;
    private View flPromptOrigin;
    private AutoCompleteSearchItemAdapter autoCompleteAdapter;

    private final List<String> hisWords = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();
    private final List<String> autoCompHisWords = new ArrayList<>();
    private final List<String> autoCompHotWords = new ArrayList<>();
    /**
     * 当前输入（去掉首尾空白），为空时显示提示页
     */
    private String inputWord = "";
    private Subscription suggestSubscription;

    public static SearchPromptFragment newInstance() {
        Bundle args = new Bundle();
        SearchPromptFragment fragment = new SearchPromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_search_prompt;
    }

    @Override
    protected String getPageName() {
        return "search_promt";
    }

    @Override
    protected void initData() {
        hisWords.clear();
        hisWords.addAll(readHisWords());
        RxBus.getInstance().toObserverable()
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBusEvent, e -> {
                });
        loadSearchHints();
    }

    @Override
    protected void initView(View rootView) {
        flPromptOrigin = rootView.findViewById(R.id.fl_prompt_origin);
        rvAutoComplete = (RecyclerView) rootView.findViewById(R.id.rv_auto_complete);
        rvAutoComplete.setLayoutManager(new LinearLayoutManager(getContext()));
        autoCompleteAdapter = new AutoCompleteSearchItemAdapter();
        autoCompleteAdapter.setOnItemClickListener((view, text) -> search(text));
        rvAutoComplete.setAdapter(autoCompleteAdapter);
        renderAutoComplete();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 重建视图时沿用已有的提示页
        if (getChildFragmentManager().findFragmentById(R.id.fl_prompt_origin) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_prompt_origin, SearchTbPromptFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (suggestSubscription != null) {
            suggestSubscription.unsubscribe();
        }
    }

    private void onBusEvent(Object event) {
        if (event instanceof RefreshSearchPromtOriginEvent) {
            refreshOrigin();
        } else if (event instanceof ClearHisItemsEvent) {
            hisWords.clear();
            saveHisWords();
            refreshOrigin();
        } else if (event instanceof CopyClipboardContentEvent) {
            // 只有用户正在看的搜索页处理粘贴
            if (isResumed()) {
                pasteClipboard();
            }
        }
    }

    /**
     * 把历史和热词交给提示页
     */
    private void refreshOrigin() {
        PromptFragment promptFragment = getPromptFragment();
        if (promptFragment != null) {
            promptFragment.refreshHisData(new ArrayList<>(hisWords));
            promptFragment.refreshHotData(new ArrayList<>(hotWords));
        }
    }

    private PromptFragment getPromptFragment() {
        if (!isAdded()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_prompt_origin);
        return fragment instanceof PromptFragment ? (PromptFragment) fragment : null;
    }

    /**
     * 剪贴板内容（淘口令取其标题）直接搜索
     */
    private void pasteClipboard() {
        String clip = ClipboardSearchHelper.getPrivateClipboardString();
        if (clip == null || clip.trim().isEmpty()) {
            ToastUtil.showToast(R.string.txt_search_clipboard_empty);
            return;
        }
        search(ClipboardSearchHelper.clearTKLString(clip.trim()));
    }

    /**
     * 点击搜索历史
     */
    public void clickHisItem(String keyword) {
        search(keyword);
    }

    private void search(String keyword) {
        Activity activity = getActivity();
        if (activity instanceof SearchActivity && !TextUtils.isEmpty(keyword)) {
            ((SearchActivity) activity).searchKeyword(keyword);
        }
    }

    /**
     * 搜索框内容变化: 为空时回到提示页，否则显示包含它的历史词，并稍后去取联想词
     */
    public void onInputChanged(String text) {
        inputWord = text == null ? "" : text.trim();
        if (suggestSubscription != null) {
            suggestSubscription.unsubscribe();
            suggestSubscription = null;
        }
        autoCompHotWords.clear();
        if (inputWord.isEmpty()) {
            autoCompHisWords.clear();
            renderAutoComplete();
            return;
        }
        List<String> matched = new ArrayList<>();
        for (String word : hisWords) {
            if (word.contains(inputWord)) {
                matched.add(word);
            }
        }
        updateAutoCompHisWords(matched);

        final String keyword = inputWord;
        suggestSubscription = ServiceManager.createService(TaoBaoSuggestHttpService.class)
                .getSuggestWords(keyword)
                .delaySubscription(SUGGEST_DELAY_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // 输入已经变了的应答不再显示
                    if (keyword.equals(inputWord)) {
                        updateAutoCompHotWords(parseSuggestWords(json));
                    }
                }, e -> {
                });
    }

    /**
     * 记一条搜索历史: 移到最前，超过 20 个时去掉最早的
     */
    public void addHisWord(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hisWords.remove(keyword);
        hisWords.add(0, keyword);
        while (hisWords.size() > MAX_HIS_WORDS) {
            hisWords.remove(hisWords.size() - 1);
        }
        saveHisWords();
        refreshOrigin();
    }

    @Override
    public void updateHotWords(List<String> hotwordList) {
        hotWords.clear();
        hotWords.addAll(hotwordList);
        PromptFragment promptFragment = getPromptFragment();
        if (promptFragment != null) {
            promptFragment.refreshHotData(new ArrayList<>(hotWords));
        }
    }

    @Override
    public void updateAutoCompHotWords(List<String> keywordList) {
        autoCompHotWords.clear();
        autoCompHotWords.addAll(keywordList);
        renderAutoComplete();
    }

    @Override
    public void updateAutoCompHisWords(List<String> hotwordList) {
        autoCompHisWords.clear();
        autoCompHisWords.addAll(hotwordList);
        renderAutoComplete();
    }

    /**
     * 有输入且有联想词时显示联想列表（历史词在前，去重），否则显示提示页
     */
    private void renderAutoComplete() {
        if (rvAutoComplete == null) {
            return;
        }
        List<String> words = new ArrayList<>();
        if (!inputWord.isEmpty()) {
            for (String word : autoCompHisWords) {
                if (!words.contains(word)) {
                    words.add(word);
                }
            }
            for (String word : autoCompHotWords) {
                if (!words.contains(word)) {
                    words.add(word);
                }
            }
        }
        autoCompleteAdapter.setData(words);
        autoCompleteAdapter.notifyDataSetChanged();
        rvAutoComplete.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flPromptOrigin.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 联想接口应答 {"result":[["词","数量"],...]} 里的词
     */
    private List<String> parseSuggestWords(JSONObject json) {
        List<String> words = new ArrayList<>();
        JSONArray result = json == null ? null : json.getJSONArray("result");
        for (int i = 0; result != null && i < result.size(); i++) {
            Object item = result.get(i);
            if (item instanceof JSONArray && !((JSONArray) item).isEmpty()) {
                String word = ((JSONArray) item).getString(0);
                if (!TextUtils.isEmpty(word)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * 搜索框提示词: 存进 SearchTipStore，可直接搜索的作为热词，再让搜索页换上提示词
     */
    private void loadSearchHints() {
        ServiceManager.createService(FqbbLocalHttpService.class)
                .urlGet(URL_SEARCH_HINTS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(ext -> {
                    if (ext == null || !ext.isSeqlOne() || ext.getR() == null) {
                        return;
                    }
                    JSONArray hints = ext.getR().getJSONArray("hints");
                    if (hints == null) {
                        return;
                    }
                    List<SearchHintInfo> tips = hints.toJavaList(SearchHintInfo.class);
                    SearchTipStore.setStoredTips(tips);
                    List<String> words = new ArrayList<>();
                    for (SearchHintInfo tip : tips) {
                        if ("1".equals(tip.getCanSearch()) && !TextUtils.isEmpty(tip.getContent())) {
                            words.add(tip.getContent());
                        }
                    }
                    updateHotWords(words);
                    Activity activity = getActivity();
                    if (activity instanceof SearchActivity) {
                        ((SearchActivity) activity).refreshSearchHint();
                    }
                }, e -> {
                });
    }

    private List<String> readHisWords() {
        String json = SPUtils.getString(SP_KEY_HIS_WORDS);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            List<String> words = JSON.parseArray(json, String.class);
            return words == null ? Collections.<String>emptyList() : words;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private void saveHisWords() {
        SPUtils.putString(SP_KEY_HIS_WORDS, JSON.toJSONString(hisWords));
    }
}
