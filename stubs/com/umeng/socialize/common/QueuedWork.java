/*
 * Stand-in for com.umeng.socialize.common.QueuedWork from the Umeng social SDK, which no registry
 * serves. It is not the real SDK: it only holds the switch the app sets. The stand-in share and
 * sign-in calls always answer on the calling thread, whatever the switch says.
 */
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
