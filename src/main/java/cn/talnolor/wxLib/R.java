package cn.talnolor.wxLib;

public final class R {
    private R() {
    }
}
