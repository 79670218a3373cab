package cn.ys.zkfl.presenter.impl;

import static cn.ys.zkfl.TestMyApplication.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ys.zkfl.TestMyApplication;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.view.view.CategoryView;

/** CategoryPresenter's split of the server's category tree into top categories and a top's children. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPresenterTest {

    /**
     * Each callback is recorded as {ok, list}; list() asserts ok and unwraps the list.
     */
    private final List<Object[]> tops = new ArrayList<>();
    private final List<Object[]> children = new ArrayList<>();

    @Test
    public void topsCarryTheirTreeAndAChildListFlattensOneTopsSubTree() throws Exception {
        TestMyApplication.agreed();
        CategoryPresenter presenter = new CategoryPresenter(new CategoryView() {
            @Override
            public void onTopCateGet(boolean ok, List<CategoryVo> list) {
                tops.add(new Object[]{ok, list});
            }

            @Override
            public void onChildCateGet(boolean ok, List<CategoryVo> list) {
                children.add(new Object[]{ok, list});
            }
        });
        presenter.getTopCategorys();
        // The answer can arrive after getTopCategorys returns, so wait until exactly one top
        // callback has been recorded.
        waitFor(() -> tops.size() == 1);
        List<CategoryVo> top = list(tops.get(0));
        assertEquals("服饰,家居,数码,个护,食品", names(top));
        CategoryVo clothes = top.get(0);
        // The first child of 服饰, then that child's first child: two steps down, so level 3.
        CategoryVo shortSleeve = clothes.getNext().get(0).getNext().get(0);
        // Level in the tree; a top's top id is 0, every descendant keeps the id of its top category.
        assertEquals("1 0", clothes.getLevel() + " " + clothes.getTopId());
        assertEquals("3 1", shortSleeve.getLevel() + " " + shortSleeve.getTopId());

        // The children of 服饰, each followed by its own children; an unknown top has none.
        presenter.getChildCategorys(1);
        waitFor(() -> children.size() == 1);
        assertEquals("T恤,短袖T恤,运动鞋,跑步鞋", names(list(children.get(0))));
        // 99 matches no top category. The callback still reports ok, but with a null list.
        presenter.getChildCategorys(99);
        waitFor(() -> children.size() == 2);
        assertNull(list(children.get(1)));
        presenter.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private static List<CategoryVo> list(Object[] answer) {
        // Every answer in this test must report success, including the null list for an unknown
        // top.
        assertEquals(true, answer[0]);
        return (List<CategoryVo>) answer[1];
    }

    private static String names(List<CategoryVo> list) {
        List<String> names = new ArrayList<>();
        for (CategoryVo vo : list) {
            names.add(vo.getName());
        }
        return String.join(",", names);
    }
}
