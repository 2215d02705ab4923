/*
 * Shows a dialog with the signed-in user's name, email and mobile number, plus the current
 * outlet's name, location, time and date, all read from PrefManager. onCreateView measures the
 * screen, nudges the window down and fills the text fields. onResume then pins the dialog to the
 * top-right corner (top-left when the language is "AR") at half the screen width with a
 * transparent background.
 */
package com.zensaren.tabletordering.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.PrefManager;

public class ProfileFragment extends DialogFragment {
    private PrefManager prefManager;

    private HomeActivity homeActivity;
    private TextView textViewWelcomeUser;
    private TextView textViewEmailId;
    private TextView textViewMobileNo;
    private TextView txtRestorentName, txtRestorentAddr, txtRestorentTime, txtRestorentDate;
    /**
     * The screen size is stored in onCreateView and onResume reads maxX, so it depends on
     * onCreateView having run first in the lifecycle.
     */
    int maxY, maxX;
    View view;
    Point p;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_profile_fragment, container, false);
        prefManager = new PrefManager(getActivity());

        HomeActivity.navigationView.setVisibility(View.VISIBLE);

        p = new Point();

        int[] location = new int[2];
        p.x = location[0];
        p.y = location[1];

        // getSize reports pixels, so a screen 1280 wide gives maxX 1280 and a dialog 640 wide.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        maxX = size.x;
        maxY = size.y;

        // With top gravity, y = 70 shifts the dialog 70 pixels down from the top edge.
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.y = 70;
        getDialog().getWindow().setAttributes(wmlp);

        initComp(view);
        // Concatenating with "" turns each stored value into text, so a null preference appears as
        // "null".
        textViewWelcomeUser.setText("" + prefManager.getUserName());
        textViewEmailId.setText("" + prefManager.getEmailid());
        textViewMobileNo.setText("" + prefManager.getMobileNumber());

        txtRestorentName.setText("" + prefManager.getOTLName());
        txtRestorentAddr.setText("" + prefManager.getOTLLocation());
        txtRestorentTime.setText("" + prefManager.getOTLTime());
        txtRestorentDate.setText("" +prefManager.getOTLDate());

        return view;
    }

    private void initComp(View v)
    {
        textViewMobileNo = v.findViewById(R.id.txtViewMyProfileMobNo);
        textViewWelcomeUser = v.findViewById(R.id.textViewWelcomUser);
        textViewEmailId = v.findViewById(R.id.textViewEmailId);
        txtRestorentName = v.findViewById(R.id.txtRestorentName);
        txtRestorentAddr = v.findViewById(R.id.txtRestorentAddr);
        txtRestorentTime = v.findViewById(R.id.txtRestorentTime);
        txtRestorentDate = v.findViewById(R.id.txtRestorentDate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to HomeActivity, which throws ClassCastException when any other activity
        // hosts the dialog.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Arabic mirrors the anchor to the left side; every other language code anchors right. The
        // stored language code must be non-null.
        if (prefManager.getLanguageCode().equals("AR"))
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        else
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
        int width = maxX / 2;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        // A transparent window background lets the layout's own background define what the dialog
        // looks like.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
