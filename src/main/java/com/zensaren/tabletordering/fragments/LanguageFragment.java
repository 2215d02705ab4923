/*
 * Shows the languages the server lists for the company and, when a row is tapped, stores that
 * language's code in preferences and starts SplashActivity. onCreateView adjusts HomeActivity's
 * shared static views and calls initView, which checks the network before getLanguages posts the
 * company ID with Mode "L". The asynchronous callback parses the reply as a JSON array and passes
 * it to showLanguageList, which builds LanguageModel rows for the AdapetrLanguage adapter. The
 * adapter highlights the row whose code matches the stored code, ignoring case. onResume recolors
 * the navigation menu so the settings entry stands out.
 */
package com.zensaren.tabletordering.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.tabletordering.Activities.HomeActivity;
import com.zensaren.tabletordering.Activities.SplashActivity;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.LanguageModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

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

/**
 * Lets the user pick the app language from the list provided by the server.
 * Use the {@link LanguageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LanguageFragment extends Fragment
{
    /**
     * Bundle keys used by newInstance to write the two strings and by onCreate to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView rv_lang;
    private OnFragmentInteractionListener mListener;
    ArrayList<LanguageModel> arrayListLang;
    PrefManager pref;
    AdapetrLanguage adapetrLanguage;
    String lang;
    Locale locale  = new Locale("en");

    public  LanguageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     *
     * @return A new instance of fragment LanguageFragment.
     */
    public static LanguageFragment newInstance(String param1, String param2)
    {
        // The values go through setArguments rather than constructor fields, so the framework can
        // restore them when it recreates the fragment with the empty constructor.
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, both mParam fields stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        // These are static fields of HomeActivity, so the view can only be created while that
        // activity has them set. Any that is null throws a NullPointerException here.
        HomeActivity.navigationView.setVisibility(View.VISIBLE);
        HomeActivity.ivDown.setVisibility(View.VISIBLE);
        HomeActivity.edtSearch.setVisibility(View.VISIBLE);
        HomeActivity.viewDividermain.setVisibility(View.GONE);
        HomeActivity.dividerSubMain.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every menu item must have an action view containing img_view_home and tv_home, because
        // the same ids are looked up in each one.
        View menuItemhome = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_home));
        ImageView imgViewHomehome = menuItemhome.findViewById(R.id.img_view_home);
        TextView tvHomehome = menuItemhome.findViewById(R.id.tv_home);

        View menuItememenu = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_emenu));
        ImageView imgViewHomeemenu = menuItememenu.findViewById(R.id.img_view_home);
        TextView tvHomeemenu = menuItememenu.findViewById(R.id.tv_home);

        View menuItemstatus = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_status));
        ImageView imgViewstatus = menuItemstatus.findViewById(R.id.img_view_home);
        TextView tvstatus = menuItemstatus.findViewById(R.id.tv_home);

        View menuItempayment = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_payment));
        ImageView imgViewpayment = menuItempayment.findViewById(R.id.img_view_home);
        TextView tvpayment = menuItempayment.findViewById(R.id.tv_home);

        View menuItemdecl = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_declaration));
        ImageView imgViewdecl = menuItemdecl.findViewById(R.id.img_view_home);
        TextView tvdecl = menuItemdecl.findViewById(R.id.tv_home);

        View menuItemsetting = MenuItemCompat.getActionView(HomeActivity.navigationView.getMenu().findItem(R.id.nav_setting));
        ImageView imgViewsetting = menuItemsetting.findViewById(R.id.img_view_home);
        TextView tvsetting = menuItemsetting.findViewById(R.id.tv_home);


        // Every entry gets its plain black icon except settings, which gets its colored icon. The
        // text colors below follow the same rule, using accent for settings and black for the
        // rest.
        imgViewHomehome.setImageDrawable(getResources().getDrawable(R.mipmap.home_black));
        imgViewHomeemenu.setImageDrawable(getResources().getDrawable(R.mipmap.emenu_black));
        imgViewstatus.setImageDrawable(getResources().getDrawable(R.mipmap.status_black));
        imgViewpayment.setImageDrawable(getResources().getDrawable(R.drawable.ic_payment_status_icn));
        imgViewdecl.setImageDrawable(getResources().getDrawable(R.drawable.declaration_black));
        imgViewsetting.setImageDrawable(getResources().getDrawable(R.mipmap.setting_color));

        tvHomehome.setTextColor(getResources().getColor(R.color.black));
        tvHomeemenu.setTextColor(getResources().getColor(R.color.black));
        tvstatus.setTextColor(getResources().getColor(R.color.black));
        tvpayment.setTextColor(getResources().getColor(R.color.black));
        tvdecl.setTextColor(getResources().getColor(R.color.black));
        tvsetting.setTextColor(getResources().getColor(R.color.colorAccent));

    }
    private void initView(View v)
    {
        // Passes GONE for all four toolbar parts, so none of them show on this screen.
        HomeActivity.handleToolBar(View.GONE,View.GONE,View.GONE,View.GONE);
        // pref must exist before getLanguages runs, because the request URL, the company ID, the
        // default code and the adapter's highlight all read it.
        pref = new PrefManager(getActivity());
        rv_lang = v.findViewById(R.id.rv_lang);

        // When offline, only the dialog is shown and no request is made, so the list stays empty
        // until the view is created again.
        if (!L.isNetworkAvailable(getActivity())) {
            L.AlertDialogSingleButton(getResources().getString(R.string.internet_error_header), getResources().getString(R.string.internet_error_message), getActivity());
        } else {
                getLanguages();
        }
    }

    /**
     * Forwards the uri only when a listener is set. onDetach clears it to null.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Retrofit interface for the language request. Because the path starts with "/", it resolves
     * against the host root of the base URL and drops any path that URL carries.
     */
    public interface GetLanguagesAPI {
        @POST("/StellarPOSAPI.svc/GetCompanyLanguageListForWaiter")
        Call<String> postData(@Body RequestBody body);
    }

    private void getLanguages() {

        // The progress indicator shown here is dismissed on both outcomes: in onResponse for a
        // successful status, and in onFailure for everything else.
        L.showProgress(getActivity());
        // The base URL is read from preferences on every call, so a changed domain takes effect on
        // the next request.
        GetLanguagesAPI service = ConstantClass.getRetrofit(pref.getDomainUrl()).create(GetLanguagesAPI.class);

        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only printed and the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("CompanyID", pref.getCreatedByCompanyID());
            jsonObject.put("Mode", "L");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.l("ResponseZZZ : post getLanguages" + " => " + jsonObject);
        // The JSON object is sent as raw text with an application/json media type. The reply is
        // expected back as a plain String.
        Call<String> res = service.postData(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        L.l("ResponseZZZ : response" + "=> " + res);

        res.enqueue(new Callback<String>() {
            String output = "";


            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status is sent through onFailure with a message such as "HTTP 500".
                // Dismissing the progress and logging the error then happen in one place, and the
                // body is never parsed.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                L.dismissProgress();
                L.l("onResponse: " + response.body());
                String resposne = response.body();
                L.l("Redsponse:"+resposne);

                try {
                    // A body that is not a JSON array, such as a single JSON object, throws
                    // JSONException. The error is logged and no list is built.
                    JSONArray jsonArray=new JSONArray(resposne);
                        showLanguageList(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Language", e.getLocalizedMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                L.dismissProgress();
                L.l("onFailure" + t);
                // Reached for transport errors, error statuses and bodies the converter cannot
                // read; no list is shown.
                ErrorLog.getErrorLog(t.getMessage(), "Get Language", t.getLocalizedMessage(), getActivity());
            }
        });
    }
    /**
     * Fills rv_lang with one row per array element. An empty array shows nothing and also skips
     * the default language code below.
     */
    private void showLanguageList(JSONArray jsonArray)
    {
        Log.e("arryResult",""+jsonArray);


            // With an empty array, the adapter already set on rv_lang (if any) is left as it was.
            if (jsonArray.length() > 0) {
                try {
                    // The list is made first, so a first element that is not an object leaves it
                    // empty rather than null. The result is discarded; the call only throws early
                    // in that case.
                    arrayListLang=new ArrayList<>();
                    jsonArray.getJSONObject(0);
                    // A missing key or a non-object element stops the loop. The rows added before
                    // it are still shown. For example, if the second of three elements lacks
                    // "Image_Path", only the first language appears.
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        LanguageModel lm=new LanguageModel();
                        lm.setLang_id(obj.getString("Language_ID"));
                        lm.setLang_code(obj.getString("Language_Code"));
                        lm.setLang_value(obj.getString("Language_Value"));
                        lm.setLang_Image_Path(obj.getString("Image_Path"));
                        lm.setLang_Layout_Direction(obj.getString("Layout_Direction"));
                        lm.setLanguage_Name(obj.getString("Language_Name"));

                        arrayListLang.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Get Language", e.getLocalizedMessage(), getActivity());
                }

                // When no code is stored yet, the uppercase "EN" becomes the default and first
                // launch is marked done. setLocale stores lowercase codes, but the adapter
                // compares ignoring case, so "EN" and "en" both highlight the row coded "en".
                if (pref.getLanguageCode().equals("")){
                    pref.setLanguageCode("EN");
                    pref.setFirstTimeLaunch(false);
                }


                // A grid of one column lays the rows out as a single vertical list.
                rv_lang.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                // A new adapter is built for each successful response. It receives the list just
                // filled, or the partly filled one after a parse error.
                adapetrLanguage= new AdapetrLanguage(getActivity(),arrayListLang);
                rv_lang.setAdapter(adapetrLanguage);


            }

    }

    /**
     * Binds LanguageModel rows to two-line entries. It reads the fragment's pref to mark the
     * current language and writes to it when a row is tapped.
     */
    public  class AdapetrLanguage extends RecyclerView.Adapter<AdapetrLanguage.ViewHolder> {
        Context context;
        ArrayList<LanguageModel> languageModelArrayList;
        int l = 0;
        String strLangCode;
        private int[] selectedItems;
        public AdapetrLanguage(Context context, ArrayList<LanguageModel> languageModelArrayList)
        {
            // Sized from the fragment's arrayListLang, which is the same list passed in.
            selectedItems = new int[arrayListLang.size()];
            this.context = context;
            this.languageModelArrayList = languageModelArrayList;
            initializeSeledtedItems();
        }

        private void initializeSeledtedItems() {
            for (int i : selectedItems) {
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_selection_view1, parent, false);
            return new AdapetrLanguage.ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position)
        {
            // The row text is the language value in black, a newline, then the language name in
            // dark gray. For a value of "English" and a name of "English (US)" the row reads
            // "English\nEnglish (US)". Prefixing with "" makes a null field appear as "null"
            // instead of throwing.
            final LanguageModel m = languageModelArrayList.get(position);

            SpannableStringBuilder str = new SpannableStringBuilder();
            String lang_value = "" + m.getLang_value();

            SpannableString ssb = new SpannableString(
                    lang_value + "\n");

            // The span ends at lang_value.length(), so the trailing newline is not colored.
            ssb.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),
                    0, lang_value.length(), 0);

            str.append(ssb);

            String language_Name = "" + m.getLanguage_Name();

            SpannableString ssb1 = new SpannableString(
                    language_Name);

            ssb1.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.colorGrayDark)),
                    0, language_Name.length(), 0);

            str.append(ssb1);
            holder.txtLangTital.setText(str, TextView.BufferType.SPANNABLE);

            // This runs on every bind, so each recycled view gets either the dark blue or the
            // transparent background and never keeps the previous row's color.
            if (pref.getLanguageCode().equalsIgnoreCase(languageModelArrayList.get(position).getLang_code())) {
                holder.liLang.setBackgroundColor(context.getResources().getColor(R.color.darkBlue));
            } else {
                holder.liLang.setBackgroundColor(context.getResources().getColor(R.color.colorTransperant));

            }

            holder.liLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinding first, then setLocale stores the code and starts SplashActivity.
                    // position is the one captured when this row was bound.
                    notifyDataSetChanged();

                    setLocale(languageModelArrayList.get(position).getLang_code());
                }
            });
        }

        private void setLocale(String string) {
            // Codes are stored in lowercase, so a row coded "EN" saves "en".
            String strLange = string.toLowerCase();
            pref.setLanguageCode(strLange);
            pref.setFirstTimeLaunch(false);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing SplashActivity in the task is brought
            // forward and the activities above it are finished. Otherwise a new SplashActivity
            // starts.
            startActivity(new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }

        @Override
        public int getItemCount()
        {


            return languageModelArrayList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView txtLangTital;
            LinearLayout liLang;
            public ViewHolder(View view)
            {
                super(view);

                // Both ids must exist in language_selection_view1. Otherwise the fields stay null
                // and onBindViewHolder throws.
                txtLangTital = view.findViewById(R.id.txtLangTital);
                liLang = view.findViewById(R.id.liLang);

            }
        }
        private void setSelectedItem(int position) {

            for (int i = 0; i < selectedItems.length; i++) {
                if (i == position) {

                    selectedItems[i] = 1;
                    L.l("___________selectedItems_if:" + selectedItems[i]);
                } else {
                    selectedItems[i] = 0;
                    L.l("___________selectedItems_else:" + selectedItems[i]);
                }
            }
        }



    }

}
