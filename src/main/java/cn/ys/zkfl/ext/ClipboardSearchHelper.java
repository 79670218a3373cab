/*
 * Reads the system clipboard when MainActivity or SearchActivity is on top and decides whether the
 * text deserves a prompt. The text is either a share token whose bracketed title getTKLTitle can
 * extract, or short Chinese text that passes checkOtherCase. handleTklString shows a dialog that
 * starts a search. When history comparison is on, the dialog also stores a (token title, shown
 * text) pair that restoreTKLString uses to map the shown text back. The static counter shared by
 * getClipboardString and exitBoard lets only the first of nested callers read the clipboard.
 * showNoFanliTip and showGood present a detected product.
 */
package cn.ys.zkfl.ext;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.SearchActivity;
import cn.ys.zkfl.view.flagment.ClipboardSearchDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.ConfirmDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪贴板搜索帮助类
 */

public class ClipboardSearchHelper {
    /**
     * Raised on every getClipboardString call and lowered by exitBoard. Callers must pair the two,
     * or later reads keep returning null.
     */
    private static int onBoardActivityCount = 0;
    /**
     * Set only in the handleTklString dialog callback and reset when getClipboardString reads a
     * new clip; null means restoreTKLString returns its input unchanged.
     */
    private static Pair<String, String> checkedTKLString;


    /**
     * 提取口令的标题，也可以用来监测是否为口令格式
     *
     * @param origin
     * @return
     */
    public static String getTKLTitle(String origin) {
        // matches() must cover the whole string, and "." does not cross line breaks, so clip text
        // with a newline fails this pattern. It needs a bracketed title, an optional http or https
        // scheme followed by "://", a ￥-delimited run without CJK ideographs, and the emoji
        // markers.
        String reg1 = ".*【(.+)】((https|http)?://).*￥[^\\u4e00-\\u9fa5]+￥\\S+👉\\S+♂\\S+♀👈.*";
        final Pattern pattern = Pattern.compile(reg1);
        final Matcher matcher = pattern.matcher(origin);
        boolean matchRes = matcher.matches();
        if (matchRes) {
            return matcher.group(1);
        }

        // Unlike the first pattern, this one must start with the bracket. For example, "【Shirt】buy
        // €Ab12€" yields "Shirt". The greedy group keeps the text up to the last 】 that still lets
        // the rest match.
        String reg2 = "【(.+)】.*€[^\\u4e00-\\u9fa5]+€.*";
        final Pattern pattern2 = Pattern.compile(reg2);
        final Matcher matcher2 = pattern2.matcher(origin);
        boolean matchRes2 = matcher2.matches();
        if (matchRes2) {
            return matcher2.group(1);
        }

        // Same shape as the € pattern, with ₤ as the delimiter.
        String reg3 = "【(.+)】.*₤[^\\u4e00-\\u9fa5]+₤.*";
        final Pattern pattern3 = Pattern.compile(reg3);
        final Matcher matcher3 = pattern3.matcher(origin);
        boolean matchRes3 = matcher3.matches();
        if (matchRes3) {
            return matcher3.group(1);
        }
        // Same shape again, with a literal $ as the delimiter, escaped because $ is an anchor in
        // regex syntax.
        String reg4 = "【(.+)】.*\\$[^\\u4e00-\\u9fa5]+\\$.*";
        final Pattern pattern4 = Pattern.compile(reg4);
        final Matcher matcher4 = pattern4.matcher(origin);
        boolean matchRes4 = matcher4.matches();
        if (matchRes4) {
            return matcher4.group(1);
        }
        // Null means none of the four token formats matched; clearTKLString then keeps the
        // original text.
        return null;
    }


    /**
     * Accepts text only when its length is 11 to 69 characters, it passes CommonUtils.isCNChar and
     * it contains none of the listed full-width or ASCII punctuation; otherwise returns null. A
     * 10-character string fails and a 70-character one fails.
     */
    private static String checkOtherCase(String origin) {
        if (origin == null) {
            return origin;
        }

        if (origin.length() <= 10) {
            return null;
        }

        if (origin.length() >= 70) {
            return null;
        }

        if (!CommonUtils.isCNChar(origin)) {
            return null;
        }

        if (origin.contains("，") ||
                origin.contains("。") ||
                origin.contains("！") ||
                origin.contains("：") ||
                origin.contains("？") ||
                origin.contains(",") ||
                origin.contains(".") ||
                origin.contains("!") ||
                origin.contains(":") ||
                origin.contains("?")) {
            return null;
        }
        return origin;
    }

