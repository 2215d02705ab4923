/*
 * Shows a list of notification items in a popup card anchored to a view, then plays a circular
 * reveal that grows outward from the anchor's center. The constructor inflates the card, sizes it
 * to its content, makes it focusable and dismissable by outside touches, and connects a
 * RecyclerView to the inner adapter that holds the caller's list. showOnAnchor places the window
 * first, then circularReveal posts the animation so it runs once the content view has a screen
 * position. Each row shows one item's outlet, product, quantity with unit, and preparation status.
 */
package com.zensaren.tabletordering.popupviews;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.model.NotificationItemData;

import java.util.List;

public class NotificationCardPopUp extends RelativePopupWindow {
    @SuppressLint("ClickableViewAccessibility")
    public NotificationCardPopUp(Context context, List<NotificationItemData> notificationModelArrayList) {
        // Inflates the layout of the popup window
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_popup_notification, null);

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

        //Card popup for notifications
        RecyclerView notificationRecycleView = contentView.findViewById(R.id.notificationRecycle);
        notificationRecycleView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps the caller's list reference, so later changes to that list appear only
        // after the adapter is notified.
        NotificationAdapter notificationAdapter = new NotificationAdapter(context, notificationModelArrayList);
        notificationRecycleView.setAdapter(notificationAdapter);

    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        // The reveal is started after super.showOnAnchor because it needs the content view
        // attached to a window to post to and to read its screen location.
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

                // Converts the anchor's center into the card's coordinates, e.g. anchor at screen
                // x 300 with width 80 and card at x 250 gives cx = 300 - 250 + 40 = 90; it can
                // fall outside the card when the anchor sits beside it.
                int cx = anchorLocation[0]  - contentViewLocation[0]+ anchor.getWidth() / 2;
                int cy = anchorLocation[1] - contentViewLocation[1] + anchor.getHeight() / 2;

                int startRadius = 0;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // Measure the popup window
                // The radius reaches the card corner farthest from (cx, cy), so the circle ends up
                // covering the whole card, e.g. cx 90 in width 300 and cy 20 in height 400 gives
                // hypot(210, 380) ≈ 434.
                float endRadius = (float)
                        Math.hypot(Math.max(cx, contentView.getMeasuredWidth() - cx),
                                Math.max(cy, contentView.getMeasuredHeight() - cy));



                // Create a circular reveal animator
                Animator revealAnimator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, startRadius, endRadius);
                revealAnimator.setDuration(500); // Animation duration in milliseconds
                revealAnimator.start();
            }
        });
    }

    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
        Context context;
        List<NotificationItemData> notificationModelArrayList;

        // Constructor
        public NotificationAdapter(Context context, List<NotificationItemData> notificationModelArrayList) {
            this.context = context;
            this.notificationModelArrayList = notificationModelArrayList;
        }

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row the
            // RecyclerView's layout params and leaves attaching it to the RecyclerView.
            View updateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view_item, parent, false);
            return new NotificationViewHolder(updateView);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            NotificationItemData notificationModel = notificationModelArrayList.get(position);

            holder.outletName.setText((notificationModel.getOutlet_Name()));
            holder.productName.setText(notificationModel.getProduct_Name());
            // Quantity and unit are joined with " * ", e.g. 2 and "kg" give "2 * kg".
            holder.productQuantity.setText(notificationModel.getQuantity() + " * " + notificationModel.getUnit_Name());
            holder.productStatus.setText(notificationModel.getPrepare_Status());
        }

        @Override
        public int getItemCount() {
            // An empty list gives an empty card.
            return notificationModelArrayList.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            TextView outletName, productName, productQuantity, productStatus;

            public NotificationViewHolder(@NonNull View itemView) {
                super(itemView);
                outletName = itemView.findViewById(R.id.outlet_name);
                productName = itemView.findViewById(R.id.product_name);
                productQuantity = itemView.findViewById(R.id.quantity_product);
                productStatus = itemView.findViewById(R.id.prepare_status);
            }
        }
    }

}
