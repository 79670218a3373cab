/*
 * Pairs a list with one extra value of any type so one method can return both together; both
 * fields are held by reference, mutable through setters and may be null.
 */
package cn.ys.zkfl.biz.searchgood.inteface;

import java.util.List;

/**
 * 带其他属性的list.
 *
 * @param <T> 列表元素类型
 * @param <E> 附加属性类型
 */
public class ListPlus<T, E> {
    private List<T> list;
    private E plus;

    public ListPlus(List<T> list, E plus) {
        this.list = list;
        this.plus = plus;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public E getPlus() {
        return plus;
    }

    public void setPlus(E plus) {
        this.plus = plus;
    }
}
