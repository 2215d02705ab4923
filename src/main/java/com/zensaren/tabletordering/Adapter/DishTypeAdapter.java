/*
 * Lists dish type names as tappable rows and reports the tapped row's adapter position to the
 * listener. The list is only read. The click handler is set once per holder in its constructor, so
 * it reads the position at tap time through getAdapterPosition instead of capturing it at bind
 * time.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.model.DishTypeResponse.DishType;

import java.util.ArrayList;

public class DishTypeAdapter extends RecyclerView.Adapter<DishTypeAdapter.ViewHolder>{

    ArrayList<DishType> dishTypeModelsList;
    Context context;
    DishTypeAdapterListener listener;

    public interface DishTypeAdapterListener {

        /**
         * Only the position is passed, not the DishType, so the receiver must index the same list
         * it gave the adapter.
         */
        public void onPopupDishTypeSelected(int position);
    }


    public DishTypeAdapter(Context context, ArrayList<DishType> dishTypeModels, DishTypeAdapterListener listener) {
        this.context = context;
        this.dishTypeModelsList = dishTypeModels;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View viewListItem= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.menu_dish_type_view,viewGroup,false);
        return new ViewHolder(viewListItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DishType itemDishType=dishTypeModelsList.get(i);

        viewHolder.txtDishTypeName.setText(itemDishType.getDishTypeName());
    }

    @Override
    public int getItemCount() {
        return dishTypeModelsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDishTypeName;
        LinearLayout lnyDishType;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDishTypeName =  itemView.findViewById(R.id.txtDishTypeName);
            // The tap target is this layout, not the whole itemView.
            lnyDishType =  itemView.findViewById(R.id.lnyDishType);

            lnyDishType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row has no
                    // current adapter position, and that value is passed on as is.
                    listener.onPopupDishTypeSelected(getAdapterPosition());
                }
            });
        }
    }
}
