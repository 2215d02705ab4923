package com.zensaren.tabletordering.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.ProductAccessoryDtlListModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductModel;

import java.util.ArrayList;
import java.util.List;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Shows products and their accessory groups. Each group is a heading row with a two-column grid of
 * checkboxes, and toggling a checkbox recalculates the price.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {

    private Context context;


    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;

    public interface GetCartMstAPI {
        @POST("/api/FoodCourtOrderCart/GetCartMst")
        Call<String> postData(@Body RequestBody outletId);
    }

    public interface CartProductPOSTAPI {
        @POST("/api/FoodCourtOrderCart/CartProductPOST")
        Call<String> postData(@Body RequestBody body);
    }

    int maxX;
    ProductModel productModel;
    String strCurrencySymbol = "";
    JSONArray jsonArrPriceSpecComb;
    List<String> arryCombSpecificIds1;

    /**
     * Expects one String[] of at least three items. The third must be JSON text, and a parse
     * failure lands in the catch below. The dialog cannot be cancelled, so the screen is blocked
     * until onPostExecute dismisses it.
     */
    private class ClearNotificationCall extends AsyncTask<String[], String, String> {
        private ProgressDialog progressDialog;

        JSONParser jsonParser = new JSONParser();
        private String json;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            try {

                json = jsonParser.makeHttpRequest(params[0][0], params[0][1], new JSONObject(params[0][2]));
                if (json != null) {
                    Log.d("response delete note: ", json.toString());

                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Clear Notification", e.getLocalizedMessage(), getActivity());
                // doInBackground runs off the UI thread, so the alert has to be posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                                getResources().getString(R.string.internet_error_message), getActivity());
                    }
                });
            }

            // Null when the request throws a JSONException or returns nothing. onPostExecute then
            // skips parsing.
            return json;

        }

        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            try {
                // The literal text "null" is treated the same as no response.
                if (file_url != null && !file_url.equals("null")) {
                    JSONObject jsonObject = new JSONObject(file_url);
                    jsonObject = jsonObject.getJSONObject("commonEntitiesDTO");
                    // Any Status other than 1 counts as failure. Msg is used as a string resource
                    // name for the toast.
                    if (jsonObject.getInt("Status") != 1)
                        AlertDialogClass.showToast(getActivity(), ConstantClass.getStringResourceByName(getActivity(), jsonObject.getString("Msg")));
                }
            } catch (JSONException je) {
                je.printStackTrace();
                ErrorLog.getErrorLog(je.getMessage(), "Clear Notification", je.getLocalizedMessage(), getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialogClass.AlertDialogSingleButton("", getString(R.string.server_response_error_msg), getActivity());

                    }
                });
            }
        }

    }

    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

        private Context mContext;
        private CartMst cartMst;

        public RecyclerViewDataAdapter(Context context, CartMst cartMst) {
            this.mContext = context;
            this.cartMst = cartMst;
        }


        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topings_horizantal_list_item, null);
            ItemRowHolder mh = new ItemRowHolder(v);

            return mh;
        }

        @Override
        public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

            String miscName = productAccessoryListModelArrayList.get(i).getMiscName();
            String minimumValue = "";
            String maximumValue = "";
            String limitString = "";
            // Builds the opening of the bracketed limit label. Both limits zero means there is no
            // limit text. The check is per field, so a min of "0" with a max of "0.0" falls to the
            // next branch and shows only the max.
            if((productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0") && productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0"))
                    ||(productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0.0") && productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0.0"))){
                limitString = "[";
            }else if(productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0") || productAccessoryListModelArrayList.get(i).getMinimumValue().equals("0.0")){
                maximumValue = getResources().getString(R.string.str_max) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMaximumValue(), ".");
                limitString = "[" + maximumValue;
            }else {
                if(productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0") || productAccessoryListModelArrayList.get(i).getMaximumValue().equals("0.0")){
                    minimumValue = getResources().getString(R.string.str_min) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMinimumValue(), ".");
                    limitString = "[" + minimumValue;
                }else {
                    minimumValue = getResources().getString(R.string.str_min) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMinimumValue(), ".");
                    maximumValue = getResources().getString(R.string.str_max) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getMaximumValue(), ".");
                    limitString = "[" + minimumValue + " , " + maximumValue;
                }
            }
            // Free-type matching ignores case here. The listener further down compares "null" and
            // "N/A" exactly.
            String freeString = "";
            if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("all")) {
                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_all_free) + "]";
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_all_free) + "]";
                }

            } else if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("any")) {

                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_any) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_any) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                }

            } else if (productAccessoryListModelArrayList.get(i).getFreeType().toLowerCase().equals("first")) {
                if (limitString.equals("[")) {
                    freeString = "[" + getResources().getString(R.string.str_first) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                } else {
                    freeString = limitString + " , " + getResources().getString(R.string.str_first) + ConstantClass.getTextBefore(productAccessoryListModelArrayList.get(i).getFreeValue(), ".") + getResources().getString(R.string.str_free);
                }

            } else {
                // With no free rule, this only closes the bracket.
                freeString = limitString + "]";
            }
            ArrayList<ProductAccessoryDtlListModel> singleItem = productAccessoryListModelArrayList.get(i).getProductAccessoryCustomiseList();
            // "[]" means no limit and no free rule, so the heading shows the name alone.
            if (!freeString.equals("[]")) {
                miscName = miscName + " " + freeString;
            }
            itemRowHolder.txtToppingType.setText("" + miscName);

            // Every heading gets the same width, maxX.
            itemRowHolder.txtToppingType.setWidth(maxX);

            // A new inner adapter is made on each bind. It shares the group's item objects, so
            // selections are written straight into the model list.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleItem, cartMst);

            itemRowHolder.recyclerViewTopping.setHasFixedSize(true);
            // Accessories are laid out in two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            itemRowHolder.recyclerViewTopping.setLayoutManager(gridLayoutManager);
            itemRowHolder.recyclerViewTopping.setAdapter(itemListDataAdapter);

        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            return (productAccessoryListModelArrayList != null ? productAccessoryListModelArrayList.size() : 0);
        }

        public class ItemRowHolder extends RecyclerView.ViewHolder {

            TextView txtToppingType,txtToppingFreeType;
            RecyclerView recyclerViewTopping;

            public ItemRowHolder(View view) {
                super(view);
                txtToppingFreeType = (TextView) view.findViewById(R.id.txtViewToppingFreeType);
                txtToppingType = (TextView) view.findViewById(R.id.txtViewToppingType);
                recyclerViewTopping = (RecyclerView) view.findViewById(R.id.recycler_view_topping_item);

            }
        }
    }

    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

        private List<ProductAccessoryDtlListModel> itemsList;
        private Context mContext;
        private CartMst cartMst;
        private boolean isRefresh = false;

        public SectionListDataAdapter(Context context, List<ProductAccessoryDtlListModel> itemsList, CartMst cartMst) {
            this.itemsList = itemsList;
            this.mContext = context;
            this.cartMst = cartMst;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.topping_single_item, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);

            return mh;

        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
            // Suppresses the check listener while the checkbox state is being restored
            isRefresh = true;
            final ProductAccessoryDtlListModel singleItem = itemsList.get(i);

            // Price and quantity must be numeric text, or parseFloat throws. A zero price is
            // labelled free instead of showing an amount.
            if (Float.parseFloat(singleItem.getPrice()) == 0 || Float.parseFloat(singleItem.getPrice()) == 0.0) {

                holder.chbCustomise.setText(singleItem.getAccessoryName() + " - " + getResources().getString(R.string.free));
            } else {
                // The shown amount is quantity times unit price. For example, quantity "2" and
                // price "1.5" give 3.0 after the currency symbol.
                float originalPrice = Float.parseFloat(singleItem.getQuantity()) * Float.parseFloat(singleItem.getPrice());
                holder.chbCustomise.setText(singleItem.getAccessoryName() + " - " + strCurrencySymbol + originalPrice);
            }

            // A recycled holder still carries the listener from its previous bind, and that
            // listener captured an older position. setChecked fires it, and the guard stops it
            // from changing selection or price.
            holder.chbCustomise.setChecked(singleItem.isSelected());
            // Cleared before the new listener is attached, so later user taps are handled.
            isRefresh = false;
            holder.chbCustomise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isRefresh) {
                        // Uses the position captured at bind time. notifyDataSetChanged below
                        // rebinds every row, which refreshes that capture.
                        itemsList.get(i).setSelected(isChecked);

                        // Looks in every group that has a free rule for an accessory with the same
                        // name. Selecting one marked mandatory-chargeable shows a toast for each
                        // match found.
                        for (ProductAccessoryListModel productAccessoryListModel : productAccessoryListModelArrayList) {

                            if ((!productAccessoryListModel.getFreeType().equals("null") && !productAccessoryListModel.getFreeType().equals("N/A"))) {
                                for (ProductAccessoryDtlListModel productAccessoryDtlListModel : productAccessoryListModel.getProductAccessoryCustomiseList()) {

                                    if (productAccessoryDtlListModel.getAccessoryName().equals(itemsList.get(i).getAccessoryName())) {
                                        if (itemsList.get(i).isSelected() && itemsList.get(i).isMandetoryChargeble())
                                            L.showToast(context, "" + getResources().getString(R.string.product_is_not_free));
                                    }
                                }
                            }
                        }
                        // When a cart entry exists, the price is rebuilt from its base price.
                        // Otherwise it uses the product's own price, which must be numeric text.
                        if (cartMst != null) {
                            priceexists(Float.parseFloat(String.valueOf(cartMst.getBasePrice())), jsonArrPriceSpecComb, arryCombSpecificIds1);
                        } else {
                            priceexists(Float.parseFloat(productModel.getPrice()), jsonArrPriceSpecComb, arryCombSpecificIds1);
                        }
                        // Rebinds all rows. Each bind sets isRefresh again, so restoring the
                        // checkboxes does not re-enter this handler.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return (itemsList != null ? itemsList.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected CheckBox chbCustomise;

            public SingleItemRowHolder(View view) {
                super(view);

                this.chbCustomise = (CheckBox) view.findViewById(R.id.chbCustomise);

            }
        }

    }

}
