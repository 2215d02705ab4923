package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.zensaren.tabletordering.model.CartResponse.AddOnDtlsList;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.ProductAccessoryDtlListModel;
import com.zensaren.tabletordering.model.ProductAccessoryListModel;
import com.zensaren.tabletordering.model.ProductSpecificationDtlListModel;
import com.zensaren.tabletordering.model.ProductSpecificationListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener, DishTypeAdapter.DishTypeAdapterListener, OutletSelectionAdapter.OutletSelectionAdapterListener {

    private ArrayList<ProductAccessoryListModel> productAccessoryListModelArrayList;
    private ArrayList<ProductSpecificationListModel> productSpecificationListModelArrayList;

    RecyclerView recycler_view_toppings_mainList, recycler_view_moddifires_mainList;
    RecyclerViewDataAdapter recyclerViewDataAdapter;
    PopupWindow popupWindow;
    LinearLayout viewShow;
    TextView tvMenuTitle, tvCurrencySymbol, tvCustmPrice, txtOrderQuantity;
    ImageButton imgBtnMinusOrderQuantity, imgBtnPlusOrderQuantity;
    ImageView imgClose;
    String strCurrencySymbol="",strPrice="0";

    int maxY, maxX;
    JSONArray jsonArrPriceSpecComb;
    List<String> arryCombSpecificIds,arryCombSpecificIds1;

    private String FromView;

    /**
     * Opens a centred popup for editing one cart line's specifications, add-ons and quantity.
     * jsonObject is a server reply: its lists are read only when "statuscode" is "1", otherwise
     * the popup opens with no groups to choose from.
     */
    private void ShowSpecificationModifiersPopUp(JSONObject jsonObject, final CartMst cartResponse)
    {

        strCurrencySymbol = cartResponse.getCurrencySymbol();

        LayoutInflater inflater;

        popupWindow     =   new PopupWindow(getActivity());

        inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout=inflater.inflate(R.layout.modifire_specification_view,null);


        LinearLayout liAddToCart = layout.findViewById(R.id.liAddToCart);
        TableRow tabBottom = layout.findViewById(R.id.tabBottom);
        recycler_view_toppings_mainList = layout.findViewById(R.id.recycler_view_toppings_mainList);
        recycler_view_moddifires_mainList = layout.findViewById(R.id.recycler_view_moddifires_mainList);
        txtOrderQuantity = layout.findViewById(R.id.txtOrderQuantity);
        tvCustmPrice = layout.findViewById(R.id.tvCustmPrice);
        tvCurrencySymbol = layout.findViewById(R.id.tvCurrencySymbol);
        tvCurrencySymbol.setText(strCurrencySymbol);
        tvMenuTitle = layout.findViewById(R.id.tvMenuTitle);
        imgClose = layout.findViewById(R.id.imgClose);

        imgBtnMinusOrderQuantity = layout.findViewById(R.id.imgBtnMinusOrderQuantity);
        imgBtnPlusOrderQuantity = layout.findViewById(R.id.imgBtnPlusOrderQuantity);
        tvMenuTitle.setText(cartResponse.getProductName()+"");

        recycler_view_toppings_mainList.setHasFixedSize(true);
        recycler_view_toppings_mainList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        recycler_view_moddifires_mainList.setHasFixedSize(true);
        recycler_view_moddifires_mainList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        popupWindow.setFocusable(true);
        // The popup is half the screen width and about 83% of its height; with maxY 1200 the
        // height is (int)(1200 / 1.2) = 1000.
        popupWindow.setWidth(maxX/2);
        popupWindow.setHeight((int) (maxY / 1.2));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(layout);
        // Elevation is for showing shadow
        popupWindow.setElevation(50.0f);

        // Focusable but not outside-touchable, so only the close button and the content touch
        // listener below dismiss it.
        popupWindow.setOutsideTouchable(false);

        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        // Close the popup when a touch reaches its content view
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });

        // Only charged add-ons are summed. Free ones are already outside the line's rate.
        double dbTotalAddRate=0.0;
        for(AddOnDtlsList dtlList:cartResponse.getAddOnDtlsList())
        {
            if(!dtlList.getFree())
            dbTotalAddRate=dbTotalAddRate+dtlList.getRate();
        }
        // Base price is the line rate minus charged add-ons. Rate 12.5 with add-ons 2.0 (charged)
        // and 1.5 (free) gives 12.5 - 2.0 = 10.5.
        cartResponse.setBasePrice(cartResponse.getRate()-dbTotalAddRate);
        // Base plus charged add-ons gives the rate back, so this is rate × quantity. (10.5 + 2.0)
        // × 3 = 37.5.
        Double finalRowTotal=(cartResponse.getBasePrice()+dbTotalAddRate)*cartResponse.getQuantity();

        txtOrderQuantity.setText(String.format("%d",cartResponse.getQuantity()));
        tvCustmPrice.setText(String.valueOf(finalRowTotal));

        //dim the underlying content (gray out slightly)
        View container = popupWindow.getContentView().getRootView();
        if(container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams)container.getLayoutParams();
            // Assigning the field replaces every flag the popup window already had, leaving only
            // FLAG_DIM_BEHIND.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }

        // Any FromView value other than these three leaves the bottom row as the layout defines
        // it.
        if(FromView.equals("home") || FromView.equals("notify"))
        {
            tabBottom.setVisibility(View.VISIBLE);
        }
        else if (FromView.equals("emenu"))
        {
            tabBottom.setVisibility(View.GONE);
        }

        imgBtnMinusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Quantity never drops below 1. The plus button below has no upper limit.
                if(Integer.parseInt(txtOrderQuantity.getText().toString()) > 1) {
                    int orderQt = Integer.parseInt(txtOrderQuantity.getText().toString()) - 1;
                    txtOrderQuantity.setText(String.valueOf(orderQt));
                    // After each quantity change, the base price, the combination list and the
                    // selected detail ids are passed to priceexists.
                    priceexists(Float.parseFloat(String.valueOf(cartResponse.getBasePrice())), jsonArrPriceSpecComb, arryCombSpecificIds1);

                }
            }
        });

        imgBtnPlusOrderQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                int orderQt=Integer.parseInt(txtOrderQuantity.getText().toString())+1;
                txtOrderQuantity.setText(String.valueOf(orderQt));
                priceexists(Float.parseFloat(String.valueOf(cartResponse.getBasePrice())), jsonArrPriceSpecComb, arryCombSpecificIds1);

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
            public void onClick(View view) {

                L.l("________________ productSpecificationListModelArrayList"+productSpecificationListModelArrayList.size());

                JSONArray jsonAaryAddOnDtlsArray = new JSONArray();
                String strSpeFormat = "", strSpeFormatUI = "";
                boolean isCorrect = true;
                StringBuilder strBContain = new StringBuilder();

                // FRO Validation For ACCESSORIES
                for (int arAce = 0; arAce < productAccessoryListModelArrayList.size(); arAce++) {

                    String strMinMsxMsg = "";
                    int intSelectFree = 0;
                    int intSelect = 0;
                    List<ProductAccessoryDtlListModel> toppingsItemsList = new ArrayList<>();
                    toppingsItemsList = productAccessoryListModelArrayList.get(arAce).getProductAccessoryCustomiseList();

                    // For "any", items are sorted by quantity × price, lowest first, so the
                    // cheapest selected items use up the free allowance. "first" keeps list order.
                    // A non-numeric Quantity or Price makes parseFloat throw from inside the sort.
                    if (productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("any"))
                    {
                        Collections.sort(toppingsItemsList, new Comparator<ProductAccessoryDtlListModel>() {
                            @Override
                            public int compare(ProductAccessoryDtlListModel lhs, ProductAccessoryDtlListModel rhs)
                            {
                                Float a = Float.parseFloat(lhs.getQuantity())*Float.parseFloat(lhs.getPrice());
                                Float b = Float.parseFloat(rhs.getQuantity())*Float.parseFloat(rhs.getPrice());

                                return Float.compare(a, b);
                            }
                        });
                    }

                    for (int i = 0; i < toppingsItemsList.size(); i++) {

                        if (toppingsItemsList.get(i).isSelected()) {
                            ++intSelect;


                            JSONObject objAddOn = new JSONObject();
                            try {
                                objAddOn.put("ComponentID", toppingsItemsList.get(i).getComponentID());
                                objAddOn.put("CategoryID", toppingsItemsList.get(i).getCategoryID());
                                objAddOn.put("PriceListID", toppingsItemsList.get(i).getPriceListID());
                                objAddOn.put("Quantity", toppingsItemsList.get(i).getQuantity());
                                objAddOn.put("UnitID", toppingsItemsList.get(i).getUnitID());

                                // A mandatory-chargeable item is always charged and does not use
                                // up the group's free allowance.
                                if (toppingsItemsList.get(i).isMandetoryChargeble()) {
                                    objAddOn.put("IsFree", false);
                                }
                                else if(productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("any")|| productAccessoryListModelArrayList.get(arAce).getFreeType().toLowerCase().equals("first"))
                                {

                                    // Counts only the selected, non-chargeable items in this
                                    // group. With FreeValue "2", the first and second are free and
                                    // the third is charged.
                                    intSelectFree++;
                                    if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getFreeValue()) >= Float.parseFloat(""+intSelectFree))
                                    {
                                        objAddOn.put("IsFree", true);
                                    }
                                    else
                                    {
                                        objAddOn.put("IsFree", false);
                                    }
                                }
                                else
                                {
                                    // Free types other than "any" and "first" make every selected
                                    // non-chargeable item free.
                                    objAddOn.put("IsFree", true);
                                }
                                objAddOn.put("Rate", toppingsItemsList.get(i).getPrice());

                                jsonAaryAddOnDtlsArray.put(objAddOn);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d("TAG", "onClick: selected selectedCount: " + intSelect);

                    // When both limits are 0 the group has no rule. Max 0 checks only the minimum,
                    // min 0 checks only the maximum, and both set checks the range. With min 1 and
                    // max 3, 0 selections gives the minimum message and 4 gives the exceeded
                    // message.
                    if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) != 0.0f || Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) != 0.0f)
                    {
                        if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) == 0.0f)
                        {
                            if (intSelect < Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))
                            {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + (Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))) + getResources().getString(R.string.modifier);
                            }
                        }
                        else if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) == 0.0f)
                        {
                            if (intSelect > Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()))
                            {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            }
                        }
                        else if (Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()) != 0.0f && Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue()) != 0.0f)
                        {
                            if (Float.parseFloat(String.valueOf(intSelect)) < Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.select_minimum) + (Math.round(Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMinimumValue()))) + getResources().getString(R.string.modifier);
                            }
                            else if (Float.parseFloat(String.valueOf(intSelect)) > Float.parseFloat(productAccessoryListModelArrayList.get(arAce).getMaximumValue())) {
                                strMinMsxMsg = productAccessoryListModelArrayList.get(arAce).getMiscName() + " : " + getResources().getString(R.string.maximum_quantity_exceeded);
                            }
                        }
                    }
                    L.l("_______________strMinMsxMsg:" + strMinMsxMsg);
                    /****** CHECK EMPTY SELECTION END ACCESSORY *******/
                    if (strBContain.length() > 0) {
                        strBContain.append("\n");
                    }
                    strBContain.append(strMinMsxMsg);
                }
                // Add If Message
                if (strBContain.length() > 0) {
                    L.AlertDialogSingleButton("", strBContain.toString(), getActivity());
                    // A failed check blocks the cart change below, but the specification strings
                    // are still built.
                    isCorrect = false;
                }

                // Build the specification id and display strings
                for (int arSpe = 0; arSpe < productSpecificationListModelArrayList.size(); arSpe++) {

                    List<ProductSpecificationDtlListModel> toppingsItemsList = new ArrayList<>();
                    toppingsItemsList = productSpecificationListModelArrayList.get(arSpe).getToppingsSingleItemList();

                    for (int i = 0; i < toppingsItemsList.size(); i++) {

                        if (toppingsItemsList.get(i).isSelected()) {

                            if (strSpeFormat.equals("") && (arSpe < productSpecificationListModelArrayList.size() - 1)) {
                                Log.e("Tag", "Code In If =Yes");

                                strSpeFormat = productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID() + "|";
                                strSpeFormatUI = productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue() + "|";

                            } else {
                                Log.e("Tag", "Code In Else 1=Yes");

                                if (arSpe < productSpecificationListModelArrayList.size() - 1) {
                                    strSpeFormat = strSpeFormat + productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID() + "|";
                                    strSpeFormatUI = strSpeFormatUI + productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue() + "|";
                                } else {
                                    Log.e("Tag", "Code In Else 2=Yes");

                                    strSpeFormat = strSpeFormat + productSpecificationListModelArrayList.get(arSpe).getSpecificationID() + "-" + toppingsItemsList.get(i).getSpecificationDtlID();
                                    strSpeFormatUI = strSpeFormatUI + productSpecificationListModelArrayList.get(arSpe).getMiscName() + "-" + toppingsItemsList.get(i).getValue();
                                    Log.e("Tag", "Specification Id =" + strSpeFormat);
                                    Log.e("Tag", "Specification Search =" + strSpeFormatUI);
                                }


                            }

                        }


                    }

                }

                //ADD ITEM TO CART

                if (isCorrect && !FromView.equals("emenu")) {

                    // The quantity comes from the popup's counter, not from cartResponse.
                    changeProductQuantity(cartResponse, true, "CUSTOMIZE",jsonAaryAddOnDtlsArray ,strSpeFormat,strSpeFormatUI, "M", Integer.parseInt(txtOrderQuantity.getText().toString()), 0);
                }

            }
        });

        // These lists are created fresh on every call. The click handlers above read them only
        // when clicked, which is after this block has filled them.
        try
        {
            productAccessoryListModelArrayList = new ArrayList<>();
            productSpecificationListModelArrayList = new ArrayList<>();

            String strStatusCode = jsonObject.getString("statuscode");
            if (strStatusCode.equals("1"))
            {

                JSONObject mainObJson = jsonObject.getJSONObject("data");

                JSONArray jAryProductDtl = new JSONArray();
                if(!mainObJson.isNull("ProductAccessoryList"))
                {
                    jAryProductDtl = mainObJson.getJSONArray("ProductAccessoryList");
                }

                // Reset on every call so that ids from a previous popup cannot carry over into
                // this one.
                jsonArrPriceSpecComb=new JSONArray();
                arryCombSpecificIds = new ArrayList<>();
                arryCombSpecificIds1 = new ArrayList<>();
                if(!mainObJson.isNull("ProductSpecificationCombinationList"))
                {
                    jsonArrPriceSpecComb = mainObJson.getJSONArray("ProductSpecificationCombinationList");
                }

                String[] arrSpecificIds = cartResponse.getSpecificationID().split("\\|");
                for (String arrSpecificId : arrSpecificIds) {
                    arryCombSpecificIds.add(arrSpecificId);
                }
                tvCustmPrice.setText(cartResponse.getFinalRowTotal()+"");
                strPrice=cartResponse.getFinalRowTotal()+"";

                for(int i=0;i<jAryProductDtl.length();i++)
                {
                    JSONObject objAccess=jAryProductDtl.getJSONObject(i);

                    ProductAccessoryListModel objAccessoryListModel=new ProductAccessoryListModel();

                    objAccessoryListModel.setMaximumValue(objAccess.getString("MaximumValue"));
                    objAccessoryListModel.setMinimumValue(objAccess.getString("MinimumValue"));
                    objAccessoryListModel.setFreeValue(objAccess.getString("FreeValue"));
                    objAccessoryListModel.setFreeType(objAccess.getString("FreeType"));
                    objAccessoryListModel.setProductAccessoryType(objAccess.getString("ProductAccessoryType"));
                    objAccessoryListModel.setProductAccessoryType(objAccess.getString("ProductAccessoryType"));
                    objAccessoryListModel.setMiscName(objAccess.getString("MiscName"));

                    JSONArray jArySpeDtl=objAccess.getJSONArray("ProductAccessoryDtlList");

                    ArrayList<ProductAccessoryDtlListModel> listModels=new ArrayList<>();
                    for(int j=0;j<jArySpeDtl.length();j++)
                    {
                        JSONObject objSpeDtl=jArySpeDtl.getJSONObject(j);

                        ProductAccessoryDtlListModel listModel=new ProductAccessoryDtlListModel();
                        listModel.setQuantity(objSpeDtl.getString("Quantity"));
                        listModel.setUnitID(objSpeDtl.getString("UnitID"));
                        // parseBoolean returns true only for "true", ignoring case. Any other
                        // text, including a missing value, counts as not chargeable.
                        listModel.setMandetoryChargeble(Boolean.parseBoolean(objSpeDtl.getString("IsMandatoryChargeable")));
                        listModel.setPrice(objSpeDtl.getString("Price"));
                        listModel.setImagePath(objSpeDtl.getString("ImagePath"));
                        listModel.setPriceListID(objSpeDtl.getString("PriceListID"));
                        listModel.setCategoryID(objSpeDtl.getString("CategoryID"));
                        listModel.setAccessoryName(objSpeDtl.getString("AccessoryName"));
                        listModel.setComponentID(objSpeDtl.getString("ComponentID"));
                        listModel.setSelected(false);
                        // An accessory starts selected when its ComponentID matches any add-on
                        // already on this cart line.
                        for(AddOnDtlsList addOnDtlsList: cartResponse.getAddOnDtlsList())
                        {
                            if(addOnDtlsList.getComponentID().equals(listModel.getComponentID()))
                            {
                                listModel.setSelected(true);
                            }
                        }
                        listModels.add(listModel);
                    }

                    objAccessoryListModel.setProductAccessoryCustomiseList(listModels);

                    productAccessoryListModelArrayList.add(objAccessoryListModel);
                }

                recyclerViewDataAdapter=new RecyclerViewDataAdapter(getActivity(),cartResponse);
                recycler_view_toppings_mainList.setAdapter(recyclerViewDataAdapter);

                //////////////////Specification////////////////////
                JSONArray jAryProductSpecific = new JSONArray();
                if(!mainObJson.isNull("ProductSpecificationList"))
                {
                    jAryProductSpecific = mainObJson.getJSONArray("ProductSpecificationList");
                }

                for(int i=0;i<jAryProductSpecific.length();i++)
                {
                    JSONObject objSpecific=jAryProductSpecific.getJSONObject(i);

                    ProductSpecificationListModel objSpecificListModel=new ProductSpecificationListModel();

                    objSpecificListModel.setMiscName(objSpecific.getString("MiscName"));
                    objSpecificListModel.setMiscID(objSpecific.getString("MiscID"));
                    objSpecificListModel.setSpecificationID(objSpecific.getString("SpecificationID"));
                    objSpecificListModel.setValue(objSpecific.getString("Value"));
                    objSpecificListModel.setSpecificationDtlID(objSpecific.getString("SpecificationDtlID"));

                    JSONArray jArySpeDtl=objSpecific.getJSONArray("ProductSpecificationDtlDEs");

                    ArrayList<ProductSpecificationDtlListModel> listModels=new ArrayList<>();
                    for(int j=0;j<jArySpeDtl.length();j++)
                    {
                        JSONObject objSpeDtl=jArySpeDtl.getJSONObject(j);

                        ProductSpecificationDtlListModel listModel=new ProductSpecificationDtlListModel();
                        listModel.setValue(objSpeDtl.getString("Value"));
                        listModel.setSpecificationDtlID(objSpeDtl.getString("SpecificationDtlID"));
                        listModel.setSpecificationID(objSpeDtl.getString("SpecificationID"));

                        // An item is selected when its "SpecificationID-SpecificationDtlID"
                        // appears in the cart line. Its detail id is then collected into
                        // arryCombSpecificIds1, which is what the price lookup receives. The loop
                        // sets false on each mismatch until a match breaks out, so the final flag
                        // is true only if some token matched.
                        if(arryCombSpecificIds.size()>0)
                        {
                            for(String strId: arryCombSpecificIds)
                            {
                                if(strId.equals(objSpecific.getString("SpecificationID")+"-"+objSpeDtl.getString("SpecificationDtlID")))
                                {
                                    arryCombSpecificIds1.add(objSpeDtl.getString("SpecificationDtlID"));
                                    listModel.setSelected(true);
                                    break;
                                }
                                else{
                                    listModel.setSelected(false);
                                }
                            }
                        }
                        else {
                            // With no stored ids, the first detail of each group is selected by
                            // default, and its id is the one collected.
                            if(j==0)
                            {
                                arryCombSpecificIds1.add(objSpeDtl.getString("SpecificationDtlID"));
                            }
                            listModel.setSelected(j == 0);
                        }
                        listModels.add(listModel);
                    }

                    objSpecificListModel.setToppingsSingleItemList(listModels);

                    productSpecificationListModelArrayList.add(objSpecificListModel);
                }
                // Runs only after every group has been read, so arryCombSpecificIds1 holds the
                // full preselection.
                priceexists(Float.parseFloat(String.valueOf(cartResponse.getBasePrice())),jsonArrPriceSpecComb,arryCombSpecificIds1);

                final RecyclerViewDataSpeciAdapter recyclerViewDataSpeciAdapter=new RecyclerViewDataSpeciAdapter(getActivity(),Float.parseFloat(String.valueOf(cartResponse.getBasePrice())));
                recycler_view_moddifires_mainList.setAdapter(recyclerViewDataSpeciAdapter);
                recyclerViewDataSpeciAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A malformed reply is logged, but the popup is already showing with whatever was
            // parsed before the failure.
            ErrorLog.getErrorLog(e.getMessage(),"Specification List",e.getLocalizedMessage(),getActivity());
            e.printStackTrace();
        }
    }
}
