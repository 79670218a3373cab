/*
 * Public-field holder for an ad list, with top-level m and s and a payload r. In r, md5 is
 * compared to tell whether two payloads differ.
 */
package cn.ys.zkfl.domain.entity;

import java.util.List;

public class AdInfo {
    public String m;
    public int s;
    public R r;

    public static class R {
        public String md5;
        public List<ListAdvInfo> listAdvInfo;

        /**
         * Overloads rather than overrides Object.equals, so collections still use identity. It
         * throws if this md5 or r is null, and returns false when r.md5 is null.
         */
        public boolean equals(R r) {
            return md5.equalsIgnoreCase(r.md5);
        }

        public static class ListAdvInfo {
            public int id;
            public String advName;
            public String advImg;
            public String targetUrl;
            public int adzone;
            public int env;
            public int rtClickPv;
            public int rtClickUv;
            public int rtShowPv;
            public int rtShowUv;
            public int status;
            public String memo;
            public String product;
            public int level;
        }
    }
}
