/*
 * Shows one editable row per currency denomination and writes what the user types straight back,
 * as a float quantity, into the list given to the constructor. The adapter keeps that list by
 * reference, so the caller's own objects change. After each write, onCurrencyChanged reports the
 * row position to the caller. Each ViewHolder carries the TextWatcher of its latest binding, and
 * onBindViewHolder swaps it out, so a recycled row's edits reach only the model of its current
 * binding.
 */
package com.zensaren.tabletordering.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CurrencyDenomination;

import java.util.List;

public class CurrencyDenominationAdapter extends RecyclerView.Adapter<CurrencyDenominationAdapter.ViewHolder> {
    Context context;
    PrefManager prefManager;
    /**
     * Held by reference: the setFloatQuantity calls in the watcher change the caller's own
     * CurrencyDenomination objects.
     */
    List<CurrencyDenomination> currencyDenominationList;
    /**
     * Must be non-null, since the watcher calls it on every keystroke without a check.
     */
    CurrencyDenominationListener listener;
    public  interface CurrencyDenominationListener{
        /**
         * Receives the position whose quantity was just stored; it fires on every text change,
         * including clearing the field, which stores 0.
         */
        void onCurrencyChanged(int position);


    }
    public CurrencyDenominationAdapter(List<CurrencyDenomination> list, Context context, PrefManager prefManager, CurrencyDenominationListener listener){
        this.currencyDenominationList=list;
        this.context=context;
        this.prefManager=prefManager;
        this.listener=listener;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View viewListItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_item,parent,false);
        return new ViewHolder(viewListItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row shows the denomination's value and the model's quantity, empty for 0. The
        // holder keeps one watcher: the one of its last binding is removed before the field is
        // set, so setting it writes nothing back.
        CurrencyDenomination currencyDenomination=currencyDenominationList.get(position);
        holder.txt_currency_value.setText(String.valueOf(currencyDenomination.getCurrencyValue()));
        holder.edt_currency_amt.removeTextChangedListener(holder.textWatcher);
        holder.edt_currency_amt.setText(currencyDenomination.getFloatQuantity() == 0 ? "" : String.valueOf(currencyDenomination.getFloatQuantity()));
        // A fresh watcher per binding captures this binding's position; keeping it on the holder
        // lets the next binding of the same holder detach it first.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Tag", "Code In On Text Change =" + s.toString());
                // Empty text stores quantity 0, and so does text that is not a number yet, such
                // as a lone "." or "-". Other text goes through Float.parseFloat: "2.5" stores
                // 2.5.
                if (s!=null && s.length()!=0){
                    try {
                        currencyDenominationList.get(position).setFloatQuantity(Float.parseFloat(s.toString()));
                    } catch (NumberFormatException e) {
                        currencyDenominationList.get(position).setFloatQuantity(0);
                    }
                } else {
                    currencyDenominationList.get(position).setFloatQuantity(0);
                }
                // Called only after the model has been updated, so the listener reads the new
                // value, including the 0 cases.
                listener.onCurrencyChanged(position);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached after setText, so the programmatic fill above does not reach this new watcher
        // either.
        holder.edt_currency_amt.addTextChangedListener(holder.textWatcher);
    }


    @Override
    public int getItemCount() {
        return currencyDenominationList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txt_currency_value;
        EditText edt_currency_amt;
        /**
         * Null until the holder is first bound; after that it is the watcher of the latest
         * binding.
         */
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_currency_value =  itemView.findViewById(R.id.txt_currency_value);
            edt_currency_amt =  itemView.findViewById(R.id.edt_currency_amt);

        }
    }
}
