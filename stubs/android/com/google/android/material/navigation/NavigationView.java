package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for com.google.android.material.navigation.NavigationView: a side panel listing the
 * items of its menu resource (app:menu, declared in res/values/attrs.xml). Each visible item is
 * a row with its icon, its title (when it has one) and its action view (android:actionLayout).
 * Tapping a row, or performing the item on getMenu(), calls the OnNavigationItemSelectedListener
 * with the item, and a checkable item is checked when the listener returns true.
 */
public class NavigationView extends FrameLayout {
    private final Menu mMenu;
    private final LinearLayout mRows;
    private final ArrayList<ImageView> mIcons = new ArrayList<>();
    private OnNavigationItemSelectedListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A PopupMenu is the framework's public way to get an empty Menu to inflate into; it is
        // never shown. Items performed on that menu come to its click listener.
        PopupMenu holder = new PopupMenu(context, this);
        holder.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mListener != null && mListener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                }
                return true;
            }
        });
        mMenu = holder.getMenu();

        ScrollView scroll = new ScrollView(context);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mRows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int menu = readResource(context, attrs, "menu");
        if (menu != 0) {
            new MenuInflater(context).inflate(menu, mMenu);
            for (int i = 0; i < mMenu.size(); i++) {
                if (mMenu.getItem(i).isVisible()) {
                    mRows.addView(makeRow(context, mMenu.getItem(i)));
                }
            }
        }
    }

    private View makeRow(Context context, final MenuItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            mIcons.add(icon);
            row.addView(icon);
        }
        if (item.getTitle() != null && item.getTitle().length() > 0) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            row.addView(title);
        }
        if (item.getActionView() != null) {
            row.addView(item.getActionView(), new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.performIdentifierAction(item.getItemId(), 0);
            }
        });
        return row;
    }

    /**
     * A resource reference from one of the app's own attributes, or 0.
     */
    private static int readResource(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0 || attrs == null) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Tints the item icons; null shows them in their own colours.
     */
    public void setItemIconTintList(ColorStateList tint) {
        for (ImageView icon : mIcons) {
            icon.setImageTintList(tint);
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
