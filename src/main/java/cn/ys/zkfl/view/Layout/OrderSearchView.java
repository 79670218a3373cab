/*
 * Search bar that pairs a drop-down of search types with a text field and a button. Rx streams
 * keep searchType and key current as the user picks a type or types text, and a button click hands
 * both to the Action callback; every stream is bound to the view's lifecycle. The drop-down's
 * entries come from an insertion-ordered map from label text to search type, so the label shown is
 * what maps back to the type.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.view.view.VipDropDownList;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderSearchView extends FrameLayout {
    public void setAction(Action action) {
        this.action = action;
    }

    private Action action;

    /**
     * Values passed to onOrderSearch as searchType; they are also the values stored in
     * dropDownMap.
     */
    public static final int SEARCH_TYPE_ORDER = 0;
    public static final int SEARCH_TYPE_TITLE = 1;

    public interface Action {
        void onOrderSearch(int searchType, String key);
    }

    /**
     * key stays null until the text field's first emission; searchType starts as order search, set
     * in onViewCreate.
     */
    private String key;
    private int searchType;


    public OrderSearchView(Context context) {
        this(context, null);
    }

    public OrderSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    VipDropDownList vddlSearchType;
    EditText etSearchOrder;
    Button btnSearch;

    private void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setPadding(ScreenUtils.dip2px(getContext(), 10), ScreenUtils.dip2px(getContext(), 5),
                ScreenUtils.dip2px(getContext(), 10), ScreenUtils.dip2px(getContext(), 5));

        // Inflates into this view, then binds the three fields; onViewCreate uses them, so it must
        // run after binding.
        contentView = View.inflate(getContext(), R.layout.view_search_order, this);
        ButterKnife.bind(this, contentView);
        onViewCreate();
    }

    private View contentView;

    /**
     * LinkedHashMap keeps insertion order, so the order label comes first in the drop-down.
     */
    private final LinkedHashMap<String /*text*/, Integer /*searchType*/> dropDownMap = new LinkedHashMap<>();


    private void onViewCreate() {
        dropDownMap.put(getResources().getString(R.string.txt_order_search_type_order), OrderSearchView.SEARCH_TYPE_ORDER);
        dropDownMap.put(getResources().getString(R.string.txt_order_search_type_title), OrderSearchView.SEARCH_TYPE_TITLE);
        searchType = OrderSearchView.SEARCH_TYPE_ORDER;
        isShow = true;

        // Type changes are debounced by 200 ms; a label not found in the map falls back to order
        // search.
        RxTextView.textChanges(vddlSearchType)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.<CharSequence>bindView(this))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        Integer integer = dropDownMap.get(charSequence.toString());
                        searchType = integer == null ? OrderSearchView.SEARCH_TYPE_ORDER : integer;
                    }
                });

        RxTextView.textChanges(etSearchOrder)
                .compose(RxLifecycleAndroid.<CharSequence>bindView(this))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        key = charSequence.toString();
                    }
                });

        // throttleFirst passes the first click and drops further clicks within 1000 ms, so a
        // double tap sends one search.
        RxView.clicks(btnSearch)
                .compose(RxLifecycleAndroid.<Void>bindView(this))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (action != null) {
                            action.onOrderSearch(searchType, key);
                        }
                    }
                });

        // Fills the drop-down with the map's labels in insertion order.
        vddlSearchType.setDataAndNotifyChange(dropDownMap.keySet().toArray(new String[0]));


    }

    /**
     * Emptying the text also sets key to an empty string through the textChanges subscription.
     */
    public void clearSearch() {
        if (etSearchOrder != null) {
            etSearchOrder.setText("");
        }
    }

    /**
     * Set true in onViewCreate; it is a flag kept for callers and changes nothing in the view
     * itself.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
