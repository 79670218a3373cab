package cn.ys.zkfl.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.ys.zkfl.domain.entity.PindanItemInfo;

/**
 * Row storage of BaseObjectListAdapter, exercised through PindanAdapter.
 */
public class BaseObjectListAdapterTest {

    /** PindanAdapter keeps its rows in BaseObjectListAdapter, which every list adapter now extends. */
    @Test
    public void setReplacesAppendAddsAndClearEmpties() {
        PindanAdapter adapter = new PindanAdapter();
        PindanItemInfo a = new PindanItemInfo(), b = new PindanItemInfo(), c = new PindanItemInfo();
        List<PindanItemInfo> given = new ArrayList<>(Arrays.asList(a, b));

        adapter.setData(given);
        given.clear(); // the adapter holds a copy
        adapter.appendData(c);
        // a goes in again. Duplicates are kept, so the count is 4.
        adapter.appendDataList(Arrays.asList(a));
        assertEquals(4, adapter.getItemCount());
        // The order is a, b, c, a, so index 2 is c.
        assertSame(c, adapter.getItem(2));

        // setData replaces the rows; it does not append.
        adapter.setData(Arrays.asList(b));
        assertEquals(1, adapter.getItemCount());
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
    }
}
