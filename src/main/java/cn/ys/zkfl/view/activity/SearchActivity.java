package cn.ys.zkfl.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.InputMethodUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.SearchHintInfo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.TaobaoItemVoFlag;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchTipStore;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;
import cn.ys.zkfl.view.adapter.TbGoodDataAdapter;
import cn.ys.zkfl.view.flagment.SearchPromptFragment;
import cn.ys.zkfl.view.view.SearchView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页: 搜索框、平台切换（淘宝/京东/拼多多/唯品会/苏宁/抖音，记在 LoginInfoStore）、
 * 提示区（SearchPromptFragment: 历史、联想词）和结果列表（排序、下拉刷新、滑到底加载下一页）。
 * 带 key_search_word 打开时直接搜索该词。点击商品发 MainToGoodInfoEvent 打开详情。
 */
public class SearchActivity extends BaseActivity implements SearchView {

    /**
     * Extra holding a word to search as soon as the screen opens; null or whitespace-only means no
     * search.
     */
    public static final String KEY_SEARCH_WORD = "key_search_word";
    /**
     * LoginInfoStore.writeSearchType 保存当前搜索平台所用的 SP key
     */
    private static final String SP_KEY_SEARCH_TYPE = "search_type";
    /**
     * Used when nothing is stored yet and when the stored value matches no platform button.
     */
    private static final String DEFAULT_SEARCH_TYPE = "taobao";
    private static final int PAGE_SIZE = 20;
    /**
     * 排序: 综合、销量从高到低、价格从低到高、返利比例从高到低
     */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_SALES = 1;
    private static final int SORT_PRICE = 2;
    private static final int SORT_FANLI = 3;
    /**
     * 离列表底部还有这么多条时加载下一页
     */
    private static final int LOAD_MORE_THRESHOLD = 3;

    private EditText etSearchInput;
    private TextView tvSearchClear;
    private RadioGroup rgSearchPlatform;
    private RadioGroup rgSearchSort;
    private View flSearchPrompt;
    private View llSearchResult;
    private TextView tvSearchTip;
    private SwipeRefreshLayout srlSearchResult;
    private RecyclerView rvSearchResult;

