/*
 * Fetches a list of outlets from a remote service and shows them as a four-column grid of cards;
 * tapping a card opens ProductMenuFragment for that outlet. The three fragment arguments supply an
 * order type string, a FloorPlanModel and an origin string. The origin ("home", "notify" or
 * "emenu") picks the endpoint and request body in GetOutlet, and also where the outlet array sits
 * in the JSON reply. Control runs onCreate, then onCreateView and initView, then GetOutlet, whose
 * asynchronous callback hands the parsed array to showOutletList. showOutletList builds
 * OutletModel objects and installs AdapetrOutletSelection. The fragment also drives static views
 * on HomeActivity, such as the navigation drawer, toolbar and header text.
 */
package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.FloorPlanModel;
import com.zensaren.tabletordering.model.OutletModel;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OutletSelectionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Comes from the first argument. It is sent as "FloorPlanType" in the home/notify request and
     * handed on to ProductMenuFragment when an outlet is tapped.
     */
    private String OrderTypeValue ;
    /**
     * Comes from the second argument. Its FloorPlanID is sent only in the home/notify request, and
     * the model is passed on to ProductMenuFragment.
     */
    FloorPlanModel floorPlanModel;

    private OnFragmentInteractionListener mListener;

    RecyclerView rv_outlet_select;
    /**
     * Rebuilt on every non-empty reply in showOutletList. The whole list is passed to
     * ProductMenuFragment along with the outlet that was tapped.
     */
    ArrayList<OutletModel> arrayListOutlet;
    AdapetrOutletSelection adapetrOutletSelection;

    PrefManager prefManager;
    /**
     * Origin tag from the third argument. GetOutlet and the response callback call equals on it,
     * so the fragment must be built with newInstance and a non-null third argument.
     */
    private String FromView ;
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * HomeActivity; the adapter's click handler uses it to swap fragments.
     */
    private HomeActivity homeActivity;

    public OutletSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values into the arguments Bundle under ARG_PARAM1 to ARG_PARAM3. The
     * framework keeps that Bundle across recreation, and onCreate reads the values back from it.
     */
    public static OutletSelectionFragment newInstance(String param1,
                                                      FloorPlanModel param2,
                                                      String param3) {
        OutletSelectionFragment fragment = new OutletSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            OrderTypeValue = getArguments().getString(ARG_PARAM1);
            floorPlanModel = getArguments().getParcelable(ARG_PARAM2);
            Log.e("Tag", "Order Type Value =" + new Gson().toJson(OrderTypeValue));
            Log.e("Tag", "Floor Plant Model =" + new Gson().toJson(floorPlanModel));
            FromView = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outlet_selection, container, false);

        // These are static views shared through HomeActivity. This screen shows the drawer, the
        // down arrow and the search box, and it swaps the main divider for the sub divider.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);

        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each drawer item's action view uses the same child ids (img_view_home, tv_home), so
        // those ids are looked up inside each item separately. This runs on every resume, which
        // restores the eMenu highlight after coming back from another screen.
        View views = HomeActivity.navigationView.getMenu().findItem(R.id.nav_home).getActionView();
        ImageView imgViewHome = views.findViewById(R.id.img_view_home);
        TextView tv_home = views.findViewById(R.id.tv_home);

        View views2 = HomeActivity.navigationView.getMenu().findItem(R.id.nav_emenu).getActionView();
        ImageView imgViewEmenu = views2.findViewById(R.id.img_view_home);
        TextView tv_Emenu = views2.findViewById(R.id.tv_home);

        View views3 = HomeActivity.navigationView.getMenu().findItem(R.id.nav_status).getActionView();
        ImageView imgViewStatus = views3.findViewById(R.id.img_view_home);
        TextView tv_Status = views3.findViewById(R.id.tv_home);

        View views4 = HomeActivity.navigationView.getMenu().findItem(R.id.nav_payment).getActionView();
        ImageView imgViewPayment = views4.findViewById(R.id.img_view_home);
        TextView tv_Payment = views4.findViewById(R.id.tv_home);

        View views5 = HomeActivity.navigationView.getMenu().findItem(R.id.nav_declaration).getActionView();
        ImageView imgViewDeclare = views5.findViewById(R.id.img_view_home);
        TextView tv_Declare = views5.findViewById(R.id.tv_home);

        View views6 = HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting).getActionView();
        ImageView imgViewSetting = views6.findViewById(R.id.img_view_home);
        TextView tv_Setting = views6.findViewById(R.id.tv_home);

        // Only the eMenu entry gets a coloured icon and accent text; every other entry is set to
        // its black icon and black text.
        imgViewHome.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        imgViewEmenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_color));
        imgViewStatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        imgViewPayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        imgViewDeclare.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        imgViewSetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_black));

        tv_home.setTextColor(getResources().getColor(R.color.black));
        tv_Emenu.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_Status.setTextColor(getResources().getColor(R.color.black));
        tv_Payment.setTextColor(getResources().getColor(R.color.black));
        tv_Declare.setTextColor(getResources().getColor(R.color.black));
        tv_Setting.setTextColor(getResources().getColor(R.color.black));
    }

    private void initView(View view)
    {
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);

        rv_outlet_select = view.findViewById(R.id.rv_outlet_select);

        // Must be created before GetOutlet, which reads the domain URL, POS and company IDs and
        // the language from it. The adapter also reads the image base URL from it.
        prefManager = new PrefManager(getActivity());
        // When there is no network, only an alert is shown and no request is made, so the grid
        // stays empty.
        if (!L.isNetworkAvailable(getActivity())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header),
                    getResources().getString(R.string.internet_error_message), getActivity());
        } else {
            GetOutlet();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Retrofit declares the response as a String, so the body arrives as raw text and is parsed by
     * hand with org.json in the callback.
     */
    public interface GetOutletAPI {
        @POST("/api/Outlet/Get")
        Call<String> postData(@Body RequestBody object);
    }
    // Get Outlet
    // Method --> POST
    // URL --> Service_URL + "/api/Outlet/Get"
    // Body --> FloorPlanID, OrderTypeValue, FloorPlanType, SalesTypeValue, BaseObject
    private void GetOutlet() {
        // The progress indicator is dismissed on both paths: in onResponse after a successful
        // status, and in onFailure.
        L.showProgress(getActivity());
        Log.e("Tag", "Link =" + prefManager.getDomainUrl());
        Call<String> call = null;
        // One body object is shared by both branches, so the log line after them prints whichever
        // body was built.
        final JSONObject postobject = new JSONObject();
        if (FromView.equals("home") || FromView.equals("notify")) {
            GetOutletAPI getOutletAPI =
                    ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletAPI.class);
            Log.e("Tag", "Come From =home");
            try {
                postobject.put("FloorPlanID", floorPlanModel.getFloorPlanID());
                // Two different order type values are involved: the global
                // ConstantClass.OrderTypeValue goes under "OrderTypeValue", while this fragment's
                // argument goes under "FloorPlanType".
                postobject.put("OrderTypeValue", ConstantClass.OrderTypeValue);
                postobject.put("FloorPlanType", OrderTypeValue);
                postobject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
                // Company, front, branch and outlet IDs are sent as 0 here, along with the stored
                // POS ID, the language code and "L". The emenu branch sends the stored IDs
                // instead.
                postobject.put("BaseObject",
                        ConstantClass.getBaseObject(0, 0, 0, 0,
                                prefManager.getCreatedByPOSID(),
                                ConstantClass.getLanguageCode(prefManager.getLanguageCode()), "L"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call = getOutletAPI.postData(RequestBody.create(MediaType.parse("application/json"), postobject.toString()));
            Log.e("Tag", "Request Parameter For Get Outlet Api =" + postobject.toString());
        }
        // Get Outlet eMenu
        // Method --> POST
        // URL --> Service_URL + "/api/Outlet/GeteMenuOutletList"
        // Body --> OrderTypeValue, SalesTypeValue, BaseObject
        else if (FromView.equals("emenu")) {
            GetOutletEmenuAPI getOutletEmenuAPI =
                    ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(GetOutletEmenuAPI.class);
            Log.e("Tag", "Come From =emenu");
            try {
                // The eMenu list request sends an empty order type and no floor plan fields.
                postobject.put("OrderTypeValue", "");
                postobject.put("SalesTypeValue", ConstantClass.SalesTypeValue);
                postobject.put("BaseObject",
                        ConstantClass.getBaseObject(
                                prefManager.getCreatedByCompanyID(),
                                prefManager.getCreatedByFrontID(),
                                prefManager.getCreatedByBranchID(),
                                prefManager.getCreatedByOutletID(),
                                prefManager.getCreatedByPOSID(),
                                ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                                "L"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            call = getOutletEmenuAPI.postData(RequestBody.create(MediaType.parse("application/json"), postobject.toString()));
            Log.e("Tag", "Request Parameter For Get Get Menu Outlet List=" + postobject.toString());
        }
        L.l("Request For Outlet Api =" + postobject.toString());
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can update views.
        call.enqueue(new Callback<String>() {
            String output = "";
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any non-2xx status is routed into onFailure with a synthetic IOException such as
                // "HTTP 500". That way the progress is dismissed and the error is logged through a
                // single path.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                L.dismissProgress();
                output = response.body();
                L.l("Response Outlet =:" + output);
                try {
                    final JSONObject jsonObject_outlet = new JSONObject(output);
                    Log.e("Tag", "Response For Get Outlet Api Or Outlet Product List Api=" + jsonObject_outlet.toString());
                    // Only the string "1" counts as success; any other status shows the server's
                    // "message" in an alert.
                    String strStatusCode = jsonObject_outlet.getString("statuscode");
                    JSONArray outlet_array = null;
                    if (strStatusCode.equals("1")) {
                        // The two endpoints return different shapes: home/notify nests the array
                        // at data.OutletList, while emenu returns the array directly as data.
                        if (FromView.equals("home") || FromView.equals("notify")) {
                            outlet_array = jsonObject_outlet.getJSONObject("data")
                                    .getJSONArray("OutletList");
                        } else if (FromView.equals("emenu")) {
                            outlet_array = jsonObject_outlet.getJSONArray("data");

                        }
                        showOutletList(outlet_array);
                    }
                    else {
                        L.AlertDialogSingleButton("",
                                jsonObject_outlet.getString("message"), getActivity());
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                    ErrorLog.getErrorLog(j.getMessage(), "Get Outlet", j.getLocalizedMessage(), getActivity());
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


    private void parseResponse(String output) throws Exception {
        JSONObject jobject = new JSONObject(output);
        JSONArray outer = jobject.getJSONArray("OutletList");
        if(outer!=null){
            for(int i = 0;i<outer.length();i++){
                JSONObject json = outer.getJSONObject(i);
                Log.e("Tag","Json ="+outer.length());
                if(json!=null){
                    JSONArray inner = json.getJSONArray("OutletList");
                    if(inner!=null){
                        for(int j = 0;j<inner.length();j++){
                            JSONObject  o = inner.getJSONObject(j);
                            if(o!=null){
                                String OutletType = o.getString("OutletType");
                                String ConceptName = o.getString("ConceptName");
                                String Location = o.getString("Location");
                                Log.e("Tag","Outlet Type ="+OutletType);
                                Log.e("Tag","Concept Name ="+ConceptName);
                                Log.e("Tag","Location ="+Location);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty array does nothing, so whatever adapter the grid already had is kept.
     */
    private void showOutletList(JSONArray outlet_array) {
        if (outlet_array.length() > 0) {
            try {
                arrayListOutlet = new ArrayList<>();
                // getString throws when a key is missing. The catch below sits inside the if, so
                // the grid is still built from the outlets parsed so far. For example, with 5
                // outlets where the third lacks "Location", the grid shows 2.
                for (int i = 0; i < outlet_array.length(); i++) {
                    JSONObject jsonObject = outlet_array.getJSONObject(i);
                    OutletModel outletModel = new OutletModel();
                    outletModel.setCompanyID(jsonObject.getString("CompanyID"));
                    outletModel.setFrontID(jsonObject.getString("FrontID"));
                    outletModel.setBranchID(jsonObject.getString("BranchID"));
                    outletModel.setOutletID(jsonObject.getString("OutletID"));
                    outletModel.setOutletLogo(jsonObject.getString("OutletLogo"));
                    outletModel.setOutletName(jsonObject.getString("OutletName"));
                    outletModel.setLocation(jsonObject.getString("Location"));
                    outletModel.setOutletInformation(jsonObject.getString("OutletInformation"));
                    outletModel.setOutletDescription(jsonObject.getString("OutletDescription"));

                    arrayListOutlet.add(outletModel);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                ErrorLog.getErrorLog(ex.getMessage(), "Get Outlet", ex.getLocalizedMessage(), getActivity());
            }

            // Four columns, so 10 outlets fill rows of 4, 4 and 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            rv_outlet_select.setLayoutManager(gridLayoutManager);
            adapetrOutletSelection = new AdapetrOutletSelection(getActivity(), arrayListOutlet);
            rv_outlet_select.setAdapter(adapetrOutletSelection);
        }
    }

    /**
     * Binds each OutletModel to an outlet_view card. It keeps the list reference it was given, so
     * the list and adapter must be replaced together, as showOutletList does.
     */
    public class AdapetrOutletSelection extends RecyclerView.Adapter<AdapetrOutletSelection.ViewHolder>
    {
        Context context;
        ArrayList<OutletModel> outletModelsList;

        public AdapetrOutletSelection(Context context, ArrayList<OutletModel> outletModelsList) {
            this.context = context;
            this.outletModelsList = outletModelsList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.outlet_view, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            final OutletModel outletModel = outletModelsList.get(position);

            L.l("strImg : " + outletModel.getOutletLogo());

            // An empty logo shows the placeholder without making a network load.
            if (outletModel.getOutletLogo().equals("")){
                holder.ivOutletImage.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_landscape));
            }
            else {
                // Drops the first character of the logo value before appending it to the publish
                // image base URL, so a logo of "/x.png" is requested as base + "x.png".
                String strImg = outletModel.getOutletLogo().substring(1);

                // Both the memory and disk caches are skipped, so the logo is fetched again on
                // every bind. The placeholder shows while loading and again if the load fails.
                Glide.with(getActivity()).
                        load(prefManager.getPublish_Image_URL() + strImg).
                        apply(RequestOptions.skipMemoryCacheOf(true)).
                        apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).
                        apply(new RequestOptions().placeholder(R.drawable.placeholder_landscape)
                                .error(R.drawable.placeholder_landscape))
                        .into(holder.ivOutletImage);
            }
            holder.txtOutletName.setText(outletModel.getOutletName());
            // Starts empty on every bind, so a recycled card never keeps the previous outlet's
            // address.
            String strAddress = "";
            // Android's org.json getString returns the text "null" for a JSON null, so both that
            // and an empty string leave the address blank.
            if (outletModel.getOutletInformation().isEmpty() ||
                    outletModel.getOutletInformation().equals("null")) {
            }
            else {
                strAddress = outletModel.getOutletInformation();
            }
            holder.textViewOutletAddress.setText(strAddress);
            // Replaces the home fragment with ProductMenuFragment, passing the order type, the
            // tapped outlet, the floor plan, the full outlet list and the origin. It then sets the
            // shared header text to the outlet name.
            holder.lnyOutlet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeActivity.replaceHomeFragment(
                            ProductMenuFragment.newInstance(OrderTypeValue, outletModel, floorPlanModel, arrayListOutlet, FromView),
                            "" + getResources().getString(R.string.outlets));
                    HomeActivity.txtHeader.setText(""+ outletModel.getOutletName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return outletModelsList.size();
        }

        /**
         * Caches the card's name, logo, address and clickable container views, so each bind avoids
         * repeated findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView txtOutletName;
            private ImageView ivOutletImage;
            private TextView textViewOutletAddress;
            LinearLayout lnyOutlet;

            public ViewHolder(View itemView) {
                super(itemView);

                txtOutletName = itemView.findViewById(R.id.txtOutletName);
                ivOutletImage = itemView.findViewById(R.id.ivOutletImage);
                textViewOutletAddress = itemView.findViewById(R.id.txtOutletAddress);
                lnyOutlet = itemView.findViewById(R.id.lnyOutlet);
            }
        }
    }

    public interface GetOutletEmenuAPI {
        @POST("/api/Outlet/GeteMenuOutletList")
        Call<String> postData(@Body RequestBody object);
    }
}
