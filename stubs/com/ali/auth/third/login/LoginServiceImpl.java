/*
 * Stand-in for com.ali.auth.third.login.LoginServiceImpl from the Alibaba auth SDK, which no
 * registry serves. It is not the real SDK: every instance gives the one session of the process,
 * which the stand-in AlibcLogin signs in and out.
 */
package com.ali.auth.third.login;

public class LoginServiceImpl implements LoginService {

    private static final Session SESSION = new Session();

    public LoginServiceImpl() {
    }

    @Override
    public Session getSession() {
        return SESSION;
    }
}
