/*
 * Serializable page of Goods: the nested R carries paging counts and the listObjs items, alongside
 * the top-level s and m fields.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsList implements Serializable{

    public int s;
    public String m;
    public R r;
    public static class R implements Serializable {
        public int pageSize;
        public int currentPage;
        public int totalCount;
        public int totalPageNumber;
        public int queryMaxResult;
        public int queryFirstResult;
        public List<Goods> listObjs;
    }

}