    private SearchPresenterV1 searchPresenter;
    private SearchPromptFragment searchPromptFragment;
    private TbGoodDataAdapter goodAdapter;
    private SearchCondition searchCondition;
    private String searchType;
    private String keyword;
    /**
     * Sent to the server as the "sort" value; kept across platform switches and re-searches.
     */
    private int sort = SORT_DEFAULT;
    /**
     * True from the moment a request is sent until doAfterLoading; while set, scrolling does not
     * request another page.
     */
    private boolean isLoading;
    /**
     * Reset to true by each new search and cleared by the first page that brings no goods, which
     * ends paging for that keyword.
     */
    private boolean hasMore;
    /**
     * 搜索时程序写入搜索框，不当作用户输入
     */
    private boolean ignoreTextChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        tvSearchClear = (TextView) findViewById(R.id.tv_search_clear);
        rgSearchPlatform = (RadioGroup) findViewById(R.id.rg_search_platform);
        rgSearchSort = (RadioGroup) findViewById(R.id.rg_search_sort);
        flSearchPrompt = findViewById(R.id.fl_search_prompt);
        llSearchResult = findViewById(R.id.ll_search_result);
        tvSearchTip = (TextView) findViewById(R.id.tv_search_tip);
        srlSearchResult = (SwipeRefreshLayout) findViewById(R.id.srl_search_result);
        rvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);

        searchPresenter = new SearchPresenterV1(this);

        // On recreation the fragment manager has already restored the prompt fragment, so it is
        // reused rather than added a second time.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_search_prompt);
        if (fragment instanceof SearchPromptFragment) {
            searchPromptFragment = (SearchPromptFragment) fragment;
        } else {
            searchPromptFragment = SearchPromptFragment.newInstance();
            // commitNow attaches the fragment at once, because a search started from the intent
            // below calls addHisWord on it straight away.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_prompt, searchPromptFragment)
                    .commitNow();
        }

        initSearchBar();
        initPlatform();
        initResultList();

        // 每次打开换一个提示词
        if (SearchTipStore.hasStoredTips()) {
            SearchTipStore.nextTip();
        }
        refreshSearchHint();

        String word = getIntent().getStringExtra(KEY_SEARCH_WORD);
        // TextUtils.isEmpty also covers a missing extra, so only a word with some non-space text
        // starts a search.
        if (!TextUtils.isEmpty(word) && !word.trim().isEmpty()) {
            searchKeyword(word);
        } else {
            showPrompt();
            etSearchInput.requestFocus();
            // The keyboard opens only when the prompt is shown; a search from the intent hides it
            // instead.
            InputMethodUtils.showInputMethod(etSearchInput, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search replaces the presenter, so this releases whichever one is current.
        searchPresenter.onDestroy();
    }

    private void initSearchBar() {
        findViewById(R.id.iv_search_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search_btn).setOnClickListener(v -> onSearchClicked());
        tvSearchClear.setOnClickListener(v -> etSearchInput.setText(""));
        etSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClicked();
                return true;
            }
            return false;
        });
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the ignore check so the clear button also follows text written by
                // searchKeyword.
                tvSearchClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                if (ignoreTextChange) {
                    return;
                }
                // Any typing leaves the result list and shows suggestions for the new text.
                showPrompt();
                searchPromptFragment.onInputChanged(s.toString());
            }
        });
        // 看结果时点搜索框回到提示区，接着改搜索词
        etSearchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && llSearchResult.getVisibility() == View.VISIBLE) {
                showPrompt();
                searchPromptFragment.onInputChanged(etSearchInput.getText().toString());
            }
            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still work.
            return false;
        });
    }

    private void initPlatform() {
        // An unknown stored value falls back to taobao, so one platform button is always checked.
        searchType = SPUtils.getString(SP_KEY_SEARCH_TYPE, DEFAULT_SEARCH_TYPE);
        int checkedId = platformIdOf(searchType);
        if (checkedId == View.NO_ID) {
            searchType = DEFAULT_SEARCH_TYPE;
            checkedId = R.id.rb_platform_taobao;
        }
        // Checked before the listener is set, so restoring the saved platform neither writes it
        // back nor starts a search.
        rgSearchPlatform.check(checkedId);
        rgSearchPlatform.setOnCheckedChangeListener((group, id) -> {
            String type = platformOf(id);
            // A null type is an id with no platform; re-checking the current platform changes
            // nothing.
            if (type == null || type.equals(searchType)) {
                return;
            }
            searchType = type;
            LoginInfoStore.getIntance().writeSearchType(type);
            // Switching platforms only re-runs the search while results are on screen; on the
            // prompt the choice is just saved for the next search.
            if (llSearchResult.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(keyword)) {
                startSearch();
            }
        });
        // Each visit starts with the default sort, set before the listener so it does not trigger
        // a search.
        rgSearchSort.check(R.id.rb_sort_default);
        rgSearchSort.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.rb_sort_sales) {
                sort = SORT_SALES;
            } else if (id == R.id.rb_sort_price) {
                sort = SORT_PRICE;
            } else if (id == R.id.rb_sort_fanli) {
                sort = SORT_FANLI;
            } else {
                sort = SORT_DEFAULT;
            }
            // Before the first search there is nothing to re-sort, so only the choice is kept.
            if (!TextUtils.isEmpty(keyword)) {
                startSearch();
            }
        });
    }

    private void initResultList() {
        goodAdapter = new TbGoodDataAdapter();
        goodAdapter.setOnLoad(new TbGoodDataAdapter.OnLoad() {
            @Override
            public void onLoadImage(SimpleDraweeView view, TaoBaoItemVo vo) {
                view.setImageURI(vo.getPic_path());
            }

            @Override
            public void onFanliInfoLoaded(View view, TaoBaoItemVo item) {
                // The third argument is whether a user is logged in; it is passed on to
                // updateFanliInfo.
                updateFanliInfo(view, item, LoginInfoStore.getIntance().getUserInfoStore() != null);
            }

            @Override
            public void onItemClick(View view, TaoBaoItemVo item) {
                RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(item))
                        .addLinkFrom(linkFrom()));
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSearchResult.setLayoutManager(layoutManager);
        rvSearchResult.setAdapter(goodAdapter);
        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. With 20 rows, reaching position 17 (20 - 3) asks
                // for the next page.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition()
                        >= goodAdapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadNextPage();
                }
            }
        });
        srlSearchResult.setOnRefreshListener(() -> {
            // With no keyword the pull is ended at once, because there is nothing to refresh.
            if (TextUtils.isEmpty(keyword)) {
                srlSearchResult.setRefreshing(false);
            } else {
                startSearch();
            }
        });
    }

    /**
     * 搜索框提示词: 有可用的提示词时用它，否则用默认提示
     */
    public void refreshSearchHint() {
        SearchHintInfo tip = SearchTipStore.currentTip();
        if (tip != null && !TextUtils.isEmpty(tip.getContent())) {
            etSearchInput.setHint(tip.getContent());
        } else {
            etSearchInput.setHint(R.string.text_main_search_hint);
        }
    }

    /**
     * 点搜索: 没有输入时，可直接搜索的提示词当作搜索词
     */
    private void onSearchClicked() {
        String text = etSearchInput.getText().toString().trim();
        if (text.isEmpty()) {
            CharSequence hint = etSearchInput.getHint();
            // Only a hint that SearchTipStore accepts stands in for empty input; otherwise the
            // empty-input toast is shown.
            if (hint != null && SearchTipStore.canSearch(hint.toString())) {
                text = hint.toString();
            }
        }
        if (text.isEmpty()) {
            ToastUtil.showToast(R.string.txt_search_input_empty);
            return;
        }
        searchKeyword(text);
    }

    /**
     * 搜索一个词: 写进搜索框、记进历史、显示结果区并搜第一页
     */
    public void searchKeyword(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        keyword = word.trim();
        // setText calls the TextWatcher synchronously, so the flag must be set around it;
        // otherwise the watcher would switch back to the prompt.
        ignoreTextChange = true;
        etSearchInput.setText(keyword);
        // Puts the cursor after the word so further typing appends to it.
        etSearchInput.setSelection(keyword.length());
        ignoreTextChange = false;
        hideInputMethod();
        searchPromptFragment.addHisWord(keyword);
        showResult();
        startSearch();
    }

    /**
     * 按当前平台、排序从第一页重新搜索；还没返回的上一次搜索作废
     */
    private void startSearch() {
        // onDestroy also lets go of the view, so the next search needs a new presenter
        searchPresenter.onDestroy();
        searchPresenter = new SearchPresenterV1(this);
        // A fresh condition also drops the "page" value, so the next loadNextPage starts again
        // from page 2.
        searchCondition = SearchCondition.newInstance(searchType);
        searchCondition.updateSearchKeyValue("kw", keyword);
        searchCondition.updateSearchKeyValue("sort", sort);
        searchCondition.updateSearchKeyValue("pageSize", PAGE_SIZE);
        // Set before the request so a scroll during the first load cannot start a page request as
        // well.
        hasMore = true;
        isLoading = true;
        tvSearchTip.setVisibility(View.GONE);
        // The empty footer from an earlier search stays hidden until this search's result decides
        // it.
        goodAdapter.setShowFooterEmpty(false);
        goodAdapter.clearData();
        goodAdapter.notifyDataSetChanged();
        searchPresenter.getSearchResult(searchCondition, false);
    }

    private void loadNextPage() {
        if (searchCondition == null || isLoading || !hasMore) {
            return;
        }
        int page = 1;
        // The first search sets no "page", so page counts as 1 and the first follow-up request
        // asks for page 2. A value that does not parse also counts as 1.
        SearchCondition.SearchItem item = searchCondition.getSearchItems().get("page");
        if (item != null && item.getValues() != null) {
            try {
                page = Integer.parseInt(String.valueOf(item.getValues()));
            } catch (NumberFormatException ignored) {
            }
        }
        searchCondition.updateSearchKeyValue("page", page + 1);
        isLoading = true;
        // true marks an appended page; setGoodsList receives it as reset and adds the goods to the
        // end of the list.
        searchPresenter.getSearchResult(searchCondition, true);
    }

    private void showPrompt() {
        flSearchPrompt.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
    }

    private void showResult() {
        flSearchPrompt.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearchInput.getWindowToken(), 0);
        }
        etSearchInput.clearFocus();
    }

    /**
     * 打开详情时的来源统计 key
     */
    private String linkFrom() {
        // Suning, Douyin and Taobao searches all report the plain search key.
        if ("jd".equals(searchType)) {
            return "good_link_from_search_jd";
        } else if ("pdd".equals(searchType)) {
            return "good_link_from_search_pdd";
        } else if ("wph".equals(searchType)) {
            return "good_link_from_search_wph";
        }
        return "good_link_from_search";
    }

    /**
     * Must stay the inverse of platformOf; a type missing from either makes its button fall back
     * to or be ignored as taobao.
     */
    private static int platformIdOf(String type) {
        if ("taobao".equals(type)) {
            return R.id.rb_platform_taobao;
        } else if ("jd".equals(type)) {
            return R.id.rb_platform_jd;
        } else if ("pdd".equals(type)) {
            return R.id.rb_platform_pdd;
        } else if ("wph".equals(type)) {
            return R.id.rb_platform_wph;
        } else if ("suning".equals(type)) {
            return R.id.rb_platform_suning;
        } else if ("douyin".equals(type)) {
            return R.id.rb_platform_douyin;
        }
        return View.NO_ID;
    }

    private static String platformOf(int id) {
        if (id == R.id.rb_platform_taobao) {
            return "taobao";
        } else if (id == R.id.rb_platform_jd) {
            return "jd";
        } else if (id == R.id.rb_platform_pdd) {
            return "pdd";
        } else if (id == R.id.rb_platform_wph) {
            return "wph";
        } else if (id == R.id.rb_platform_suning) {
            return "suning";
        } else if (id == R.id.rb_platform_douyin) {
            return "douyin";
        }
        return null;
    }

    /************************************ SearchView ************************************/

    @Override
    public Context getMyContext() {
        return this;
    }

    /**
     * reset 为 false 时是新搜索（替换列表），为 true 时是下一页（接在后面）。
     * 淘宝搜索夹带的提示条目（TaobaoItemVoFlag）显示在列表上方。
     */
    @Override
    public void setGoodsList(List<TaoBaoItemVo> goodList, boolean reset) {
        // The tip text is hidden by startSearch and only shown again by a flag item with a
        // non-empty message; a later page without one leaves it as it is.
        List<TaoBaoItemVo> goods = new ArrayList<>();
        for (TaoBaoItemVo vo : goodList) {
            if (vo instanceof TaobaoItemVoFlag) {
                String msg = ((TaobaoItemVoFlag) vo).getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    tvSearchTip.setText(msg);
                    tvSearchTip.setVisibility(View.VISIBLE);
                }
            } else if (vo != null) {
                goods.add(vo);
            }
        }
        if (reset) {
            goodAdapter.appendDataList(goods);
        } else {
            goodAdapter.setData(goods);
            // 只有提示条目、没有商品时也显示空结果
            goodAdapter.setShowFooterEmpty(goods.isEmpty());
        }
        // Any page that leaves no goods after filtering stops further loading for this search.
        if (goods.isEmpty()) {
            hasMore = false;
        }
        goodAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAlertDialogIfNull() {
        goodAdapter.setShowFooterEmpty(true);
        goodAdapter.notifyDataSetChanged();
    }

    @Override
    public void doAfterLoading() {
        isLoading = false;
        srlSearchResult.setRefreshing(false);
    }

    @Override
    public void doIfLoading() {
        // Shows the pull spinner also for loads the user did not start by pulling.
        srlSearchResult.setRefreshing(true);
    }

    @Override
    public void doIfNoLogin() {
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    /**
     * 返利信息: 有比例时显示用户可得的比例，否则“无返利信息”
     */
    @Override
    public void updateFanliInfo(View root, TaoBaoItemVo goodInfo, boolean hasTgCode) {
        // Only TextView rows are filled; any other view is left unchanged.
        if (!(root instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) root;
        if (goodInfo.getTkRate() != null && goodInfo.getTkRate() > 0) {
            // For example, a tkRate of 0.2 and a fan rate of 0.5 give 10.0 before formatting.
            float rate = goodInfo.getTkRate() * FanManager.getFanRate(goodInfo.getUrl()) * 100;
            textView.setText(getString(R.string.txt_search_fanli_rate, CommonUtils.parseOriginMoney(rate)));
        } else {
            textView.setText(R.string.txt_search_no_fanli);
        }
    }
}
