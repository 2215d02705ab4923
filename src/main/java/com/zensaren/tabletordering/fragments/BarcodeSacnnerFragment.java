package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.CartResponse.CartMasterResponse;
import com.zensaren.tabletordering.model.CartResponse.CartMst;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;

import java.util.ArrayList;
import java.util.UUID;

import codescanner.CodeScannerView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened by HomeFragment's scan button. Scans the code on a table, keeps that table in PrefManager
 * (setIsScanTable, setScannedTableNo) and opens its order as HomeFragment opens an occupied table:
 * GetTableIDwiseCartDtl, GetCartMst, Outlet/Get, then ProductMenuFragment. A table with no cart
 * goes the same way and opens with an empty cart.
 * <p>
 * A table's code carries the three values setIsScanTable keeps, in its argument order, separated
 * by "|": the outlet ID (OutletID as Outlet/Get lists it), the table's FloorPlanID, and the table's
 * name (its component name). For example "3|12|T5" is table T5, FloorPlanID 12, of outlet 3.
 * The table name is also kept as the scanned table number. The menu opens on the outlet of the
 * table's cart, or else on the code's outlet, or else on the first outlet listed. Any other text
 * is not a table code: a message is shown and scanning goes on.
 */
public class BarcodeSacnnerFragment extends Fragment {

    private HomeActivity homeActivity;
    PrefManager prefManager;
    CodeScannerView scannerView;
    ArrayList<CartMst> cartListModelArrayList;
    CartMasterResponse cartMasterResponse;
    ArrayList<OutletModel> arrayListOutlet;
    /**
     * Sent as FloorPlanType and passed to the product menu, as TableAttendDialogWindow does.
     */
    String OrderTypeValue = "DELIVERHERE";
    /**
     * Filled from the cart reply. It decides which outlet showOutletList picks.
     */
    String outletName = "";
    String randomID = "";