    private static boolean checkValid(String currentBoardString) {
        return true;
    }

    /**
     * Returns the extracted token title, or the input itself when no token pattern matches. It
     * needs non-null input, because Pattern.matcher throws on null.
     */
    public static String clearTKLString(String origin) {
        String title = getTKLTitle(origin);
        if (title != null) {
            return title;
        }
        return origin;
    }

    /**
     * Swaps the shown text back to the token title stored by the dialog callback. Any other input,
     * or a null pair, comes back unchanged.
     */
    public static String restoreTKLString(String cleared) {
        if (checkedTKLString == null) {
            return cleared;
        }

        if (cleared != null) {
            if (cleared.equals(checkedTKLString.second)) {
                return checkedTKLString.first;
            }
        }
        return cleared;
    }


    /**
     * 标记搜索词
     *
     * @param keyword
     */
    public static void markSearchWord(String keyword) {
        // The key is the year and the day of year concatenated without padding. Calendar is read
        // twice, so a call right at midnight can mix two days.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String currentDate = "" + year + day;
        String lastDate = SPUtils.getString("CLIPDATE");
        // A new day replaces the stored word list with this keyword. The same day appends it after
        // a "^|^" separator, and a null stored list stays null.
        if (!currentDate.equals(lastDate)) {
            SPUtils.putString("CLIPWORDS", keyword);
            SPUtils.putString("CLIPDATE", currentDate);
        } else {
            String oldKeyWords = SPUtils.getString("CLIPWORDS");
            String newKeyWords = oldKeyWords;
            if (oldKeyWords != null) {
                newKeyWords = oldKeyWords + String.format("%s%s", "^|^", keyword);
            }
            SPUtils.putString("CLIPWORDS", newKeyWords);
        }
    }

    public static void exitBoard() {
        onBoardActivityCount--;
    }


    /**
     * Only the outermost caller gets text: with the counter above 1 this returns null straight
     * away. The counter is still raised even when a later check returns null, so exitBoard must
     * follow every call.
     */
    public static String getClipboardString() {
        onBoardActivityCount++;
        if (onBoardActivityCount > 1) {
            return null;
        }
        Activity topActivity = MyApplication.getMyapplication().getTopActivity();
        if (topActivity == null) {
            return null;
        }

        if (!(topActivity instanceof BaseActivity)) {
            return null;
        }
        BaseActivity currentActivity = (BaseActivity) topActivity;

        if (!(currentActivity instanceof MainActivity || currentActivity instanceof SearchActivity)) {
            return null;
        }
        String clipboardString = getPrivateClipboardString();
        if (clipboardString == null) {
            return null;
        }

        // A new clip invalidates the remembered pair, so restoreTKLString stops mapping the old
        // text.
        checkedTKLString = null;
        return clipboardString;
    }

