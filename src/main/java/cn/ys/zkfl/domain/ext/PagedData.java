/*
 * Carries one page of query results together with its paging figures. All fields are set through
 * plain setters, and nothing recomputes one field from another except empty().
 */
package cn.ys.zkfl.domain.ext;

import java.util.Collections;
import java.util.List;

public class PagedData<T> {
    /** 当前页码 */
    private int currentPage;
    /** 数据集 */
    private List<T> listObjs;
    /** 每页大小 */
    private int pageSize;
    /** 查询起始记录 */
    private int queryFirstResult;
    /** 查询最大数量 */
    private int queryMaxResult;
    /** 总数量 */
    private int totalCount;
    /** 总页数 */
    private int totalPageNumber;

    /**
     * Replaces the list with an immutable empty list and sets pageSize to its size, which is 0.
     * The other fields keep their values. It returns this so the call can be chained or returned
     * directly.
     */
    public PagedData<T> empty(){
        setListObjs(Collections.emptyList());
        pageSize = listObjs.size();
        return this;
    }

    /**
     * 集合是否没有任何数据
     */
    public boolean isEmpty(){
        // Emptiness is read from pageSize alone, not from listObjs. A caller that fills listObjs
        // must also set pageSize, or the page still reads as empty.
        return pageSize == 0;
    }

    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public List<T> getListObjs() {
        return listObjs;
    }
    /**
     * This setter leaves pageSize unchanged.
     */
    public void setListObjs(List<T> listObjs) {
        this.listObjs = listObjs;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getQueryFirstResult() {
        return queryFirstResult;
    }
    public void setQueryFirstResult(int queryFirstResult) {
        this.queryFirstResult = queryFirstResult;
    }
    public int getQueryMaxResult() {
        return queryMaxResult;
    }
    public void setQueryMaxResult(int queryMaxResult) {
        this.queryMaxResult = queryMaxResult;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public int getTotalPageNumber() {
        return totalPageNumber;
    }
    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

}
