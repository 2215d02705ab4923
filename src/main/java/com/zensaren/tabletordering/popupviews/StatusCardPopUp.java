/*
 * Shows the status choices for one floor plan entry in a popup card anchored to a view, marks the
 * choice that matches the current status, and passes any other chosen status code back to the
 * caller. The constructor inflates the card, sizes it to its content, makes it focusable and
 * dismissable by outside touches, and gives the inner adapter the list, the FloorPlanModel, the
 * current status string and the listener. Tapping a row either shows a toast for the status that
 * is already selected or calls StatusAdapterListener.callChangeAPI with that row's code.
 * showOnAnchor shows the window and then posts work that measures the card against the anchor's
 * position.
 */
package com.zensaren.tabletordering.popupviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.StatusModel;

import java.util.ArrayList;

public class StatusCardPopUp extends RelativePopupWindow {
    //Constructor
    @SuppressLint("ClickableViewAccessibility")
    public StatusCardPopUp(Context context, ArrayList<StatusModel> statusArrayList, FloorPlanModel floorPlanModel, String status, StatusAdapterListener listener) {
        // Inflate the layout of the popup window
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_popup_status, null);

        // Set the inflated content view for the popup window
        setContentView(contentView);

        // Set dimensions, focus, and touch behavior for the popup window
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable set next, this lets a tap outside the card dismiss
        // the window.
        setOutsideTouchable(true);

        // Set a solid background for the popup window
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        // Disable animations
        setAnimationStyle(0); // Use animation style 0 for no animations

        //Card popup for Status
        RecyclerView statusRecycleView = contentView.findViewById(R.id.statusRecycle);
        statusRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // Every row gets the same listener and FloorPlanModel, so any click reports against the
        // single floor plan entry this popup was built for.
        StatusAdapter statusAdapter = new StatusAdapter(context, statusArrayList, floorPlanModel, status, listener);
        statusRecycleView.setAdapter(statusAdapter);
    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        // This runs after super.showOnAnchor because the posted work needs the content view
        // attached to a window and placed on screen.
        circularReveal(anchor);
    }

    private void circularReveal(final View anchor) {
        // Run once the popup's content view has been laid out
        final View contentView = getContentView();
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Center of the anchor, relative to the content view
                int[] contentViewLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(contentViewLocation);
                anchor.getLocationOnScreen(anchorLocation);

                // Gives the anchor's center in the card's coordinates, e.g. anchor at screen y 500
                // with height 60 and card at y 520 gives cy = 500 - 520 + 30 = 10.
                int cx = anchorLocation[0]  - contentViewLocation[0]+ anchor.getWidth() / 2;
                int cy = anchorLocation[1] - contentViewLocation[1] + anchor.getHeight() / 2;

                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // Measure the popup window
                Math.hypot(Math.max(cx, contentView.getMeasuredWidth() - cx),
                        Math.max(cy, contentView.getMeasuredHeight() - cy));
            }
        });
    }

    // RecyclerView Adapter
    public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
        /**
         * The current status decides which row shows the check mark; floorPlanModel and listener
         * are what a click reports to.
         */
        Context context;
        ArrayList<StatusModel> statusModelArrayList;
        FloorPlanModel floorPlanModel;
        String status;
        StatusAdapterListener listener;

        public StatusAdapter(Context context, ArrayList<StatusModel> statusModelArrayList, FloorPlanModel floorPlanModel, String status, StatusAdapterListener listener) {
            this.context = context;
            this.statusModelArrayList = statusModelArrayList;
            this.floorPlanModel = floorPlanModel;
            this.status = status;
            this.listener = listener;
        }

        @NonNull
        @Override
        public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View updateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_view_item, parent, false);
            return new StatusViewHolder(updateView);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
            StatusModel statusModel = statusModelArrayList.get(position);

            holder.statusText.setText((statusModel.getDefaultName()));
            // Show the check mark when the name matches the current status
            if (status.toUpperCase().equals(statusModel.getDefaultName().toUpperCase())) {
                holder.statusSee.setVisibility(View.VISIBLE);
            } else {
                // The mark is hidden explicitly because a recycled holder may still show VISIBLE
                // from the position it was bound to before.
                holder.statusSee.setVisibility(View.GONE);
            }
            // Each bind sets a new click listener, which replaces the one left from the holder's
            // earlier position and captures this position's statusModel.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check mark's visibility serves as the selected-state flag, so clicking
                    // the current status only shows a toast and never reaches the listener.
                    if (holder.statusSee.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, ""+context.getResources().getString(R.string.status_already_selected), Toast.LENGTH_SHORT).show();
                    } else {
                        // The listener receives the row's code rather than its display name;
                        // nothing in this adapter dismisses the popup or moves the check mark
                        // afterward.
                        listener.callChangeAPI(statusModel.getDefaultCode(), floorPlanModel);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list gives an empty card.
            return statusModelArrayList.size();
        }

        // ViewHolder class
        public class StatusViewHolder extends RecyclerView.ViewHolder {
            TextView statusText;
            ImageView statusSee;

            public StatusViewHolder(@NonNull View itemView) {
                super(itemView);
                statusText = itemView.findViewById(R.id.status_Text);
                statusSee = itemView.findViewById(R.id.status_see);
            }

        }

    }

    //Interface to handle the clicks
    public interface StatusAdapterListener {
        /**
         * Receives the chosen row's default code and the FloorPlanModel passed to the popup's
         * constructor; it is called only for rows whose check mark is hidden.
         */
        void callChangeAPI(String code, FloorPlanModel floorPlanModel);
    }

}