    /**
     * Returns the text of the first clip item only when the primary clip has a text/plain MIME
     * type. Any exception is swallowed and gives null, including a null description or an item
     * whose getText is null.
     */
    public static String getPrivateClipboardString() {
        ClipboardManager clipboard = null;
        Object systemService = null;
        try {
            systemService = MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (systemService == null || !(systemService instanceof ClipboardManager)) return null;
            clipboard = (ClipboardManager) systemService;
            if (!clipboard.hasPrimaryClip()) {
                return null;
            }
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null) {
                return null;
            }
            ClipDescription primaryClipDescription = clipboard.getPrimaryClipDescription();
            boolean isTextClip = primaryClipDescription.hasMimeType("text/plain");
            if (isTextClip) {
                String data = clipData.getItemAt(0).getText().toString();
                return data;
            }
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Replaces the clip with empty text, so a handled token is not offered again.
     */
    public static void clearClipboard() {
        try {
            Object systemService = MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (systemService instanceof ClipboardManager) {
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the search dialog is shown and false when the text fails the checks. When
     * history comparison is on and origin is non-null, the text is shown as given, without the
     * length and punctuation filter.
     */
    public static boolean handleTklString(boolean compareHistory, String origin, String tklTitle, BaseActivity activity) {
        // Without history comparison, or with nothing to show, fall back to the plain-text heuristics
        if (!compareHistory || origin == null) {
            origin = checkOtherCase(origin);
        }

        if (checkValid(tklTitle) && !TextUtils.isEmpty(origin)) {
            // The dialog and the stored pair use the shown text, while tklTitle stays the caller's
            // token title.
            final String finalTklTitle = origin;
            ClipboardSearchDialogFragment.newInstance(origin).addClickListener(((token, searchType) -> {
                // A null token from the dialog starts no search and stores no pair.
                if (token == null) {
                    return;
                }

                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("key_search_word", token);
                activity.startActivity(intent);
                LoginInfoStore.getIntance().writeSearchType(searchType);
                if (compareHistory) {
                    // Stored only after the user picks a search, so restoreTKLString maps the
                    // shown text back to the token title just for accepted prompts.
                    checkedTKLString = new Pair<>(tklTitle, finalTklTitle);
                }
            })).show(activity.getSupportFragmentManager(), "ClipboardSearchDialog");
            return true;
        }
        return false;
    }

    /**
     * Shows a one-button notice using the given error text under a fixed title string.
     */
    public static void showNoFanliTip(String errorMsg, BaseActivity activity) {
        NoticeDialogFragment noticeDialogFragment = NoticeDialogFragment.newInstance()
                .setTitle(R.string.txt_detect_nofanli_good)
                .setMessage(errorMsg)
                .setButtonTxt(R.string.txt_got_it);
        noticeDialogFragment.show(activity.getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    public static void showGood(GoodBasicInfo goodBasicInfo, BaseActivity activity) {
        View contentView = View.inflate(activity, R.layout.view_single_good, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvGoodTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvGoodTitle.setText(goodBasicInfo.getTitle());
        Drawable drawable = null;
        // Each platform code selects its small icon resource; any other code leaves the title as
        // plain text.
        if (goodBasicInfo.getPlat() == 37) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.jd_small);

        } else if (goodBasicInfo.getPlat() == 209) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.pdd_small);

        } else if (goodBasicInfo.getPlat() == 193) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.taobao_small);

        } else if (goodBasicInfo.getPlat() == 919) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.vip_small);

        } else if (goodBasicInfo.getPlat() == 444) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.suning_small);

        } else if (goodBasicInfo.getPlat() == 957) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.kaola_small);

        } else if (goodBasicInfo.getPlat() == 939) {
            drawable = MyApplication.getContext().getResources().getDrawable(R.mipmap.douyin_small);

        }

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The two leading spaces reserve room for the icon. The ImageSpan covers only the
            // first character, and the second space separates the icon from the title.
            SpannableString spannableString = new SpannableString("  " + goodBasicInfo.getTitle());
            ImageSpan image = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            int value = 1;
            spannableString.setSpan(image, 0, value, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodTitle.setText(spannableString);
        }

        SimpleDraweeView sdvGood = (SimpleDraweeView) contentView.findViewById(R.id.sdvGood);
        sdvGood.setImageURI(goodBasicInfo.getPicUrl());

        float originPrice = goodBasicInfo.getOriginPrice();
        int coupon = goodBasicInfo.getCoupon();
        float finalPrice = goodBasicInfo.getFinalFanliValue();
        String finalPrice2 = String.valueOf(goodBasicInfo.getFinalPrice());
        TextView tvCoupon = (TextView) contentView.findViewById(R.id.tvCoupon);
        if (!goodBasicInfo.isCoupon()) {
            tvCoupon.setVisibility(View.GONE);
        } else {
            tvCoupon.setText(String.format(MyApplication.getContext().getString(R.string.txt_coupon_0_yuan), String.valueOf(coupon)));
        }
        TextView tvFinalPrice = (TextView) contentView.findViewById(R.id.tvFinalPrice);
        TextView tvFan = (TextView) contentView.findViewById(R.id.tvFan);
        String tvFinalPriceStr = null;
        // A positive zero-buy value hides the rebate label and formats the final price as "0";
        // otherwise both the rebate and the real final price are shown.
        if (goodBasicInfo.getZeroBuy() > 0) {
            tvFan.setVisibility(View.GONE);
            tvFinalPriceStr = MyApplication.getContext().getString(R.string.txt_final_price_0_yuan, "0");
        } else {
            tvFan.setVisibility(View.VISIBLE);
            tvFan.setText(MyApplication.getContext().getString(R.string.txt_back_0_yuan, String.valueOf(finalPrice)));
            tvFinalPriceStr = MyApplication.getContext().getString(R.string.txt_final_price_0_yuan, finalPrice2);
        }
        SpannableString s = SpannableString.valueOf(tvFinalPriceStr);
        // Enlarges to 16sp the text from the character after the first space up to, but not
        // including, the last character. If the string has no space, indexOf gives -1 and the span
        // starts at 0.
        int firstStart = tvFinalPriceStr.indexOf(" ");
        s.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, MyApplication.getMyapplication().getResources().getDisplayMetrics())), firstStart + 1, tvFinalPriceStr.length() - 1
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvFinalPrice.setText(s);


        String tvOriginText = null;
        if (37 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_jd_price);
        } else if (209 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_pdd_price);
        } else if (193 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_tb_price);
        } else if (919 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_wph_price);
        } else if (444 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_suning_price);
        } else if (957 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_kaola_price);
        } else if (939 == goodBasicInfo.getPlat()) {
            tvOriginText = MyApplication.getContext().getString(R.string.txt_good_douyin_price);
        }

        // Unknown platform codes keep the layout's default label for the original-price caption.
        if (tvOriginText != null) {
            TextView tvOriginPrice = (TextView) contentView.findViewById(R.id.tvOriginalPrice);
            tvOriginPrice.setText(tvOriginText);
        }

        TextView tvOriginPriceTitle = (TextView) contentView.findViewById(R.id.tvOriginalPriceValue);
        tvOriginPriceTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPriceTitle.setText(String.valueOf(originPrice));

        RelativeLayout rlQdzq = (RelativeLayout) contentView.findViewById(R.id.rl_qdzq);
        TextView textQdzqInfo = (TextView) contentView.findViewById(R.id.text_qdzq_info);
        Button button = (Button) contentView.findViewById(R.id.btn_qdzq_summit);
        // A positive check-in point count shows the check-in row with that number; zero or less
        // hides it and clears its text.
        int i = goodBasicInfo.getQdPoint();
        if (i > 0) {
            rlQdzq.setVisibility(View.VISIBLE);
            String msg = MyApplication.getContext().getString(R.string.qdzq_title_search_tip, i);
            textQdzqInfo.setText(msg);
        } else {
            rlQdzq.setVisibility(View.GONE);
            textQdzqInfo.setText("");
        }


        TextView view = contentView.findViewById(R.id.tvButie);
        long butieValue = goodBasicInfo.getButie();
        // The subsidy value is formatted by CommonUtils.parseMonkey; zero or less hides the tag.
        if (butieValue > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(MyApplication.getContext().getString(R.string.txt_butie_tag, CommonUtils.parseMonkey(butieValue)));
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
        }

        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance()
                .setSubContentView(contentView)
                .setPositiveButtonTxtClick(R.string.txt_check_detail, mConfirmDialogFragment -> {
                    // The detail button posts a MainToGoodInfoEvent through RxBus instead of
                    // starting an activity directly, tagged with the check-token link source.
                    RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(goodBasicInfo))
                            .addLinkFrom("good_link_from_check_tkl"));
                    mConfirmDialogFragment.dismissAllowingStateLoss();
                })
                .setNegativeButtonTxtClick(R.string.txt_detect_similar_goods, mConfirmDialogFragment -> {
                    Intent intent = new Intent(activity, SearchActivity.class);
                    intent.putExtra("key_search_word", goodBasicInfo.getTitle());
                    activity.startActivity(intent);
                    mConfirmDialogFragment.dismissAllowingStateLoss();
                    // The stored search type follows the platform code, so the similar-goods
                    // search opens on the matching tab. Code 957 and unknown codes leave the
                    // stored type unchanged.
                    if (209 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("pdd");
                    } else if (37 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("jd");
                    } else if (193 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("taobao");
                    } else if (919 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("wph");
                    } else if (444 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("suning");
                    } else if (939 == goodBasicInfo.getPlat()) {
                        LoginInfoStore.getIntance().writeSearchType("douyin");
                    }
                });


        // throttleFirst lets one click through per second, and bindView ends the subscription when
        // contentView is detached, so the dialog's view does not outlive it.
        RxView.clicks(button)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindView(contentView))
                .subscribe(
                        click -> {
                            confirmDialogFragment.dismissAllowingStateLoss();
                            Intent intent1 = new Intent(activity, MainActivity.class);
                            intent1.putExtra("toQdzqPage", true);
                            activity.startActivity(intent1);
                        });

        confirmDialogFragment.show(activity.getSupportFragmentManager(), "confirmDialogFragment");
    }
}
