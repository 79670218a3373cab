/*
 * Category navigation response shaped like the JSON sample below: r lists top-level categories,
 * each with its own childCates, and ChildCates repeats the fields without further nesting, so the
 * tree is two levels deep.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * {
 "s": 0,
 "m": "",
 "r": [
 {
 "id": 2,
 "name": "MyHome",
 "nameEn": "MyHome",
 "catType": 1,
 "status": 1,
 "parentId": 0,
 "siteId": 0,
 "dispSort": 2
 }
 ]
 }
 */
public class GoodsNav {
    public int s;
    public String m;
    public List<GoodsNav.R> r;

    /**
     * The outer GoodsNav is not Serializable; only R and ChildCates are.
     */
    public static class R implements Serializable {
        public int id;
        public String name;
        public String nameEn;
        public int catType;//数据类型：1类目，2营销
        public int status;
        public int parentId;
        public int siteId;
        public int dispSort;
        public List<ChildCates> childCates;

        public static class ChildCates implements Serializable {
            public int id;
            public String name;
            public String nameEn;
            public int catType;//数据类型：1类目，2营销
            public int status;
            public int parentId;
            public int siteId;
            public int dispSort;
        }
    }
}
