/*
 * Stand-in for com.ali.auth.third.login.LoginService from the Alibaba auth SDK, which no registry
 * serves. It is not the real SDK: it gives the current Taobao login session.
 */
package com.ali.auth.third.login;

public interface LoginService {

    Session getSession();
}
