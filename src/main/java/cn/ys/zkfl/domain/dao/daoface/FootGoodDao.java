/*
 * Declares the storage operations for FootGood records: single insert and update, batch and full
 * delete, a lookup by URL plus sort time, and a paged listing.
 */
package cn.ys.zkfl.domain.dao.daoface;

import android.arch.paging.DataSource;

import cn.ys.zkfl.domain.dao.entity.FootGood;

import java.util.List;

public interface FootGoodDao {

    void addGood(FootGood good);

    void deleteGoods(List<FootGood> goods);

    void updateGood(FootGood good);

    void deleteAll();

    FootGood findGoodByUrlAndTime(String goodUrl, long sortTime);

    /**
     * 按时间降序排列
     */
    DataSource.Factory<Integer, FootGood> findGoodDescBySortTime();
}
