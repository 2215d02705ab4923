package com.zensaren.tabletordering.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.AlertDialogClass;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.JSONParser;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.DishTypeResponse.DishType;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductModel;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener,
        DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {
    RecyclerView rv_product, rv_dish_type;
    TabLayout tabsLayoutDishTypes;
    PopupWindow popupWindow;
    DishTypeAdapter dishTypeAdapter;
    ProductModel productModel;
    private TextView textViewViewAll;
    TextView tvMenuTitle;
    private Context context;
    private FloorPlanModel floorPlanModel;
    ImageButton imgBtnMinusOrderQuantity, imgBtnPlusOrderQuantity;
    private HomeActivity homeActivity;
    ArrayList<CartMst> cartListModelArrayList;
    PrefManager prefManager;
    private String FromView;
    String OrderTypeValue, randomID = "";
    ArrayList<OutletModel> arrayListOutlet;

    @SuppressLint("ClickableViewAccessibility")
    private void showDishTypePopUp(ArrayList<DishType> dishTypes) {
        popupWindow = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.dish_type_menu_list_view, null);
        rv_dish_type = customView.findViewById(R.id.rv_dish_type);
        RecyclerView.LayoutManager mLayoutManager_dishType = new GridLayoutManager(context, 3);
        rv_dish_type.setLayoutManager(mLayoutManager_dishType);
        dishTypeAdapter = new DishTypeAdapter(getActivity(), dishTypes, this);
        rv_dish_type.setAdapter(dishTypeAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(rv_product.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(customView);
        // Anchors below the View All label, aligned to its end edge and raised by 60 px, with the
        // popup as wide as the product list.
        popupWindow.showAsDropDown(textViewViewAll, 0, -60, Gravity.END);
        // Any touch on the popup content closes it, and returning true consumes the event so it
        // does not reach the views below.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
        // Dim the content behind the popup
        View container = popupWindow.getContentView().getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // The root view is the popup's own window only once it is shown, so this must follow
            // showAsDropDown; updating its layout params changes that popup window.
            WindowManager.LayoutParams pl = (WindowManager.LayoutParams) container.getLayoutParams();
            // Assignment replaces the window's existing flags with just FLAG_DIM_BEHIND.
            pl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Dim level runs from 0 (no dimming) to 1 (fully dark); 0.6 leaves the menu faintly
            // visible behind.
            pl.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, pl);
            }
        }
    }

    @Override
    public void onPopupDishTypeSelected(int dishTypeSelected) {
        popupWindow.dismiss();
        tabsLayoutDishTypes.selectTab(tabsLayoutDishTypes.getTabAt(dishTypeSelected));
    }

    @Override
    public void onOutletSelected(OutletModel outletSelected) {
        popupWindow.dismiss();
        // Rebuilds this screen for the chosen outlet, carrying over the order type, floor plan,
        // outlet list and entry view unchanged.
        homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue, outletSelected, floorPlanModel, arrayListOutlet, FromView), getResources().getString(R.string.outlets));
        HomeActivity.txtHeader.setText(outletSelected.getOutletName());
    }

    public void onEditSelected(int position, CartMst cartListModel) {
        GetProductSpecificationModifiersList(cartListModel);
    }

    public void onAddSelected(int position, CartMst cartListModel) {
        // Adding does nothing when entered from "emenu". The new quantity is read from this
        // fragment's list at the adapter position, so that list must stay in step with the rows
        // shown.
        if (!FromView.equals("emenu")) {
            changeProductQuantity(cartListModel, false, "QUANTITY", null, null, null, "M", cartListModelArrayList.get(position).getQuantity() + 1, position);
        }
    }

    /**
     * A quantity of 1 or less is never decremented to zero; it opens the delete confirmation
     * instead. The "emenu" check guards only the decrement, not the delete.
     */
    public void onRemoveSelected(int position, CartMst cartListModel) {
        int quantity = cartListModelArrayList.get(position).getQuantity();
        if (quantity > 1) {
            if (!FromView.equals("emenu")) {
                changeProductQuantity(cartListModel, false, "QUANTITY", null, null, null, "M", quantity - 1, position);
            }
        } else {
            openDialog(cartListModel, false, "CUSTOMIZE", null, null, null, "D", 0, position);
        }
    }

    public void onDeleteSelected(int position, CartMst cartListModel) {
        openDialog(cartListModel, false, "CUSTOMIZE", null, null, null, "D", 0, position);
    }

    /**
     * Modifier- or specification-based products always go through the customisation list, even if
     * already in the cart. Plain products are merged into the first cart row with the same
     * ProductID. Without an opening declaration ID nothing is added and a toast is shown.
     */
    @Override
    public void onAddSelected(int position, ProductModel productModel) {
        CartMst existCart = null;
        this.productModel = productModel;
        if (productModel.getIsModifierBased() || productModel.getIsSpecificationBased()) {
            if (!prefManager.getOpening_Declaration_ID().equals("")) {
                GetProductSpecificationModifiersList(productModel);
            } else {
                L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
            }
        } else {
            for (CartMst cartModel : cartListModelArrayList) {
                if (cartModel.getProductID().equals(productModel.getProductID())) {
                    existCart = cartModel;
                    break;
                }
            }
            if (!prefManager.getOpening_Declaration_ID().equals("")) {
                // From "emenu", plain products are silently not added.
                if (!FromView.equals("emenu")) {
                    if (existCart != null) {
                        changeProductQuantity(existCart, false, "QUANTITY", null, null, null, "M", existCart.getQuantity() + 1, position);
                    } else {
                        AddToCartData(position, productModel, false, "QUANTITY", null, "", "", "A");
                    }
                }
            } else {
                L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
            }
        }
    }

    @Override
    public void onInfoSelected(ProductModel productModel) {
        showProductDescriptionPopUp(productModel);
    }

    /**
     * Non-static inner adapter so row actions reach the fragment's cart handlers and randomID. Its
     * own list and PrefManager fields shadow the fragment's fields of the same name.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

        ArrayList<CartMst> cartListModelArrayList;
        Context context;
        PrefManager prefManager;

        public CartAdapter(Context context, ArrayList<CartMst> cartListModelArrayList) {
            this.context = context;
            this.cartListModelArrayList = cartListModelArrayList;
            prefManager = new PrefManager(context);
        }

        public class  ViewHolder extends RecyclerView.ViewHolder {
            private TextView textViewOutlet, textViewProduct, textViewCost,
                     textViewCustomisations, textViewQuantity;
            private ImageView imageViewVeg,imgVegan, imageViewEdit, imageViewDelete, imageViewRemove, imageViewAdd;
            private ImageButton ingradientAdd, ingradientCross;
            private EditText ingradientText;
            private TextView recycler_view_addi_remarks;

            public ViewHolder(View view) {
                super(view);

                textViewOutlet = view.findViewById(R.id.tvOutletName);
                imageViewVeg = view.findViewById(R.id.imgCartVegNon);
                imgVegan = view.findViewById(R.id.imgVegan);
                textViewProduct = view.findViewById(R.id.tvMenuTitle);

                textViewCost = view.findViewById(R.id.tvMenuPrice);
                textViewCustomisations = view.findViewById(R.id.tvCustomizedExtras);
                imageViewEdit = view.findViewById(R.id.imgEdit);
                imageViewDelete = view.findViewById(R.id.imgDelete);
                imageViewRemove = view.findViewById(R.id.imgBtnMinusOrderQuantity);
                imageViewAdd = view.findViewById(R.id.imgBtnPlusOrderQuantity);
                textViewQuantity = view.findViewById(R.id.tvCartOrderQuantity);

                ingradientText = view.findViewById(R.id.item_edtAddRemark);
                ingradientAdd = view.findViewById(R.id.item_imgBtnAddRemark);
                recycler_view_addi_remarks = view.findViewById(R.id.recycler_view_addi_remarks);
                ingradientCross = view.findViewById(R.id.item_imgBtnCrossRemark);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Row position is fixed at bind time and captured by every click listener below.
            final CartMst cartMst = cartListModelArrayList.get(position);

            holder.textViewOutlet.setText(cartMst.getOutletName());

            List addOnMstList = cartMst.getAddOnDtlsList();
            ArrayList addOnDtlsList = (ArrayList) addOnMstList;
            Log.e("Tag", "Add On Detail List Size  =" + new Gson().toJson(addOnDtlsList));
            Log.e("Tag", "Add On Detail List Value  =" + new Gson().toJson(addOnDtlsList));

            // The edit icon shows whenever either flag is set. With both set, the two texts are
            // joined by <br/> and rendered as HTML so they appear on separate lines.
            if (cartMst.isModifier() && cartMst.isSpecificationBased()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(Html.fromHtml(cartMst.getModifiers() + "<br/>" + cartMst.getSpecificationSearch()));
            } else if (cartMst.isModifier()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(cartMst.getModifiers());
            } else if (cartMst.isSpecificationBased()) {
                holder.imageViewEdit.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setVisibility(View.VISIBLE);
                holder.textViewCustomisations.setText(cartMst.getSpecificationSearch());
            } else {
                holder.textViewCustomisations.setVisibility(View.GONE);
                holder.imageViewEdit.setVisibility(View.GONE);
            }

            if (cartMst.isNonVeg()) {
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.nonveg_icon));
            } else {
                holder.imageViewVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_icon));
            }
            // A vegan item shows only the vegan icon, hiding the veg/non-veg icon set just above.
            if (cartMst.isVegan()){
                holder.imageViewVeg.setVisibility(View.GONE);
                holder.imgVegan.setVisibility(View.VISIBLE);
            }else {
                holder.imageViewVeg.setVisibility(View.VISIBLE);
                holder.imgVegan.setVisibility(View.GONE);
            }

            holder.textViewProduct.setText(cartMst.getProductName());
            holder.textViewCost.setText(cartMst.getCurrencySymbol() + " " + cartMst.getFinalRowTotal());
            holder.textViewQuantity.setText(String.valueOf(cartMst.getQuantity()));

            String SaveProduct = cartMst.getCustomerInstructionProductwise();
            // A null or empty instruction hides both the remark text and its clear button, and
            // blanks the text so a recycled row shows no stale remark.
            if (!TextUtils.isEmpty(SaveProduct)) {
                holder.recycler_view_addi_remarks.setVisibility(View.VISIBLE);
                holder.ingradientCross.setVisibility(View.VISIBLE);
                holder.recycler_view_addi_remarks.setText(SaveProduct);

            } else {
                holder.recycler_view_addi_remarks.setVisibility(View.GONE);
                holder.ingradientCross.setVisibility(View.GONE);
                holder.recycler_view_addi_remarks.setText("");
            }

            holder.imageViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditSelected(position, cartMst);
                }
            });
            holder.imageViewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddSelected(position, cartMst);
                }
            });
            holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoveSelected(position, cartMst);
                }
            });
            holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteSelected(position, cartMst);
                }
            });

            // Clears the product-wise instruction of this cart row
            holder.ingradientCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("CartID", cartMst.getCartID());
                        jsonObject.put("InstructionType", "PRODUCTWISE");
                        jsonObject.put("ApplicationRegistrationID", randomID);
                        // Posting an empty instruction clears the stored one.
                        jsonObject.put("CustomerInstructionProductwise", "");

                        jsonObject.put("BaseObject", ConstantClass.getBaseObject(
                                prefManager.getCreatedByCompanyID(),
                                prefManager.getCreatedByFrontID(),
                                prefManager.getCreatedByBranchID(),
                                prefManager.getCreatedByOutletID(),
                                prefManager.getCreatedByPOSID(),
                                ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                                "M"));

                        Log.e("Order Summary", "save product : " + jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Arguments are packed as {url, method, body}; doInBackground reads them by
                    // those indexes.
                    new  Add_DineInComment().execute(new String[][]{new String[]{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/CartInstructionPost", ConstantClass.POST, jsonObject.toString()}});

                }
            });

            holder.ingradientAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String Specification = holder.ingradientText.getText().toString();
                    // An empty remark sends no request and only shows a toast.
                    if (!Specification.equals("")) {

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("CartID", cartMst.getCartID());
                            jsonObject.put("InstructionType", "PRODUCTWISE");
                            jsonObject.put("ApplicationRegistrationID", randomID);
                            // The instruction is sent with a leading "#".
                            jsonObject.put("CustomerInstructionProductwise", "#" + Specification);

                            jsonObject.put("BaseObject", ConstantClass.getBaseObject(
                                    prefManager.getCreatedByCompanyID(),
                                    prefManager.getCreatedByFrontID(),
                                    prefManager.getCreatedByBranchID(),
                                    prefManager.getCreatedByOutletID(),
                                    prefManager.getCreatedByPOSID(),
                                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                                    "M"));

                            Log.e("Order Summary", "save product : " + jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new  Add_DineInComment().execute(new String[][]{new String[]{prefManager.getDomainUrl() + "/api/FoodCourtOrderCart/CartInstructionPost", ConstantClass.POST, jsonObject.toString()}});

                    } else {
                        AlertDialogClass.showToast(context, context.getResources().getString(R.string.add_remark));
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return cartListModelArrayList.size();
        }

        /**
         * Posts a cart instruction behind a non-cancelable progress dialog, then reloads the cart
         * from the server.
         */
        private class Add_DineInComment extends AsyncTask<String[], String, String> {

            JSONParser jsonParser = new JSONParser();
            private ProgressDialog pDialog;
            String json;

            @Override
            protected void onPreExecute() {
                pDialog = new ProgressDialog(context);
                pDialog.setMessage(getResources().getString(R.string.loading));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected String doInBackground(String[]... args) {

                try {
                    Log.d("request", "starting");
                    // The body arrives as a string and is parsed back into a JSONObject for the
                    // request helper.
                    JSONObject jObject = new JSONObject(args[0][2]);
                    json = jsonParser.makeHttpRequest(args[0][0], args[0][1], jObject);

                    if (json != null) {
                        Log.d("JSON result", json.toString());
                        return json;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Add Remark", e.getLocalizedMessage(), getActivity());
                    L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
                }

                // Null when the request threw or returned nothing.
                return json;
            }

            @Override
            protected void onPostExecute(String json) {
                try {
                    // Errors while dismissing are ignored, so the response is still handled, and
                    // the dialog reference is cleared either way.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (final Exception e) {
                } finally {
                    pDialog = null;
                }

                try {
                    JSONObject jsonObject;
                    // A null result throws here and is caught below, showing the server error
                    // alert. The literal string "null" is skipped with no message.
                    if (!json.equals("null")) {
                        Log.e("json : ", "" + "jsaon : " + json);
                        try {

                            jsonObject = new JSONObject(json);
                            Log.e("json4 : ", "" + "jsaon arry : " + jsonObject);

                            // Status "1" means success. Any other status shows the server message,
                            // looked up as a string resource name, and the cart is still reloaded
                            // so the rows match the server.
                            if (jsonObject.getString("statuscode").equals("1")) {
                                CallCartAPI();
                            } else {
                                AlertDialogClass.AlertDialogSingleButton("", ConstantClass.getStringResourceByName(context, jsonObject.getString("message")), context);
                                CallCartAPI();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            ErrorLog.getErrorLog(e1.getMessage(), "Add Remark", e1.getLocalizedMessage(), getActivity());
                            AlertDialogClass.AlertDialogSingleButton("", context.getResources().getString(R.string.server_response_error_msg), context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Add Remark", e.getLocalizedMessage(), getActivity());
                    AlertDialogClass.AlertDialogSingleButton("", context.getResources().getString(R.string.server_response_error_msg), context);
                }
            }

        }
    }

}
