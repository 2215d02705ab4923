/*
 * Offers Dine-In and Takeaway as a one-column list. A tap stores the matching delivery-type key in
 * preferences and asks the hosting HomeActivity to open OutletSelectionFragment, passing on the
 * floor plan received as an argument. Each row position indexes both ShowStrings, for the label,
 * and deliveryTypes, for the stored key. onAttach casts its context to HomeActivity, so the
 * fragment works only when attached to that activity.
 */
package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.FloorPlanModel;

public class OrderTypeFragment extends Fragment {
    /**
     * ARG_PARAM2 holds the FloorPlanModel parcelable, and ARG_PARAM3 holds the second string
     * argument.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    RecyclerView rvOrder;
    PrefManager pref;
    AdapetrOrder adapetrOrder;
    private HomeActivity homeActivity;

    public OrderTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param floorPlanModel Floor plan passed on to the outlet selection.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderTypeFragment.
     */
    public static OrderTypeFragment newInstance(String param1, FloorPlanModel floorPlanModel, String param2) {
        OrderTypeFragment fragment = new OrderTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // A null floorPlanModel is allowed. onCreate then reads null back and passes it on to
        // OutletSelectionFragment.
        args.putParcelable(ARG_PARAM2, floorPlanModel);
        args.putString(ARG_PARAM3, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Delivery type keys, index-aligned with ShowStrings
    String[] deliveryTypes = {"EATHERE", "TAKEAWAY"};
    String n;
    FloorPlanModel floorPlanModel;

    /**
     * The display labels must stay the same length and order as deliveryTypes. A label without a
     * matching key makes the row click throw ArrayIndexOutOfBoundsException.
     */
    String[] ShowStrings = {"Dine-In", "Takeaway"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            floorPlanModel = getArguments().getParcelable(ARG_PARAM2);
            mParam2 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_type, container, false);

        // These static HomeActivity views must already be set when this view is created, or a
        // NullPointerException is thrown.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);

        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden and pans the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initView(View view) {
        HomeActivity.handleToolBar(View.GONE, View.GONE, View.GONE, View.GONE);
        pref = new PrefManager(getActivity());
        rvOrder = view.findViewById(R.id.rv_order);
        // One column, so the two options stack vertically.
        rvOrder.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapetrOrder = new AdapetrOrder(getActivity(), ShowStrings);
        rvOrder.setAdapter(adapetrOrder);
    }

    public class AdapetrOrder extends RecyclerView.Adapter<AdapetrOrder.ViewHolder> {
        Context context;

        /**
         * Holds the same array the fragment passed in, and sets the item count. The click handler
         * still reads the outer deliveryTypes.
         */
        String[] ShowStrings;

        public AdapetrOrder(Context context, String[] ShowStrings) {
            this.context = context;
            this.ShowStrings = ShowStrings;
        }

        @Override
        public AdapetrOrder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_selection_view, parent, false);
            return new AdapetrOrder.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AdapetrOrder.ViewHolder holder, final int position) {


            holder.txtLangTital.setText(ShowStrings[position]);


            holder.liLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped position picks the key. For example, row 1 ("Takeaway") stores
                    // "TAKEAWAY".
                    pref.setKEY_Delivery_Type(deliveryTypes[position]);

                    // Always opens the outlet list with "DELIVERHERE" and "home" as its string
                    // arguments. The title comes from the outlets string resource.
                    homeActivity.replaceHomeFragment(OutletSelectionFragment.newInstance("DELIVERHERE", floorPlanModel, "home"), "" + getResources().getString(R.string.outlets));


                }
            });
        }


        @Override
        public int getItemCount() {

            return ShowStrings.length;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtLangTital;
            LinearLayout liLang;

            public ViewHolder(View view) {
                super(view);

                txtLangTital = view.findViewById(R.id.txtLangTital);
                liLang = view.findViewById(R.id.liLang);

            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a HomeActivity throws ClassCastException here. Otherwise this
        // reference is what the row click uses to switch fragments.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
