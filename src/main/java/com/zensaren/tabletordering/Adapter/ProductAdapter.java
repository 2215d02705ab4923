/*
 * Shows a menu as one flat list in which header entries carry a dish type name and the other
 * entries are products. getItemViewType reads getIsHeader to pick between two layouts, and
 * onCreateViewHolder inflates the matching one. A single ViewHolder class looks up the ids of both
 * layouts, and onBindViewHolder checks getIsHeader again, so each row touches only the views of
 * its own kind. Tapping a product row reports an add with its position and model; tapping its info
 * icon reports an info request.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.ProductModel;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {


    Context context;
    ArrayList<ProductModel> productModelArrayList;
    PrefManager prefManager;
    ProductAdapterListener listener;
    /**
     * These two values are what getItemViewType returns and onCreateViewHolder compares against.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;


    public interface ProductAdapterListener {

        public void onAddSelected(int position, ProductModel productModel);
        public void onInfoSelected(ProductModel productModel);
    }

    public ProductAdapter(Context context, PrefManager prefManager , ArrayList<ProductModel> productModelArrayList, ProductAdapterListener listener) {
        this.context = context;
        this.prefManager = prefManager;
        this.productModelArrayList = productModelArrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View viewListItem;
        // Any view type other than the header type gets the product layout.
        if(i == ITEM_VIEW_TYPE_HEADER)
        {
            viewListItem= LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dish_type_view,viewGroup,false);
        }
        else
        {
            viewListItem= LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.product_view,viewGroup,false);
        }
        return new ViewHolder(viewListItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the branch in onBindViewHolder, since both read getIsHeader at the same
        // position to decide the row kind.
        return productModelArrayList.get(position).getIsHeader() ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final ProductModel productModel = productModelArrayList.get(position);


        if(productModel.getIsHeader())
        {
            Log.e("Adapter TAG", "Header Position "+position);
            // Appending "" makes a String of the name, so a null name shows as "null".
            holder.txtDishTypeName.setText(productModel.getDishTypeName()+"");
        }
        else
        {
            // A null or empty path shows the placeholder; otherwise the first character of the
            // path is dropped before it is joined to the base URL.
            if (productModel.getProductImagePath()!=null && !productModel.getProductImagePath().equals("")){
                // Loads a half-size thumbnail first, keeps the image in the disk cache but skips
                // the memory cache, and center-crops it into the view.
                Glide.with(context).load(prefManager.getPublish_Image_URL() +  productModel.getProductImagePath().substring(1)).
                        thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder).into(holder.image_photo);

            } else {
                holder.image_photo.setImageResource(R.drawable.placeholder);
            }

            if (productModel.getIs_Spicy()){
                // the "[icon]" marker is replaced by the spicy icon drawable
                String text = productModel.getProductName()+" [icon]";
                // For the name "Dal" the text is "Dal [icon]" and pos is 4; the span below covers
                // 4 to 10, the six characters of "[icon]", so only the marker is drawn as the
                // icon.
                int pos = text.indexOf("[icon]");

                SpannableString spanString = new SpannableString(text);

                Drawable d = context.getResources().getDrawable(R.drawable.spicy_icn);
                // The drawable gets its own intrinsic size as bounds, which the ImageSpan uses to
                // size the icon in the line.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d);
                spanString.setSpan(span, pos, pos + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.textViewProduct.setText(spanString);
            } else {
                holder.textViewProduct.setText(productModel.getProductName());
            }

            // Symbol and price are joined by one space, e.g. "$" and 120 give "$ 120".
            holder.textViewCost.setText(productModel.getCurrencySymbol()+" "+productModel.getPrice());
            holder.textViewPrepTime.setText(productModel.getPreparationTime());

            if(productModel.getIs_JainItem()){
                holder.tvJainItem.setVisibility(View.VISIBLE);
            } else {
                holder.tvJainItem.setVisibility(View.GONE);
            }

            // The info icon shows when any of the four text fields is non-empty; each getter must
            // return non-null, because equals is called on it.
            if(productModel.getDescription().equals("") && productModel.getFood_Allergy_Content().equals("") && productModel.getIngredients().equals("") && productModel.getRecipe().equals("")){
                holder.imageViewInfo.setVisibility(View.GONE);

            } else {
                holder.imageViewInfo.setVisibility(View.VISIBLE);
            }



            // The veg or non-veg icon is set first; vegan items then hide it and show only
            // imageVegan.
            if (productModel.getIsNonVeg()){
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.nonveg_icon));
            } else {
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_icon));
            }
            if (productModel.getIs_Vegan()){
                holder.imageVegan.setVisibility(View.VISIBLE);
                holder.imageViewVeg.setVisibility(View.GONE);

            } else {
                holder.imageVegan.setVisibility(View.GONE);
                holder.imageViewVeg.setVisibility(View.VISIBLE);

            }

            holder.imageViewInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the list at tap time, using the position captured at bind time.
                    listener.onInfoSelected(productModelArrayList.get(position));
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound position together with whatever item the list holds at that
                    // position when tapped.
                    listener.onAddSelected(position, productModelArrayList.get(position));
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return productModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_photo, imageViewVeg, imageVegan;
        private TextView textViewPrepTime, tvJainItem, textViewProduct, textViewCost, txtDishTypeName;
        private ImageView imageViewInfo;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image_photo = itemView.findViewById(R.id.image_photo);
            imageViewVeg = itemView.findViewById(R.id.image_veg);
            textViewPrepTime = itemView.findViewById(R.id.text_prep_time);
            textViewProduct = itemView.findViewById(R.id.text_product_name);
            textViewCost = itemView.findViewById(R.id.text_cost);
            imageVegan = itemView.findViewById(R.id.image_vegan);
            txtDishTypeName = itemView.findViewById(R.id.txtDishTypeName);
            imageViewInfo = itemView.findViewById(R.id.image_info);
            tvJainItem = itemView.findViewById(R.id.tv_jain_item);
        }
    }
}
