package cn.ys.zkfl.ext;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加成卡提示管理: finds the user's usable rebate bonus card (加成卡, card type 3 or 4, not used, not
 * expired) for the tips on the goods and order pages: the one with the biggest bonus, the one
 * ending first among equals. The card is kept until it expires or the login changes.
 */
public class JcCardTipManger {

    /**
     * The first page of usable cards is enough to find the best one.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Holder idiom: the instance is built on the first getIntance call, and class initialisation
     * makes that thread-safe.
     */
    private static class JcCardTipMangerHolder {
        private static final JcCardTipManger INTANCE = new JcCardTipManger();
    }

    public static JcCardTipManger getIntance() {
        return JcCardTipMangerHolder.INTANCE;
    }

    /**
     * Volatile because the login event, the request callback and callers on other threads read and
     * write it without a lock.
     */
    private volatile AwardCardInfo cachedCard;
    private Subscription loginSubscription;

    private JcCardTipManger() {
    }

    /**
     * Forgets the card whenever the user logs in or out.
     */
    public synchronized void init() {
        // A second init while the subscription is live would add another listener; once
        // unsubscribed, init subscribes again.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            return;
        }
        loginSubscription = RxBus.getInstance().toObserverable()
                .filter(event -> event instanceof LoginStatusEvent)
                .subscribe(event -> cachedCard = null, throwable -> {
                });
    }

    /**
     * The callback gets, on the main thread, (true, card) or (false, null) when the user has no
     * usable bonus card, is not logged in or the request failed.
     *
     * @param refresh ask the server even if a card is known
     */
    public void getAwardCardInfo(boolean refresh, final DataCallBack<AwardCardInfo> callBack) {
        // Without a login the card is dropped, so a later login never sees the previous user's
        // card.
        if (LoginInfoStore.getIntance().getUserInfoStore() == null) {
            cachedCard = null;
            answer(callBack, null);
            return;
        }
        AwardCardInfo card = cachedCard;
        // A card whose end time has passed is not served from memory even without refresh; the
        // server is asked again.
        if (!refresh && card != null && card.getEndTime() > System.currentTimeMillis()) {
            answer(callBack, card);
            return;
        }
        // inUse 0: not used yet; expired 0: still usable.
        ServiceManager.createService(FqbbLocalHttpService.class)
                .fetchUserAwardCardList(1, PAGE_SIZE, 0, 0)
                .map(this::pickCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(best -> {
                    // A null result (no usable card) also replaces the kept card.
                    cachedCard = best;
                    answer(callBack, best);
                }, throwable -> answer(callBack, null));
    }

    /**
     * The success flag comes from the card, so a null card always reports false.
     */
    private void answer(DataCallBack<AwardCardInfo> callBack, AwardCardInfo card) {
        if (callBack != null) {
            callBack.call(card != null, card);
        }
    }

    /**
     * The best usable bonus card of the answer, or null.
     */
    private AwardCardInfo pickCard(HttpResp resp) {
        // A non-success answer counts as "no card" rather than an error.
        if (resp == null || !resp.isSeqlOne()) {
            return null;
        }
        JSONObject r = resp.getRJson();
        JSONArray array = r == null ? null : r.getJSONArray("listObjs");
        if (array == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        AwardCardInfo best = null;
        for (int i = 0; i < array.size(); i++) {
            AwardCardInfo card = array.getJSONObject(i).toJavaObject(AwardCardInfo.class);
            boolean jiacheng = card.getCardType() == AwardCardInfo.CARD_FANLI_JIACHENG_A
                    || card.getCardType() == AwardCardInfo.CARD_FANLI_JIACHENG_B;
            // hasUsed 1 means used; an end time at or before now counts as expired even if the
            // server listed it.
            if (!jiacheng || card.getHasUsed() == 1 || card.getEndTime() <= now) {
                continue;
            }
            // A larger jiacheng wins; on a tie the earlier end time wins, e.g. two cards of 10
            // ending at 5 and 8 keep the one ending at 5. A full tie keeps the first in list
            // order.
            if (best == null || card.getJiacheng() > best.getJiacheng()
                    || (card.getJiacheng() == best.getJiacheng() && card.getEndTime() < best.getEndTime())) {
                best = card;
            }
        }
        return best;
    }
}
