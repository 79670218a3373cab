/*
 * Int constants for local order tracking states, for the PD_STATUS values and for the two order
 * types, plus an orderType method for implementers. ORDER_STATE values are not numbered in name
 * order; for example, delivered is 6 and received is 4. The three nested annotations are retained
 * only in source and have no members, so they mark where these ints belong but enforce nothing.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本地订单类型
 */
public interface IOrderType {

    int ORDER_STATE_NOT_TRACK = -1;
    int ORDER_STATE_TRACK_FAIL = -2;
    int ORDER_STATE_HAS_DELIVERIED = 6;
    int ORDER_STATE_HAS_RECEIVIED = 4;
    int ORDER_STATE_NOT_INVALID = 2;
    int ORDER_STATE_WAIT_FOR_RECEIVING = 3;
    int ORDER_STATE_WAIT_FOR_DELIVERY = 1;

    int PD_STATUS_ALLOW_START = 0;

    int PD_STATUS_NOT_ALLOW_START = -1;

    /**
     * 拼单中，可助力
     */
    int PD_STATUS_VALID_FRIENDS = 2;
    int PD_STATUS_VALID_NO_FRIENDS = 1;

    /**
     * 助力已过期
     */
    int PD_STATUS_OUTDATE_FRIENDS = 4;
    int PD_STATUS_OUTDATE_NO_FRIENDS = 3;

    int PD_STATUS_JOIN_PIN = 5;

    int TYPE_ORDER = 1;

    int TYPE_REMOTE_ORDER = 2;

    /**
     * TYPE_ORDER 1 and TYPE_REMOTE_ORDER 2 are the type codes declared here.
     */
    int orderType();

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface PdUiState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface OrderState {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface LocalOrderType {
    }
}
