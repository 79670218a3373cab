package cn.ys.zkfl.view.view.pagerlayoutmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * SnapHelper for {@link PagerGridLayoutManager}: a fling moves one page in its direction, and a
 * drag that stops between pages settles on the nearer page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A layout manager of any other kind gets {0, 0}, so no snap scroll happens.
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return out;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // The distance is from the current offset to the start of the page holding the view.
        int page = manager.getPageIndexByPosition(manager.getPosition(targetView));
        // With page length 1000, offset 1300 and the view on page 1, this gives 1000 - 1300 =
        // -300, a scroll back to the page start.
        int distance = page * manager.getPageLength() - manager.getOffset();
        if (manager.isHorizontal()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageLength = manager.getPageLength();
        if (pageLength <= 0) {
            return null;
        }
        // Rounds to the nearer page start. Offset 1300 of 1000 gives page 1, and 1600 gives page
        // 2.
        int nearestPage = Math.round(manager.getOffset() / (float) pageLength);
        // Any visible item of the nearest page stands for that page.
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child != null && manager.getPageIndexByPosition(manager.getPosition(child)) == nearestPage) {
                return child;
            }
        }
        // If no laid-out child belongs to that page, this returns null and nothing snaps.
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int pageLength = manager.getPageLength();
        int pageCount = manager.getPageCount();
        if (pageLength <= 0 || pageCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.isHorizontal() ? velocityX : velocityY;
        int offset = manager.getOffset();
        int targetPage;
        if (velocity > 0) {
            // A forward fling goes to the page after the one whose start is at or before the
            // offset. Offset 1300 of 1000 gives page 2.
            targetPage = offset / pageLength + 1;
        } else if (velocity < 0) {
            // A backward fling takes the ceiling minus one. 1300 gives 2 - 1 = 1. A page-aligned
            // 2000 also gives 1, so it still moves a full page back.
            targetPage = (offset + pageLength - 1) / pageLength - 1;
        } else {
            targetPage = Math.round(offset / (float) pageLength);
        }
        // A fling past either end stays on the first or last page.
        targetPage = Math.max(0, Math.min(pageCount - 1, targetPage));
        // This is the position of the page's first item, assuming getOnePageSize items on every
        // page.
        return targetPage * manager.getOnePageSize();
    }
}
