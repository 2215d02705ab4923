/*
 * Each item's child view sits at the child index equal to its adapter position, and all items are
 * attached, measured and laid out at once. The swipe helper gets touches first, and any touch it
 * leaves goes to plain ViewGroup handling, so dragging or flinging never scrolls this list. In the
 * library, only on-screen items are attached, and a drag or fling scrolls the list.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView: shows every item of its adapter as a
 * child view, in adapter order, placed by its layout manager (a list or a grid). Setting the
 * adapter or the layout manager, and each notify call, queues a pass on the main thread (as the
 * real view binds on its next layout) that creates a holder for each new position, re-binds the
 * changed ones and drops the ones past the end. Holders are not recycled between positions.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<Integer> mChangedPositions = new ArrayList<>();
    private boolean mFullUpdate;
    private boolean mUpdatePosted;
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private Adapter mAdapter;
    private LayoutManager mLayout;
    ItemTouchHelper mItemTouchHelper;

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mUpdatePosted = false;
            updateChildren();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        removeAllViews();
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        postUpdate(-1);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        postUpdate(-1);
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * Only an optimisation hint on the real view; every pass here measures anyway.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    /**
     * Gives the position from the last bind even after a notify call, until the queued pass runs.
     * The library's value takes pending adapter changes into account, and is NO_POSITION for a
     * removed or invalidated item.
     */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    ViewHolder findHolderAt(float x, float y) {
        for (ViewHolder holder : mHolders) {
            View v = holder.itemView;
            float left = v.getLeft() + v.getTranslationX() - getScrollX();
            float top = v.getTop() + v.getTranslationY() - getScrollY();
            if (x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight()) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Queues a pass; position -1 asks for every position to be brought up to date.
     */
    void postUpdate(int position) {
        if (position < 0) {
            mFullUpdate = true;
        } else if (!mChangedPositions.contains(position)) {
            mChangedPositions.add(position);
        }
        if (!mUpdatePosted) {
            mUpdatePosted = true;
            mHandler.post(mUpdateRunnable);
        }
    }

    private void updateChildren() {
        boolean full = mFullUpdate;
        ArrayList<Integer> changed = new ArrayList<>(mChangedPositions);
        mFullUpdate = false;
        mChangedPositions.clear();
        if (mAdapter == null || mLayout == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (full || count != mHolders.size()) {
            for (int position = 0; position < count; position++) {
                bindPosition(position);
            }
            while (mHolders.size() > count) {
                ViewHolder holder = mHolders.remove(mHolders.size() - 1);
                holder.mPosition = NO_POSITION;
                removeView(holder.itemView);
            }
        } else {
            for (int position : changed) {
                if (position < count) {
                    bindPosition(position);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void bindPosition(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
        if (holder == null || holder.mItemViewType != type) {
            ViewHolder created = mAdapter.onCreateViewHolder(this, type);
            created.mItemViewType = type;
            if (holder != null) {
                holder.mPosition = NO_POSITION;
                removeView(holder.itemView);
                mHolders.set(position, created);
            } else {
                mHolders.add(created);
            }
            // Adding at the adapter position keeps child index and position equal, which
            // LinearLayoutManager.scrollToPosition relies on. In the library, the children are
            // only the attached items, and their indexes need not match positions.
            addView(created.itemView, position);
            holder = created;
        }
        holder.mPosition = position;
        mAdapter.onBindViewHolder(holder, position);
    }

    /**
     * The space the decorations ask for around one child, kept in its layout params.
     */
    Rect getItemDecorInsets(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.mDecorInsets.set(0, 0, 0, 0);
        Rect outRect = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            outRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(outRect, child, this, mState);
            lp.mDecorInsets.left += outRect.left;
            lp.mDecorInsets.top += outRect.top;
            lp.mDecorInsets.right += outRect.right;
            lp.mDecorInsets.bottom += outRect.bottom;
        }
        return lp.mDecorInsets;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.onMeasure(this, widthSpec, heightSpec);
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mLayout.onLayout(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mItemTouchHelper != null) {
            mItemTouchHelper.onDraw(canvas, this);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mItemTouchHelper != null && mItemTouchHelper.onInterceptTouchEvent(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItemTouchHelper != null && mItemTouchHelper.onTouchEvent(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    /**
     * Margins of an item view, plus the space its decorations take.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Holds an item's view and the adapter position it was last bound to.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * After notifyItemRemoved or notifyDataSetChanged, this stays the last bound position
         * until the queued pass runs. The library returns NO_POSITION for such a holder until it
         * is bound again.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /**
     * Makes and binds the holders; each notify call queues a pass of the RecyclerViews showing it.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.postUpdate(-1);
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView recyclerView : mRecyclerViews) {
                recyclerView.postUpdate(position);
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int position = positionStart; position < positionStart + itemCount; position++) {
                notifyItemChanged(position);
            }
        }

        /**
         * The later positions move up, so they are all bound again.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /**
     * Places the item views; LinearLayoutManager and GridLayoutManager do the work.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void scrollToPosition(int position) {
        }

        abstract void onMeasure(RecyclerView recyclerView, int widthSpec, int heightSpec);

        abstract void onLayout(RecyclerView recyclerView);
    }

    /**
     * Draws or sets space around the item views; the app only uses getItemOffsets.
     */
    public abstract static class ItemDecoration {
        /**
         * Only offsets exist here. The library's onDraw and onDrawOver hooks, which paint under
         * and over the items, are absent, so a decoration can never draw.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * Handed to item decorations; the app reads nothing from it.
     */
    public static class State {
    }
}
