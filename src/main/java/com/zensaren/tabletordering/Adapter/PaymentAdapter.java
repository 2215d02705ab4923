/*
 * Shows the payment types as rows with a name, an icon and, when present, the amount already paid,
 * and reports the tapped row's position. The listener is not a constructor argument: it is set
 * later through setPaymentAdapterListener, and taps before that do nothing. Icons come from Glide
 * with no memory or disk caching, and their URL is built from PrefManager's base image URL.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.PaymentTypeListResponse.PaymentTypeMst;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    Context context;
    PrefManager prefManager;
    ArrayList<PaymentTypeMst> paymentTypeArrayList;
    /**
     * Null until setPaymentAdapterListener is called; onClick checks for that.
     */
    PaymentAdapterListener listener;

    public interface PaymentAdapterListener {
        void onPaymentSelected(int position);
    }
    /**
     * Can be called before or after the rows are bound, because each onClick reads this field at
     * tap time.
     */
    public void setPaymentAdapterListener(PaymentAdapterListener paymentAdapterListener) {
        listener = paymentAdapterListener;
    }

    public PaymentAdapter(Context context, ArrayList<PaymentTypeMst> paymentTypeArrayList, PrefManager prefManager) {
        this.paymentTypeArrayList = paymentTypeArrayList;
        this.context = context;
        this.prefManager = prefManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_view_type, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        PaymentTypeMst paymentType = paymentTypeArrayList.get(position);
        holder.tv_payment_type.setText(paymentType.getPaymentTypeName());
        // A null path starts no load and sets no image.
        if (paymentType.getImagePath()!=null) {
            // Every "~" in the path is removed, not only a leading one, before the path is
            // appended to the base URL; the visa mipmap shows while loading and on failure.
            Glide.with(context).load(prefManager.getPublish_Image_URL() + paymentType.getImagePath().replace("~", "")).
                    apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().placeholder(R.mipmap.visa).error(R.mipmap.visa)).into(holder.iv_payment_type);
        }
        // paidAmount is read as a field. Null hides the amount with GONE, so it takes no space.
        // Otherwise the amount follows the currency symbol with no space, e.g. "$" and 50 give
        // "$50".
        if (paymentType.paidAmount==null){
            holder.textViewAmount.setVisibility(View.GONE);
        } else {
            holder.textViewAmount.setVisibility(View.VISIBLE);
            holder.textViewAmount.setText(paymentType.getCurrencySymbol()+paymentType.paidAmount);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes the position captured when this row was bound.
                    listener.onPaymentSelected(position);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return paymentTypeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_payment_type;
        ImageView iv_payment_type;
        LinearLayout lnyPaymentType;
        TextView textViewAmount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_payment_type = itemView.findViewById(R.id.tv_payment_type);
            iv_payment_type =  itemView.findViewById(R.id.iv_payment_type);
            lnyPaymentType =  itemView.findViewById(R.id.lnyPaymentType);
            textViewAmount =  itemView.findViewById(R.id.txt_amount);

        }

    }
}
