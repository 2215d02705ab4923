package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for androidx.recyclerview.widget.ItemTouchHelper, swiping only (the app allows no
 * drag). Attached to a RecyclerView, it watches its touches: a sideways drag on a row, in a
 * direction the callback allows, moves the row with the finger (the callback's onChildDraw
 * draws it); let go past half the row's width and the callback's onSwiped gets the row and the
 * direction, otherwise the row goes back.
 */
public class ItemTouchHelper {
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int ACTION_STATE_SWIPE = 1;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mSelected;
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;
    private float mDx;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.mItemTouchHelper = null;
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.mItemTouchHelper = this;
        }
    }

    /**
     * Returns true once a row's swipe has started, so the RecyclerView takes the gesture.
     */
    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDx = 0;
                mSwiping = false;
                mSelected = rv.findHolderAt(event.getX(), event.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSelected != null && !mSwiping) {
                    float dx = event.getX() - mDownX;
                    float dy = event.getY() - mDownY;
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    int direction = dx < 0 ? LEFT : RIGHT;
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)
                            && (mCallback.getSwipeDirs(rv, mSelected) & direction) != 0) {
                        mSwiping = true;
                        if (rv.getParent() != null) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    mSelected = null;
                }
                return mSwiping;
        }
        return false;
    }

    boolean onTouchEvent(RecyclerView rv, MotionEvent event) {
        if (!mSwiping) {
            onInterceptTouchEvent(rv, event);
            return mSelected != null;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDx = event.getX() - mDownX;
                if ((mCallback.getSwipeDirs(rv, mSelected) & (mDx < 0 ? LEFT : RIGHT)) == 0) {
                    mDx = 0;
                }
                rv.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                RecyclerView.ViewHolder holder = mSelected;
                float dx = event.getActionMasked() == MotionEvent.ACTION_UP ? event.getX() - mDownX : 0;
                boolean allowed = (mCallback.getSwipeDirs(rv, holder) & (dx < 0 ? LEFT : RIGHT)) != 0;
                mSelected = null;
                mSwiping = false;
                mDx = 0;
                holder.itemView.setTranslationX(0);
                rv.invalidate();
                if (allowed && dx != 0 && Math.abs(dx) >= holder.itemView.getWidth() * 0.5f) {
                    mCallback.onSwiped(holder, dx < 0 ? LEFT : RIGHT);
                }
                return true;
        }
        return true;
    }

    void onDraw(Canvas canvas, RecyclerView rv) {
        if (mSwiping && mSelected != null) {
            mCallback.onChildDraw(canvas, rv, mSelected, mDx, 0, ACTION_STATE_SWIPE, true);
        }
    }

    /**
     * Says which rows may be swiped which way, and hears about the swipes.
     */
    public abstract static class Callback {

        int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 0;
        }

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /**
         * Moves the row by the swipe's distance so far.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }

    /**
     * A Callback with fixed drag and swipe directions for every row.
     */
    public abstract static class SimpleCallback extends Callback {
        private final int mSwipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            mSwipeDirs = swipeDirs;
        }

        @Override
        int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return mSwipeDirs;
        }
    }
}
