/*
 * Keeps no instance state, runs no animations, transitions or postponed transactions, and makes no
 * state-loss checks, all of which the androidx manager has.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for androidx.fragment.app.FragmentManager: keeps an activity's fragments and its back
 * stack. Committed transactions and back stack pops are queued and run on the main thread's next
 * pass, as on a device. Each fragment follows the activity's state: attach and create, then its
 * view is made and put into its container, then start and resume; removal runs the same steps
 * backwards. A fragment removed by a transaction on the back stack keeps its instance (view
 * destroyed) until that entry is popped, which puts it back.
 */
public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    private final FragmentActivity mHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    /**
     * Every fragment that is at least created, added or kept for the back stack.
     */
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private int mState = Fragment.INITIALIZING;
    private int mNextIndex;
    private boolean mExecuting;
    private boolean mDestroyed;

    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            execPendingActions();
        }
    };

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public void popBackStack() {
        popBackStack(null, 0);
    }

    /**
     * Pops back to the newest entry with that name (and it too with POP_BACK_STACK_INCLUSIVE);
     * nothing happens when no entry has that name. A null name pops the top entry.
     */
    public void popBackStack(final String name, final int flags) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                popBackStackState(name, flags);
            }
        });
    }

    /**
     * The fragment added last whose view sits in the container with this id.
     */
    public Fragment findFragmentById(int id) {
        // Only fragments currently added are searched, and only by container id; androidx also
        // matches ids from XML inflation and then falls back to fragments kept for the back stack.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    int enqueue(final FragmentTransaction transaction) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                execute(transaction);
            }
        });
        return transaction.mAddToBackStack ? mNextIndex++ : -1;
    }

    private void enqueue(Runnable action) {
        mPending.add(action);
        if (mPending.size() == 1) {
            mHandler.post(mExecCommit);
        }
    }

    void execPendingActions() {
        if (mExecuting) {
            return;
        }
        mExecuting = true;
        try {
            // Once the host is destroyed, queued actions are cleared without running; androidx
            // instead throws IllegalStateException when a transaction is committed to a destroyed
            // manager.
            while (!mPending.isEmpty() && !mDestroyed) {
                mPending.remove(0).run();
            }
            mPending.clear();
        } finally {
            mExecuting = false;
        }
    }

    /**
     * Pops the top entry at once; false when the back stack is empty. Used for the back key.
     */
    boolean popBackStackImmediate() {
        // This is package-private here, while the androidx popBackStackImmediate is public, so app
        // code cannot call it.
        execPendingActions();
        return popBackStackState(null, 0);
    }

    private void execute(FragmentTransaction transaction) {
        if (transaction.mAddToBackStack) {
            for (FragmentTransaction.Op op : transaction.mOps) {
                op.fragment.mBackStackNesting++;
            }
        }
        for (FragmentTransaction.Op op : transaction.mOps) {
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    op.fragment.mTag = op.tag;
                    op.fragment.mContainerId = 0;
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old.mContainerId == op.containerId && old != op.fragment) {
                            if (transaction.mAddToBackStack) {
                                old.mBackStackNesting++;
                                op.removed.add(old);
                            }
                            removeFragment(old);
                        }
                    }
                    op.fragment.mContainerId = op.containerId;
                    addFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(op.fragment);
                    break;
            }
        }
        if (transaction.mAddToBackStack) {
            mBackStack.add(transaction);
        }
    }

    private boolean popBackStackState(String name, int flags) {
        int size = mBackStack.size();
        if (size == 0) {
            return false;
        }
        int index;
        if (name == null && (flags & POP_BACK_STACK_INCLUSIVE) == 0) {
            index = size - 2;
        } else if (name == null) {
            index = -1;
        } else {
            index = size - 1;
            while (index >= 0 && !name.equals(mBackStack.get(index).mName)) {
                index--;
            }
            if (index < 0) {
                return false;
            }
            if ((flags & POP_BACK_STACK_INCLUSIVE) != 0) {
                index--;
                while (index >= 0 && name.equals(mBackStack.get(index).mName)) {
                    index--;
                }
            }
        }
        if (index == size - 1) {
            return false;
        }
        for (int i = size - 1; i > index; i--) {
            popTransaction(mBackStack.remove(i));
        }
        return true;
    }

    private void popTransaction(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.mOps) {
            op.fragment.mBackStackNesting--;
            for (Fragment old : op.removed) {
                old.mBackStackNesting--;
            }
        }
        for (int i = transaction.mOps.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.mOps.get(i);
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(op.fragment);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(op.fragment);
                    for (Fragment old : op.removed) {
                        addFragment(old);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(op.fragment);
                    break;
            }
        }
    }

    private void addFragment(Fragment fragment) {
        if (!mAdded.contains(fragment)) {
            mAdded.add(fragment);
        }
        fragment.mAdded = true;
        if (!mActive.contains(fragment)) {
            mActive.add(fragment);
        }
        moveToState(fragment);
    }

    private void removeFragment(Fragment fragment) {
        mAdded.remove(fragment);
        fragment.mAdded = false;
        moveToState(fragment);
    }

    /**
     * Called by the host activity as it goes through its own lifecycle.
     */
    void dispatchState(int state) {
        mState = state;
        if (state == Fragment.INITIALIZING) {
            mDestroyed = true;
        }
        for (Fragment fragment : new ArrayList<>(mActive)) {
            moveToState(fragment);
        }
    }

    private int targetState(Fragment fragment) {
        if (fragment.mAdded) {
            return mState;
        }
        if (fragment.mBackStackNesting > 0) {
            return Math.min(mState, Fragment.CREATED);
        }
        return Fragment.INITIALIZING;
    }

    private void moveToState(Fragment f) {
        int target = targetState(f);
        if (f.mState < Fragment.CREATED && target >= Fragment.CREATED) {
            f.mHost = mHost;
            f.mFragmentManager = this;
            f.onAttach((Context) mHost);
            // Lifecycle callbacks here always get a null Bundle because no state is saved;
            // androidx passes the saved state when a fragment is recreated.
            f.onCreate(null);
            f.mState = Fragment.CREATED;
        }
        if (f.mState < Fragment.VIEW_CREATED && target >= Fragment.VIEW_CREATED) {
            ViewGroup container = null;
            if (f.mContainerId != 0) {
                container = mHost.findViewById(f.mContainerId);
                if (container == null) {
                    throw new IllegalArgumentException("No view found for id 0x"
                            + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                }
            }
            f.mContainer = container;
            f.mLayoutInflater = f.onGetLayoutInflater();
            View view = f.onCreateView(f.mLayoutInflater, container, null);
            f.mView = view;
            if (view != null) {
                if (container != null) {
                    container.addView(view);
                }
                f.onViewCreated(view, null);
            }
            f.onActivityCreated(null);
            f.mState = Fragment.VIEW_CREATED;
        }
        if (f.mState < Fragment.STARTED && target >= Fragment.STARTED) {
            f.onStart();
            f.mState = Fragment.STARTED;
        }
        if (f.mState < Fragment.RESUMED && target >= Fragment.RESUMED) {
            f.onResume();
            f.mState = Fragment.RESUMED;
        }
        if (f.mState > Fragment.STARTED && target <= Fragment.STARTED) {
            f.onPause();
            f.mState = Fragment.STARTED;
        }
        if (f.mState > Fragment.VIEW_CREATED && target <= Fragment.VIEW_CREATED) {
            f.onStop();
            f.mState = Fragment.VIEW_CREATED;
        }
        if (f.mState > Fragment.CREATED && target <= Fragment.CREATED) {
            f.onDestroyView();
            if (f.mContainer != null && f.mView != null) {
                f.mContainer.removeView(f.mView);
            }
            f.mContainer = null;
            f.mView = null;
            f.mLayoutInflater = null;
            f.mState = Fragment.CREATED;
        }
        if (f.mState > Fragment.INITIALIZING && target <= Fragment.INITIALIZING) {
            f.onDestroy();
            f.onDetach();
            f.mHost = null;
            f.mFragmentManager = null;
            f.mState = Fragment.INITIALIZING;
            mActive.remove(f);
        }
    }
}
