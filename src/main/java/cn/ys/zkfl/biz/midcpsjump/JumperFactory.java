/*
 * Maps a type key to a jumper and caches it, so each key gets one shared instance for the life of
 * the process.
 */
package cn.ys.zkfl.biz.midcpsjump;

import java.util.HashMap;
import java.util.Map;

public class JumperFactory {
    /**
     * Public and static: state set on a cached jumper, such as its url and subscription, carries
     * over to the next caller of the same key.
     */
    public static Map<String, BaseJumper> strategyHolder = new HashMap<>();

    public static BaseJumper createJumper(String objtype) {

        if (strategyHolder.containsKey(objtype)) {
            return strategyHolder.get(objtype);
        } else {
            BaseJumper jumper = null;
            // A null objtype passes containsKey and then throws NullPointerException from this
            // string switch; an unknown key leaves jumper null.
            switch (objtype) {
                case "jd":
                    jumper = new JdJumper();
                    break;
                case "pdd":
                    jumper = new PddJumper();
                    break;
                case "vip":
                    jumper = new VipJumper();
                    break;
                case "mt":
                    jumper = new MtJumper();
                    break;
                case "tb":
                    jumper = new TbJumper();
                    break;
                case "localurl":
                    jumper = new LocalUrlJumper();
                    break;
                case "localButton":
                    jumper = new LocalButtonJumper();
                    break;
                case "kaola":
                    jumper = new KaolaJumper();
                    break;
                case "dy":
                    jumper = new DouyinJumper();
                    break;
                case "common":
                    jumper = new CommonJumper();
                    break;
            }
            // Only newly built jumpers are cached and cleared; unknown keys return null, are not
            // cached, and run the switch every time.
            if (jumper != null) {
                strategyHolder.put(objtype, jumper);
                jumper.clear();
            }
            return jumper;
        }
    }
}