    public BarcodeSacnnerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_scanner, container, false);
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        randomID = UUID.randomUUID().toString();
        prefManager = new PrefManager(getActivity());
        scannerView = (CodeScannerView) view.findViewById(R.id.scanner_view);
        scannerView.setDecodeCallback(new CodeScannerView.DecodeCallback() {
            @Override
            public void onDecoded(String text) {
                // A camera scanner decodes off the main thread, so the table is handled on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTableCodeScanned(text);
                    }
                });
            }
        });
        return view;
    }

    /**
     * The host must be HomeActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    /**
     * Keeps the table named by the code and opens its order.
     */
    private void onTableCodeScanned(String text) {
        L.l("Scanned table code:" + text);
        String[] values = text.split("\\|", 3);
        if (values.length != 3) {
            L.showToast(getActivity(), "" + getResources().getString(R.string.invalid_table_code));
            return;
        }
        prefManager.setIsScanTable(true, values[0], values[1], values[2]);
        prefManager.setScannedTableNo(values[2]);

        // As in HomeFragment, no order opens before the opening declaration.
        if (!prefManager.getOpening_Declaration_ID().equals("")) {
            if (!L.isNetworkAvailable(getActivity())) {
                L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                        getResources().getString(R.string.internet_error_message), getActivity());
            } else {
                FloorPlanModel floorPlanModel = new FloorPlanModel();
                floorPlanModel.setFloorPlanID(prefManager.getTableFloarplanid());
                floorPlanModel.setFloorPlanName(prefManager.getTableComponnatname());
                floorPlanModel.setSelected(true);
                CallGetCartPreviousData(floorPlanModel);
            }
        } else {
            L.showToast(getActivity(), "" + getResources().getString(R.string.declare_opening_first));
        }
    }

    /**
     * Checks the table's existing cart and payment state before opening it, as HomeFragment does.
     */
    public void CallGetCartPreviousData(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        GraphicalFragment.SetCallGetCartPreviousData setCallGetCartPreviousData = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GraphicalFragment.SetCallGetCartPreviousData.class);
        try {
            jsonObject.put("Table_ID", floorPlanModel.getFloorPlanID());
            JSONObject object = new JSONObject();
            object.put("Mode", "C");
            jsonObject.put("commonEntitiesDTO", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = setCallGetCartPreviousData.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Previous Cart =:" + jsonResponse);
                try {
                    // A bare array; only element 0 is read. The defaults cover an empty array,
                    // which opens the table without a prompt.
                    JSONArray array = new JSONArray(jsonResponse);
                    String Is_Payment_Initiated = "null";
                    String Table_Name = "";
                    String Last_Order_Placed_By = "";
                    String Is_WaitingTime_Crossed = "0";
                    String Payment_Initiated_By = "";
                    String POS_Name = "";
                    if (array.length() > 0) {
                        JSONObject jsonObject = array.getJSONObject(0);
                        if (!jsonObject.getString("Application_Registration_ID").equals("")) {
                            randomID = jsonObject.getString("Application_Registration_ID");
                        }
                        Is_Payment_Initiated = jsonObject.getString("Is_Payment_Initiated");
                        Table_Name = jsonObject.getString("Table_Name");
                        Payment_Initiated_By = jsonObject.getString("Payment_Initiated_By");
                        Is_WaitingTime_Crossed = jsonObject.getString("Is_WaitingTime_Crossed");
                        POS_Name = jsonObject.getString("POS_Name");
                        Last_Order_Placed_By = jsonObject.getString("Last_Order_Placed_By");
                    }

                    if (Is_Payment_Initiated.equals("true")) {
                        if (Integer.parseInt(Is_WaitingTime_Crossed) <= 0) {
                            String Message = "";
                            if (Payment_Initiated_By.equals("WAITER")) {
                                Message = getResources().getString(R.string.payment_initiated) + Table_Name + getResources().getString(R.string.str_from) + POS_Name + getResources().getString(R.string.do_not_edit_delet);
                            } else {
                                Message = "" + getResources().getString(R.string.payment_initiated_scan);
                            }
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(Message)
                                    .setCancelable(false)
                                    .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            CallCartAPI(floorPlanModel);
                                        }
                                    })
                                    .setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            CallCartAPI(floorPlanModel);
                        }
                    } else if (Is_Payment_Initiated.equals("null") || Is_Payment_Initiated.equals("false")) {
                        if (Last_Order_Placed_By.equals("CUSTOMER")) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("" + getResources().getString(R.string.order_initiated_scan))
                                    .setCancelable(false)
                                    .setPositiveButton(getActivity().getResources().getString(R.string.str_continue), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            CallCartAPI(floorPlanModel);
                                        }
                                    })
                                    .setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            CallCartAPI(floorPlanModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Previous Cart", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Get Previous Cart", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    /**
     * Reads the table's cart; the last line's outlet decides which outlet opens.
     */
    private void CallCartAPI(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            jsonObject.put("ApplicationRegistrationID", randomID);
            jsonObject.put("CustomerID", "");
            jsonObject.put("CustomerAddressDtlID", 0);
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(prefManager.getCreatedByCompanyID(),
                    prefManager.getCreatedByFrontID(), prefManager.getCreatedByBranchID(),
                    prefManager.getCreatedByOutletID(), prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Tag", "Request For Get Cart Master =" + jsonObject);
        GraphicalFragment.GetCartMstAPI getCartMstAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GraphicalFragment.GetCartMstAPI.class);
        Call<String> call = getCartMstAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("RedsponseGetCartMst:" + jsonResponse);
                try {
                    cartListModelArrayList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    if (jsonObject.getString("statuscode").equals("1")) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            cartMasterResponse = objectMapper.readValue(jsonResponse, CartMasterResponse.class);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                        cartListModelArrayList = cartMasterResponse.data.getCartMstList();
                        outletName = cartListModelArrayList.get(cartListModelArrayList.size() - 1).getOutletName();
                    }
                    // Outlets are fetched whatever the statuscode, as in HomeFragment.
                    GetOutlet(floorPlanModel);
                } catch (JSONException e) {
                    ErrorLog.getErrorLog(e.getMessage(), "Get Cart", e.getLocalizedMessage(), getActivity());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                L.l("onFailure" + t);
                ErrorLog.getErrorLog(t.getMessage(), "Get Cart", t.getLocalizedMessage(), getActivity());
            }
        });
    }

    private void GetOutlet(FloorPlanModel floorPlanModel) {
        L.showProgress(getActivity());
        JSONObject jsonObject = new JSONObject();
        GraphicalFragment.GetOutletAPI getOutletAPI = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GraphicalFragment.GetOutletAPI.class);
        try {
            jsonObject.put("FloorPlanID", floorPlanModel.getFloorPlanID());
            jsonObject.put("OrderTypeValue", ConstantClass.OrderTypeValue);
            jsonObject.put("FloorPlanType", OrderTypeValue);
            jsonObject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            jsonObject.put("BaseObject", ConstantClass.getBaseObject(0, 0, 0, 0, prefManager.getCreatedByPOSID(), ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("Request For Outlet Api =" + jsonObject.toString());
        Call<String> call = getOutletAPI.postData(RequestBody.create(MediaType.parse(
                "application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                L.dismissProgress();
                String jsonResponse = response.body();
                L.l("Response Outlet =:" + jsonResponse);
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonResponse);
                    if (jsonObject1.getString("statuscode").equals("1")) {
                        showOutletList(jsonObject1.getJSONObject("data").getJSONArray("OutletList"), floorPlanModel);
                    } else {
                        L.AlertDialogSingleButton("", jsonObject1.getString("message"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Get Outlet", t.getLocalizedMessage(), getActivity());
                L.l("onFailure" + t);
            }
        });
    }

    /**
     * Opens ProductMenuFragment for the table with the outlet named by its cart, else the outlet of
     * the scanned code, else the first outlet. An empty array opens nothing.
     */
    private void showOutletList(JSONArray arrayList, FloorPlanModel floorPlanModel) {
        if (arrayList.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<OutletModel>();
                OutletModel cartOutlet = null, tableOutlet = null;
                for (int i = 0; i < arrayList.length(); i++) {
                    JSONObject jsonObject = arrayList.getJSONObject(i);
                    OutletModel outletModel = new OutletModel();
                    outletModel.setCompanyID(jsonObject.getString("CompanyID"));
                    outletModel.setFrontID(jsonObject.getString("FrontID"));
                    outletModel.setBranchID(jsonObject.getString("BranchID"));
                    outletModel.setOutletID(jsonObject.getString("OutletID"));
                    outletModel.setOutletLogo(jsonObject.getString("OutletLogo"));
                    outletModel.setOutletName(jsonObject.getString("OutletName"));
                    outletModel.setLocation(jsonObject.getString("Location"));
                    if (outletName.equals(outletModel.getOutletName())) {
                        cartOutlet = outletModel;
                    }
                    if (prefManager.getTableOTLId().equals(outletModel.getOutletID())) {
                        tableOutlet = outletModel;
                    }
                    arrayListOutlet.add(outletModel);
                }
                OutletModel outletSelected = cartOutlet != null ? cartOutlet
                        : tableOutlet != null ? tableOutlet : arrayListOutlet.get(0);
                homeActivity.replaceHomeFragment(ProductMenuFragment.newInstance(OrderTypeValue,
                        outletSelected, floorPlanModel, arrayListOutlet, "home"),
                        "" + getResources().getString(R.string.outlets));
                HomeActivity.txtHeader.setText("" + outletSelected.getOutletName());
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorLog.getErrorLog(e.getMessage(), "Get Outlet", e.getLocalizedMessage(), getActivity());
            }
        }
    }
}
