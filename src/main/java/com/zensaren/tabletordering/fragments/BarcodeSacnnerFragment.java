package com.zensaren.tabletordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Opened by HomeFragment's scan button. Scans the code on a table, keeps that table in PrefManager
 * (setIsScanTable, setScannedTableNo) and opens its order as HomeFragment opens an occupied table:
 * GetTableIDwiseCartDtl, GetCartMst, Outlet/Get, then ProductMenuFragment. That chain is
 * GraphicalFragment's, inherited from CallGetCartPreviousData on; this screen has its own layout and
 * requests nothing until a code is scanned. A table with no cart goes the same way and opens with an
 * empty cart.
 * <p>
 * A table's code carries the three values setIsScanTable keeps, in its argument order, separated
 * by "|": the outlet ID (OutletID as Outlet/Get lists it), the table's FloorPlanID, and the table's
 * name (its component name). For example "3|12|T5" is table T5, FloorPlanID 12, of outlet 3.
 * The table name is also kept as the scanned table number. The menu opens on the outlet of the
 * table's cart, or else on the code's outlet (fallbackOutlet), or else on the first outlet listed.
 * Any other text is not a table code: a message is shown and scanning goes on.
 */
public class BarcodeSacnnerFragment extends GraphicalFragment {

    CodeScannerView scannerView;
    CodeScanner codeScanner;

    public BarcodeSacnnerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_scanner, container, false);
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        randomID = UUID.randomUUID().toString();
        prefManager = new PrefManager(getActivity());
        scannerView = view.findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(getActivity(), scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                // A camera scanner decodes off the main thread, so the table is handled on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTableCodeScanned(result.getText());
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }

    @Override
    public void onPause() {
        codeScanner.releaseResources();
        super.onPause();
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
     * The scanned code's outlet if it is listed, else the first outlet.
     */
    @Override
    OutletModel fallbackOutlet(ArrayList<OutletModel> outlets) {
        OutletModel outletSelected = outlets.get(0);
        for (OutletModel outletModel : outlets) {
            if (prefManager.getTableOTLId().equals(outletModel.getOutletID())) {
                outletSelected = outletModel;
            }
        }
        return outletSelected;
    }
}
