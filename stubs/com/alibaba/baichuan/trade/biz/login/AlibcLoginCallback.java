/*
 * Stand-in for com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback from the Alibaba Baichuan
 * trade SDK, which no registry serves. It is not the real SDK: the answer to AlibcLogin's login
 * and logout.
 */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int code, String userId, String userNick);

    void onFailure(int code, String msg);
}
