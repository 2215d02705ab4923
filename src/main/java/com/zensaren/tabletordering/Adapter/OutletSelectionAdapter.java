/*
 * Shows the outlets as cards with a logo, name and location, and hands the tapped OutletModel
 * itself to the listener. The logo path from the model is joined to a base image URL from
 * PrefManager, which this adapter builds from its own context instead of taking one in. Logos load
 * through Glide with memory and disk caching both turned off, so each bind requests the image
 * again.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.OutletModel;

import java.util.ArrayList;

public class OutletSelectionAdapter extends RecyclerView.Adapter<OutletSelectionAdapter.ViewHolder>{


    ArrayList<OutletModel> outletModelsList;
    Context context;
    OutletSelectionAdapterListener listener;
    /**
     * Built in the constructor from the given context; only getPublish_Image_URL is read from it.
     */
    PrefManager prefManager;

    public interface OutletSelectionAdapterListener {

        public void onOutletSelected(OutletModel outletModel);
    }


    public OutletSelectionAdapter(Context context, ArrayList<OutletModel> outletModels, OutletSelectionAdapterListener listener) {
        this.context = context;
        this.outletModelsList = outletModels;
        this.listener = listener;
        prefManager = new PrefManager(context);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context, not the parent's.
        final View viewListItem= LayoutInflater.from(context).inflate(R.layout.card_popup_outlet,viewGroup,false);
        return new ViewHolder(viewListItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final OutletModel outletModelInner = outletModelsList.get(i);

        // A null or empty logo path shows the placeholder without any Glide request.
        if(outletModelInner.getOutletLogo() != null && outletModelInner.getOutletLogo().length() != 0) {
            // substring(1) drops the first character of the stored path before it is appended to
            // the base URL, e.g. path "xa.png" becomes "a.png". The same placeholder shows while
            // loading and on error.
            Glide.with(context).load(prefManager.getPublish_Image_URL() + outletModelInner.getOutletLogo().substring(1))
                    .apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_landscape).error(R.drawable.placeholder_landscape))
                    .into(viewHolder.ivOutletImage);
        }
        else {
            // Replaces whatever image a recycled holder last showed with the placeholder.
            viewHolder.ivOutletImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_landscape));
        }

        viewHolder.txtOutletName.setText(outletModelInner.getOutletName());
        viewHolder.txtOutletLocation.setText(outletModelInner.getLocation());


        // A new click listener is set on each bind and replaces the old one; it hands over the
        // model captured at this binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOutletSelected(outletModelInner);
            }
        });

    }

    @Override
    public int getItemCount() {
        return outletModelsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtOutletName, txtOutletLocation;
        private ImageView ivOutletImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtOutletName = itemView.findViewById(R.id.text_name);
            ivOutletImage = itemView.findViewById(R.id.image_photo);
            txtOutletLocation = itemView.findViewById(R.id.text_location);
        }
    }
}
