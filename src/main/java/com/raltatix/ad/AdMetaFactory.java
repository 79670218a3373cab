/*
 * Builds AdMeta objects for two placements: splash ads get pn "zkfl_kp" and back ads get
 * "zkfl_retkp". The no-argument methods fill both supplier ids from the AdConstants defaults.
 */
package com.raltatix.ad;

public class AdMetaFactory {

    public static AdMeta produceSplashAdMeta() {
        AdMeta adMeta = new AdMeta();
        adMeta.setPn("zkfl_kp");
        adMeta.setCsjId(AdConstants.CSJ_SPLASH_AD_ID);
        adMeta.setGdtId(AdConstants.GDT_SPLASH_AD_ID);
        return adMeta;
    }

    /**
     * Sets only the id that matches supplies, and the other id stays empty. An unmatched or null
     * supplies, such as "self", leaves both ids empty. Calling equals on the constant keeps a null
     * supplies from throwing.
     */
    public static AdMeta produceSplashAdMeta(String supplies, String adId) {
        AdMeta adMeta = new AdMeta();
        adMeta.setPn("zkfl_kp");
        if (AdConstants.CSJ.equals(supplies)) {
            adMeta.setCsjId(adId);
        } else if (AdConstants.GDT.equals(supplies)) {
            adMeta.setGdtId(adId);
        }
        return adMeta;
    }

    public static AdMeta produceBackAdMeta() {
        AdMeta adMeta = new AdMeta();
        adMeta.setPn("zkfl_retkp");
        adMeta.setCsjId(AdConstants.CSJ_BACK_AD_ID);
        adMeta.setGdtId(AdConstants.GDT_BACK_AD_ID);
        return adMeta;
    }

    public static AdMeta produceBackAdMeta(String supplies, String adId) {
        AdMeta adMeta = new AdMeta();
        adMeta.setPn("zkfl_retkp");
        if (AdConstants.CSJ.equals(supplies)) {
            adMeta.setCsjId(adId);
        } else if (AdConstants.GDT.equals(supplies)) {
            adMeta.setGdtId(adId);
        }
        return adMeta;
    }
}
