package com.zensaren.tabletordering.fragments;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.ProductAccessoryDtlListModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductModel;
import com.zensaren.tabletordering.model.ProductSpecificationDtlListModel;
import com.zensaren.tabletordering.model.ProductSpecificationListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener,
        DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {

    TextView tvMenuTitle;

    /**
     * Used to size the popup.
     */
    int maxX, maxY;

    LinearLayout viewShow;

    PopupWindow popupWindow;
    ImageView imgClose;

    JSONArray jsonArrPriceSpecComb;

    TextView tvCustmPrice;
    TextView tvCurrencySymbol;

    ImageButton imgBtnMinusOrderQuantity, imgBtnPlusOrderQuantity;

    TextView txtOrderQuantity;

    PrefManager prefManager;

    private String FromView;

    RecyclerView recycler_view_toppings_mainList;
    RecyclerView recycler_view_moddifires_mainList;

    RecyclerViewDataAdapter recyclerViewDataAdapter;

    /**
     * Holds "SpecificationID-SpecificationDtlID" keys, compared against at parse time.
     */
    List<String> arryCombSpecificIds;
    /**
     * Holds the SpecificationDtlID of each selected option, passed to priceexists.
     */
    List<String> arryCombSpecificIds1;

    String strCurrencySymbol = "";

    String strPrice = "0";

    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;
    private ArrayList<ProductSpecificationListModel> productSpecificationListModelArrayList;

    /**
     * Builds and shows the customization popup for one product, then fills the accessory and
     * specification lists from the response in jsonObject. The click listeners are attached before
     * the lists are parsed. They only read the lists when clicked, and by then the try block below
     * has assigned them.
     */
    private void ShowSpecificationModifiersPopUp(final JSONObject jsonObject, final ProductModel sPrdctNm) {
        strCurrencySymbol = sPrdctNm.getCurrencySymbol();

        popupWindow = new PopupWindow(getActivity());


        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.modifire_specification_view, null);

        LinearLayout liAddToCart = (LinearLayout) layout.findViewById(R.id.liAddToCart);
        TableRow tabBottom = (TableRow) layout.findViewById(R.id.tabBottom);

        recycler_view_toppings_mainList = (RecyclerView) layout.findViewById(R.id.recycler_view_toppings_mainList);
        recycler_view_moddifires_mainList = (RecyclerView) layout.findViewById(R.id.recycler_view_moddifires_mainList);

        txtOrderQuantity = (TextView) layout.findViewById(R.id.txtOrderQuantity);

        tvCustmPrice = (TextView) layout.findViewById(R.id.tvCustmPrice);
        tvCurrencySymbol = (TextView) layout.findViewById(R.id.tvCurrencySymbol);

        tvCurrencySymbol.setText(strCurrencySymbol);
        tvMenuTitle = (TextView) layout.findViewById(R.id.tvMenuTitle);
        imgClose = (ImageView) layout.findViewById(R.id.imgClose);

        imgBtnMinusOrderQuantity = (ImageButton) layout.findViewById(R.id.imgBtnMinusOrderQuantity);
        imgBtnPlusOrderQuantity = (ImageButton) layout.findViewById(R.id.imgBtnPlusOrderQuantity);

        tvMenuTitle.setText("" + sPrdctNm.getProductName());

        recycler_view_toppings_mainList.setHasFixedSize(true);
        recycler_view_toppings_mainList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recycler_view_moddifires_mainList.setHasFixedSize(true);
        recycler_view_moddifires_mainList.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        popupWindow.setFocusable(true);
        // The popup takes half of maxX and maxY / 1.2. For example, maxX 1920 and maxY 1200 give
        // 960 × 1000.
        popupWindow.setWidth(maxX / 2);
        popupWindow.setHeight((int) (maxY / 1.2));

        // A fully transparent background lets the layout's own shape show and is needed for
        // setElevation to draw.
        Drawable d = new ColorDrawable(0x00000000);

        popupWindow.setBackgroundDrawable(d);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        tvCustmPrice.setText(String.valueOf(sPrdctNm.getPrice()));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Make Dialog non cancellable
                return true;
            }
        });


        // Dim the window behind the popup
        final View container = popupWindow.getContentView().getRootView();
        // The cast to WindowManager.LayoutParams depends on the popup already being shown, so this
        // block must stay after showAtLocation.
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // This assignment replaces all existing window flags with FLAG_DIM_BEHIND.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        // Only "home", "notify" and "emenu" change the bottom bar. Any other value keeps the
        // visibility set in the layout.
        if (FromView.equals("home") || FromView.equals("notify")) {
            tabBottom.setVisibility(View.VISIBLE);

        } else if (FromView.equals("emenu")) {
            tabBottom.setVisibility(View.GONE);
        }

        imgBtnMinusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below 1. The text must hold an integer, or parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(txtOrderQuantity.getText().toString()) > 1) {
                    int count = Integer.parseInt(txtOrderQuantity.getText().toString());
                    count = count - 1;
                    txtOrderQuantity.setText(String.valueOf(count));
                    // Re-runs the price lookup with the base price and the currently selected
                    // detail IDs after the quantity changes.
                    priceexists(Float.parseFloat(sPrdctNm.getPrice()), jsonArrPriceSpecComb, arryCombSpecificIds1);
                }
            }
        });

        imgBtnPlusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(txtOrderQuantity.getText().toString()) + 1;
                txtOrderQuantity.setText(String.valueOf(count));
                priceexists(Float.parseFloat(sPrdctNm.getPrice()), jsonArrPriceSpecComb, arryCombSpecificIds1);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        liAddToCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                L.l("________________ productSpecificationListModelArrayList" + productSpecificationListModelArrayList.size());

                boolean isValidationSucc = true;
                StringBuilder strMinmaxMsg = new StringBuilder();

                JSONArray jsonArrproductAccessoryLst = new JSONArray();
                for (int j = 0; j < productAccessoryListModelArrayList.size(); j++) {

                    String strMinMsxMsg = "";

                    List<ProductAccessoryDtlListModel> productAccesoorylst = new ArrayList<>();

                    productAccesoorylst = productAccessoryListModelArrayList.get(j).getProductAccessoryCustomiseList();

                    // For "any" (case-insensitive), selected items are sorted by quantity × price,
                    // cheapest first, so the free allowance goes to the cheapest picks. For
                    // example, A (1 × 50 = 50) and B (2 × 10 = 20) order as B, A. For "first", the
                    // list order is kept. A non-numeric quantity or price throws
                    // NumberFormatException.
                    if (productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("any")) {
                        Collections.sort(productAccesoorylst, new Comparator<ProductAccessoryDtlListModel>() {
                            @Override
                            public int compare(ProductAccessoryDtlListModel lhs, ProductAccessoryDtlListModel rhs) {
                                float lft = (Float.parseFloat(lhs.getQuantity()) * Float.parseFloat(lhs.getPrice())), rgt = (Float.parseFloat(rhs.getQuantity()) * Float.parseFloat(rhs.getPrice()));
                                return Float.compare(lft, rgt);
                            }
                        });
                    }
                    // iCnt counts every selected item in the group for the min/max check. iCount
                    // counts only non-mandatory picks in "any"/"first" groups and is measured
                    // against FreeValue.
                    int iCnt = 0, iCount = 0;
                    for (int t = 0; t < productAccesoorylst.size(); t++) {
                        if (productAccesoorylst.get(t).isSelected()) {
                            iCnt++;

                            try {
                                JSONObject jsonObjSelectedItems = new JSONObject();
                                jsonObjSelectedItems.put("ComponentID", productAccesoorylst.get(t).getComponentID());
                                jsonObjSelectedItems.put("CategoryID", productAccesoorylst.get(t).getCategoryID());
                                jsonObjSelectedItems.put("PriceListID", productAccesoorylst.get(t).getPriceListID());
                                jsonObjSelectedItems.put("Quantity", productAccesoorylst.get(t).getQuantity());
                                jsonObjSelectedItems.put("UnitID", productAccesoorylst.get(t).getUnitID());
                                // Mandatory chargeable items are never free and do not use up the
                                // free allowance.
                                if (productAccesoorylst.get(t).isMandetoryChargeble()) {
                                    jsonObjSelectedItems.put("IsFree", false);
                                } else {
                                    if (productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("any") || productAccessoryListModelArrayList.get(j).getFreeType().toLowerCase().equals("first")) {
                                        iCount++;
                                        boolean isFreeValue = true;
                                        // With FreeValue "2", the first two counted picks are
                                        // free. The third gives 2 < 3, so it is charged.
                                        if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getFreeValue()) < Float.parseFloat("" + iCount)) {
                                            isFreeValue = false;
                                        }
                                        jsonObjSelectedItems.put("IsFree", isFreeValue);
                                    } else {
                                        // Any other FreeType makes every non-mandatory selection
                                        // free.
                                        jsonObjSelectedItems.put("IsFree", true);
                                    }
                                }
                                jsonObjSelectedItems.put("Rate", productAccesoorylst.get(t).getPrice());

                                jsonArrproductAccessoryLst.put(jsonObjSelectedItems);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d("TAG", "onClick: selected selectedCount: " + iCnt);

                    // A group whose minimum and maximum are both 0 has no limit. Maximum 0 checks
                    // only the minimum, minimum 0 checks only the maximum, and both non-zero
                    // checks the range.
                    if (!(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) == 0 && Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) == 0)) {
                        if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) == 0 && iCnt < Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) {
                            // Math.round shows a minimum such as "2.0" as 2.
                            strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) + getResources().getString(R.string.modifier);
                            isValidationSucc = false;
                        } else if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) == 0 && iCnt > Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue())) {
                            strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            isValidationSucc = false;
                        } else if (Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue()) != 0 && Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue()) != 0) {
                            if (Float.parseFloat(String.valueOf(iCnt)) < Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(j).getMinimumValue())) + getResources().getString(R.string.modifier);
                                isValidationSucc = false;
                            } else if (Float.parseFloat(String.valueOf(iCnt)) > Float.parseFloat(productAccessoryListModelArrayList.get(j).getMaximumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(j).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                                isValidationSucc = false;
                            }
                        }
                    }
                    L.l("_______________strMinMsxMsg:" + strMinMsxMsg);

                    if (strMinmaxMsg.length() > 0)
                        strMinmaxMsg.append("\n");
                    strMinmaxMsg.append(strMinMsxMsg);
                }

                // The alert only informs the user. Adding to the cart is separately held back by
                // isValidationSucc.
                if (strMinmaxMsg.length() > 0) {
                    L.AlertDialogSingleButton("", "" + strMinmaxMsg.toString(),
                            getActivity());
                }

                String strSearchSpecification = "";
                String strSpecificationId = "";

                // Builds the "SpecificationID-SpecificationDtlID" key and the matching
                // "MiscName-Value" label. Selections in every group except the last one end with
                // "|". For example, Size (S1/D1, Large) and Crust (S2/D5, Thin) give "S1-D1|S2-D5"
                // and "Size-Large|Crust-Thin".
                for (int m = 0; m < productSpecificationListModelArrayList.size(); m++) {

                    List<ProductSpecificationDtlListModel> specificationList = new ArrayList<>();

                    specificationList = productSpecificationListModelArrayList.get(m).getToppingsSingleItemList();

                    for (int k = 0; k < specificationList.size(); k++) {
                        if (specificationList.get(k).isSelected()) {
                            if (strSpecificationId.equals("") && m < productSpecificationListModelArrayList.size() - 1) {
                                Log.e("Tag", "Code In If =Yes");
                                strSpecificationId = productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                        specificationList.get(k).getSpecificationDtlID() + "|";
                                strSearchSpecification = productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                        specificationList.get(k).getValue() + "|";
                            } else {
                                Log.e("Tag", "Code In Else 1=Yes");
                                if (m < productSpecificationListModelArrayList.size() - 1) {
                                    strSpecificationId = strSpecificationId + productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                            specificationList.get(k).getSpecificationDtlID() + "|";


                                    strSearchSpecification = strSearchSpecification + productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                            specificationList.get(k).getValue() + "|";
                                } else {
                                    Log.e("Tag", "Code In Else 2=Yes");
                                    strSpecificationId = strSpecificationId + productSpecificationListModelArrayList.get(m).getSpecificationID() + "-" +
                                            specificationList.get(k).getSpecificationDtlID();


                                    strSearchSpecification = strSearchSpecification + productSpecificationListModelArrayList.get(m).getMiscName() + "-" +
                                            specificationList.get(k).getValue();
                                    Log.e("Tag", "Specification Id =" + strSpecificationId);
                                    Log.e("Tag", "Specification Search =" + strSearchSpecification);
                                }
                            }

                        }
                    }

                }

                // The item is added only when every group passed, an opening declaration exists,
                // and the popup was not opened from "emenu". From "emenu", the click does nothing
                // here.
                if (isValidationSucc) {

                    if (!prefManager.getOpening_Declaration_ID().equals("")) {
                        if (!FromView.equals("emenu")) {
                            String strSpecificationID = strSpecificationId;
                            String strSpecificationNames = strSearchSpecification;
                            AddToCartData(0, sPrdctNm, true, "CUSTOMIZE",
                                    jsonArrproductAccessoryLst, strSpecificationID,
                                    strSpecificationNames, "A");


                        }
                    } else {
                        L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
                    }

                }


            }
        });

        try {
            // The lists are recreated on every call so selections from a previously opened product
            // do not carry over.
            productAccessoryListModelArrayList = new ArrayList<>();

            productSpecificationListModelArrayList = new ArrayList<>();

            // Only statuscode "1" fills the lists. Otherwise the popup stays open with empty
            // lists.
            if (jsonObject.getString("statuscode").equals("1")) {

                JSONObject jsonObjResponse = jsonObject.getJSONObject("data");

                JSONArray jsonArrProductAccessoryList = new JSONArray();

                // isNull is true both for a missing key and for a JSON null. Either way, the empty
                // array stands.
                if (!jsonObjResponse.isNull("ProductAccessoryList")) {
                    jsonArrProductAccessoryList = jsonObjResponse.getJSONArray("ProductAccessoryList");
                }


                jsonArrPriceSpecComb = new JSONArray();
                arryCombSpecificIds = new ArrayList<>();
                arryCombSpecificIds1 = new ArrayList<>();
                if (!jsonObjResponse.isNull("ProductSpecificationCombinationList")) {
                    jsonArrPriceSpecComb = jsonObjResponse.getJSONArray("ProductSpecificationCombinationList");
                }

                tvCustmPrice.setText("" + sPrdctNm.getPrice());
                strPrice = "" + sPrdctNm.getPrice();
                for (int k = 0; k < jsonArrProductAccessoryList.length(); k++) {
                    JSONObject jsonObjAccessoryList = jsonArrProductAccessoryList.getJSONObject(k);

                    ProductAccessoryListModel productAddonsListModel = new ProductAccessoryListModel();

                    productAddonsListModel.setMaximumValue(jsonObjAccessoryList.getString("MaximumValue"));
                    productAddonsListModel.setMinimumValue(jsonObjAccessoryList.getString("MinimumValue"));
                    productAddonsListModel.setFreeValue(jsonObjAccessoryList.getString("FreeValue"));
                    productAddonsListModel.setFreeType(jsonObjAccessoryList.getString("FreeType"));
                    productAddonsListModel.setProductAccessoryType(jsonObjAccessoryList.getString("ProductAccessoryType"));
                    productAddonsListModel.setMiscName(jsonObjAccessoryList.getString("MiscName"));

                    // Unlike the top-level lists, this detail array is required. If it is missing,
                    // getJSONArray throws and parsing stops in the catch below, leaving only the
                    // groups read so far.
                    JSONArray jsonArrProductAccessiryDtlList = jsonObjAccessoryList.getJSONArray("ProductAccessoryDtlList");
                    ArrayList<ProductAccessoryDtlListModel> productAccessoriesArrayListDtl = new ArrayList<>();
                    for (int u = 0; u < jsonArrProductAccessiryDtlList.length(); u++) {
                        JSONObject jsonObjAddnsListInner = jsonArrProductAccessiryDtlList.getJSONObject(u);
                        ProductAccessoryDtlListModel productAccessoryDtlListModel = new ProductAccessoryDtlListModel();
                        productAccessoryDtlListModel.setQuantity(jsonObjAddnsListInner.getString("Quantity"));
                        productAccessoryDtlListModel.setUnitID(jsonObjAddnsListInner.getString("UnitID"));
                        // Boolean.parseBoolean is true only for "true" in any case. Any other text
                        // means not mandatory.
                        productAccessoryDtlListModel.setMandetoryChargeble(Boolean.parseBoolean(jsonObjAddnsListInner.getString("IsMandatoryChargeable")));
                        productAccessoryDtlListModel.setPrice(jsonObjAddnsListInner.getString("Price"));
                        productAccessoryDtlListModel.setImagePath(jsonObjAddnsListInner.getString("ImagePath"));
                        productAccessoryDtlListModel.setPriceListID(jsonObjAddnsListInner.getString("PriceListID"));
                        productAccessoryDtlListModel.setCategoryID(jsonObjAddnsListInner.getString("CategoryID"));
                        productAccessoryDtlListModel.setAccessoryName(jsonObjAddnsListInner.getString("AccessoryName"));
                        productAccessoryDtlListModel.setComponentID(jsonObjAddnsListInner.getString("ComponentID"));

                        productAccessoriesArrayListDtl.add(productAccessoryDtlListModel);

                    }
                    productAddonsListModel.setProductAccessoryCustomiseList(productAccessoriesArrayListDtl);
                    productAccessoryListModelArrayList.add(productAddonsListModel);

                }

                // toppings

                recyclerViewDataAdapter = new RecyclerViewDataAdapter(getActivity(), null);
                recycler_view_toppings_mainList.setAdapter(recyclerViewDataAdapter);


                JSONArray jsonArrProductSpecificationList = new JSONArray();

                if (!jsonObjResponse.isNull("ProductSpecificationList")) {
                    jsonArrProductSpecificationList = jsonObjResponse.getJSONArray("ProductSpecificationList");
                }

                for (int n = 0; n < jsonArrProductSpecificationList.length(); n++) {
                    JSONObject jsonObjSpecificationObj = jsonArrProductSpecificationList.getJSONObject(n);
                    ProductSpecificationListModel productSpecificationListModel = new ProductSpecificationListModel();
                    productSpecificationListModel.setMiscName(jsonObjSpecificationObj.getString("MiscName"));
                    productSpecificationListModel.setMiscID(jsonObjSpecificationObj.getString("MiscID"));
                    productSpecificationListModel.setSpecificationID(jsonObjSpecificationObj.getString("SpecificationID"));
                    productSpecificationListModel.setValue(jsonObjSpecificationObj.getString("Value"));
                    productSpecificationListModel.setSpecificationDtlID(jsonObjSpecificationObj.getString("SpecificationDtlID"));

                    JSONArray jsonArrProductSpecificationDtlDEs = jsonObjSpecificationObj.getJSONArray("ProductSpecificationDtlDEs");
                    ArrayList<ProductSpecificationDtlListModel> productSpecificationsArrayListDtl = new ArrayList<>();

                    for (int o = 0; o < jsonArrProductSpecificationDtlDEs.length(); o++) {
                        JSONObject jsonObjInnerSpecificationObj = jsonArrProductSpecificationDtlDEs.getJSONObject(o);
                        ProductSpecificationDtlListModel productSpecificationDtlListModel = new ProductSpecificationDtlListModel();
                        productSpecificationDtlListModel.setValue(jsonObjInnerSpecificationObj.getString("Value"));
                        productSpecificationDtlListModel.setSpecificationDtlID(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                        productSpecificationDtlListModel.setSpecificationID(jsonObjInnerSpecificationObj.getString("SpecificationID"));

                        // When arryCombSpecificIds has entries, an option is preselected only if
                        // its "SpecificationID-SpecificationDtlID" key is in that list. Otherwise,
                        // the first option of each specification is preselected.
                        if (arryCombSpecificIds.size() > 0) {
                            for (String obj : arryCombSpecificIds) {
                                if (obj.equals(jsonObjSpecificationObj.getString("SpecificationID") + "-" + jsonObjInnerSpecificationObj.getString("SpecificationDtlID"))) {
                                    // arryCombSpecificIds1 collects the detail IDs of the
                                    // preselected options for the price lookup.
                                    arryCombSpecificIds1.add(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                                    productSpecificationDtlListModel.setSelected(true);
                                    break;
                                } else {
                                    productSpecificationDtlListModel.setSelected(false);
                                }
                            }
                        } else {
                            if (o == 0) {
                                arryCombSpecificIds1.add(jsonObjInnerSpecificationObj.getString("SpecificationDtlID"));
                            }
                            productSpecificationDtlListModel.setSelected(o == 0);
                        }

                        productSpecificationsArrayListDtl.add(productSpecificationDtlListModel);
                    }
                    productSpecificationListModel.setToppingsSingleItemList(productSpecificationsArrayListDtl);
                    productSpecificationListModelArrayList.add(productSpecificationListModel);
                }

                // This must run after the loop so that arryCombSpecificIds1 already holds the
                // preselected detail IDs.
                priceexists(Float.parseFloat(sPrdctNm.getPrice()), jsonArrPriceSpecComb, arryCombSpecificIds1);

                // The adapter receives the base product price as a float.
                RecyclerViewDataSpeciAdapter recyclerViewDataSpeciAdapter = new RecyclerViewDataSpeciAdapter(getActivity(), Float.parseFloat(sPrdctNm.getPrice()));
                recycler_view_moddifires_mainList.setAdapter(recyclerViewDataSpeciAdapter);
                recyclerViewDataSpeciAdapter.notifyDataSetChanged();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorLog.getErrorLog(e.getMessage(), "Specification", e.getLocalizedMessage(), getActivity());
        }
    }

}
