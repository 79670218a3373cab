/*
 * Stand-in for the login session of the Alibaba auth SDK (com.ali.auth), which no registry
 * serves; not the real SDK. It holds the signed-in Taobao user's id, null when nobody is signed
 * in. LoginService.getSession() and AlibcLogin.getSession() hand out the same session.
 */
package com.ali.auth.third.login;

public class Session {

    public String userid;
}
