/*
 * Every child of the RecyclerView is measured and placed in one pass, in rows of getSpans items,
 * and scrolling moves the RecyclerView's own scroll offset. The library instead measures and lays
 * out only the items that fit on screen, recycles the rest, and scrolls by offsetting its
 * children.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays the item views out one
 * after another, top to bottom or left to right. GridLayoutManager puts several in each row.
 * The RecyclerView is as long as its items unless its size is fixed; scrollToPosition scrolls
 * the item into view.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * The app always passes reverseLayout false, so items run in adapter order.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here. In the library, true lays the first item out at the far
        // end of the list.
        mOrientation = orientation;
    }

    /**
     * Items side by side across the list: 1 here, the span count in a grid.
     */
    int getSpans() {
        return 1;
    }

    @Override
    public void scrollToPosition(int position) {
        RecyclerView rv = mRecyclerView;
        // Before the queued update pass has made the children, this does nothing. The library
        // keeps the position and scrolls to it on its next layout.
        if (rv == null || position < 0 || position >= rv.getChildCount()) {
            return;
        }
        View child = rv.getChildAt(position);
        if (mOrientation == VERTICAL) {
            int max = Math.max(0, contentEnd(rv) - rv.getHeight());
            rv.scrollTo(0, Math.max(0, Math.min(child.getTop() - rv.getPaddingTop(), max)));
        } else {
            int max = Math.max(0, contentEnd(rv) - rv.getWidth());
            rv.scrollTo(Math.max(0, Math.min(child.getLeft() - rv.getPaddingLeft(), max)), 0);
        }
    }

    private int contentEnd(RecyclerView rv) {
        int end = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            end = Math.max(end, mOrientation == VERTICAL ? child.getBottom() + lp.bottomMargin
                    : child.getRight() + lp.rightMargin);
        }
        return end + (mOrientation == VERTICAL ? rv.getPaddingBottom() : rv.getPaddingRight());
    }

    /**
     * Child spec along the scrolling direction: its own size, the list's size for
     * match_parent when that is known, otherwise unbounded.
     */
    private static int scrollingSpec(int parentSpec, int padding, int childDimension) {
        if (childDimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
        }
        int mode = View.MeasureSpec.getMode(parentSpec);
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && mode != View.MeasureSpec.UNSPECIFIED) {
            int size = Math.max(0, View.MeasureSpec.getSize(parentSpec) - padding);
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Child spec across the list: the cell's size (the list's, or one span of it).
     */
    private static int acrossSpec(int parentSpec, int spans, int listPadding, int childPadding, int childDimension) {
        int mode = View.MeasureSpec.getMode(parentSpec);
        int size = Math.max(0, View.MeasureSpec.getSize(parentSpec) - listPadding) / spans;
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return ViewGroup.getChildMeasureSpec(parentSpec, childPadding, childDimension);
        }
        return ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                childPadding, childDimension);
    }

    @Override
    void onMeasure(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = mOrientation == VERTICAL;
        int spans = getSpans();
        int padAcross = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int padAlong = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int acrossParentSpec = vertical ? widthSpec : heightSpec;
        int alongParentSpec = vertical ? heightSpec : widthSpec;
        int along = 0;
        int across = 0;
        int lineSize = 0;
        int lineAcross = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = rv.getItemDecorInsets(child);
            int hMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int childWidthSpec;
            int childHeightSpec;
            if (vertical) {
                childWidthSpec = acrossSpec(acrossParentSpec, spans, padAcross, hMargins, lp.width);
                childHeightSpec = scrollingSpec(alongParentSpec, padAlong + vMargins, lp.height);
            } else {
                childWidthSpec = scrollingSpec(alongParentSpec, padAlong + hMargins, lp.width);
                childHeightSpec = acrossSpec(acrossParentSpec, spans, padAcross, vMargins, lp.height);
            }
            child.measure(childWidthSpec, childHeightSpec);
            int childAlong = vertical ? child.getMeasuredHeight() + vMargins : child.getMeasuredWidth() + hMargins;
            int childAcross = vertical ? child.getMeasuredWidth() + hMargins : child.getMeasuredHeight() + vMargins;
            lineSize = Math.max(lineSize, childAlong);
            lineAcross += childAcross;
            if (i % spans == spans - 1 || i == rv.getChildCount() - 1) {
                along += lineSize;
                across = Math.max(across, lineAcross);
                lineSize = 0;
                lineAcross = 0;
            }
        }
        int alongSize = View.resolveSize(along + padAlong, alongParentSpec);
        int acrossSize = View.resolveSize(across + padAcross, acrossParentSpec);
        if (vertical) {
            rv.setMeasured(acrossSize, alongSize);
        } else {
            rv.setMeasured(alongSize, acrossSize);
        }
    }

    @Override
    void onLayout(RecyclerView rv) {
        boolean vertical = mOrientation == VERTICAL;
        int spans = getSpans();
        int count = rv.getChildCount();
        int cellAcross = vertical
                ? (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()) / spans
                : (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / spans;
        int along = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int lineSize = 0;
        for (int line = 0; line * spans < count; line++) {
            lineSize = 0;
            for (int span = 0; span < spans && line * spans + span < count; span++) {
                int index = line * spans + span;
                View child = rv.getChildAt(index);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                Rect insets = lp.mDecorInsets;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                if (vertical) {
                    left = rv.getPaddingLeft() + span * cellAcross + lp.leftMargin + insets.left;
                    top = along + lp.topMargin + insets.top;
                    lineSize = Math.max(lineSize, h + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom);
                } else {
                    left = along + lp.leftMargin + insets.left;
                    top = rv.getPaddingTop() + span * cellAcross + lp.topMargin + insets.top;
                    lineSize = Math.max(lineSize, w + lp.leftMargin + lp.rightMargin + insets.left + insets.right);
                }
                child.layout(left, top, left + w, top + h);
            }
            along += lineSize;
        }
    }
}
