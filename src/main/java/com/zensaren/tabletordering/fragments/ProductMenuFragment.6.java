package com.zensaren.tabletordering.fragments;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zensaren.tabletordering.Adapter.DishTypeAdapter;
import com.zensaren.tabletordering.Adapter.OutletSelectionAdapter;
import com.zensaren.tabletordering.Adapter.ProductAdapter;
import com.zensaren.tabletordering.R;
import com.zensaren.tabletordering.extras.ConstantClass;
import com.zensaren.tabletordering.extras.ErrorLog;
import com.zensaren.tabletordering.extras.L;
import com.zensaren.tabletordering.extras.PrefManager;
import com.zensaren.tabletordering.model.OutletModel;
import com.zensaren.tabletordering.model.ProductModel;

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

/**
 * Fragment that lists menu products in a grid, shows a product detail popup and an outlet picker
 * popup, and loads a product's specification and modifier data from the server.
 */
public class ProductMenuFragment extends Fragment implements ProductAdapter.ProductAdapterListener,
        DishTypeAdapter.DishTypeAdapterListener,OutletSelectionAdapter.OutletSelectionAdapterListener {

    private String FromView;
    PopupWindow popupWindow;
    ProductAdapter productAdapter;
    LinearLayout viewShow;
    LinearLayout lnyCart;
    GridLayoutManager layoutManager;
    private Context context;
    TextView tvMenuTitle;
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    RecyclerView rv_product;
    PrefManager prefManager;
    private OutletModel outletModel;
    ArrayList<OutletModel> arrayListOutlet;
    OutletSelectionAdapter outletSelectionAdapter;



    /* Show Product List */
    private void showProductList(JSONArray jsonArrayResult) {

        JSONObject jsonObject;
        // The list is replaced on every call. An empty array still installs an empty adapter
        // below.
        productModelArrayList = new ArrayList<>();
        if(jsonArrayResult.length() > 0) {
            // If a JSONException is thrown, the products parsed before the bad entry are kept and
            // still shown, because execution continues past the catch.
            try {
                for (int i = 0; i < jsonArrayResult.length(); i++) {
                    jsonObject = jsonArrayResult.getJSONObject(i);
                    ProductModel productModel = new ProductModel();
                    productModel.setIsHeader(false);
                    productModel.setProduct_Specification_Combination_ID(jsonObject.getString("Product_Specification_Combination_ID"));
                    productModel.setDishType(jsonObject.getString("DishType"));
                    productModel.setPreparationTime(jsonObject.getString("PreparationTime"));
                    productModel.setDishTypeName(jsonObject.getString("DishTypeName"));
                    productModel.setRestaurantMenuID(jsonObject.getString("RestaurantMenuID"));
                    productModel.setCategoryID(jsonObject.getString("CategoryID"));
                    productModel.setIsNonVeg(jsonObject.getBoolean("IsNonVeg"));
                    productModel.setProductImagePath(jsonObject.getString("ProductImagePath"));
                    productModel.setIsModifierBased(jsonObject.getBoolean("IsModifierBased"));
                    productModel.setIsSpecificationBased(jsonObject.getBoolean("IsSpecificationBased"));
                    productModel.setCurrencySymbol(jsonObject.getString("CurrencySymbol"));
                    productModel.setPriceUnitID(jsonObject.getString("PriceUnitID"));
                    productModel.setPrice(jsonObject.getString("Price"));
                    productModel.setPriceListID(jsonObject.getString("PriceListID"));
                    productModel.setProductName(jsonObject.getString("ProductName"));
                    productModel.setProductID(jsonObject.getString("ProductID"));
                    productModel.setDescription(jsonObject.getString("Description"));
                    productModel.setIngredients(jsonObject.getString("Ingredients"));
                    productModel.setRecipe(jsonObject.getString("Recipe"));
                    productModel.setFood_Allergy_Content(jsonObject.getString("Food_Allergy_Content"));
                    productModel.setIs_Vegan(jsonObject.getBoolean("Is_Vegan"));
                    productModel.setIs_Gluten_Free(jsonObject.getBoolean("Is_Gluten_Free"));
                    productModel.setIs_DairyFree(jsonObject.getBoolean("Is_DairyFree"));
                    productModel.setIs_ContainsNuts(jsonObject.getBoolean("Is_ContainsNuts"));
                    productModel.setIs_JainItem(jsonObject.getBoolean("Is_JainItem"));
                    productModel.setIs_Spicy(jsonObject.getBoolean("Is_Spicy"));
                    productModelArrayList.add(productModel);
                }
            } catch (JSONException e) {
                L.dismissProgress();
                ErrorLog.getErrorLog(e.getMessage(), "Product List", e.getLocalizedMessage() ,getActivity());
                e.printStackTrace();
            }
        }

        L.dismissProgress();
        // FromView must be non-null here. "home" and "notify" give 2 columns with the cart bar,
        // and "emenu" gives 3 columns without it. Any other value keeps the layoutManager from an
        // earlier call.
        if(FromView.equals("home") || FromView.equals("notify")) {
            lnyCart.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }else if(FromView.equals("emenu")){
            lnyCart.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 3);
        }
        rv_product.setLayoutManager(layoutManager);

        // A new adapter is built on each refresh rather than notifying the old one.
        productAdapter = new ProductAdapter(context, prefManager, productModelArrayList, this);
        rv_product.setAdapter(productAdapter);
    }

    private void showProductDescriptionPopUp(final ProductModel productModel) {
        // The screen size in pixels is used only to size the popup below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.product_description_view, null);
        ImageView imgMenuImage = (ImageView) layout.findViewById(R.id.imgDescMenuImage);
        ImageView imgClose = (ImageView) layout.findViewById(R.id.imgDescClose);
        ImageView imgVegNonVeg = (ImageView) layout.findViewById(R.id.imgVegNonVeg);
        ImageView imgVegan = (ImageView) layout.findViewById(R.id.imgVeganIcon);
        TextView tvWaitingTime = (TextView) layout.findViewById(R.id.tvWaitingTime);
        TextView tvProductName = (TextView) layout.findViewById(R.id.tvMenuTitle);
        TextView tvDetail = (TextView) layout.findViewById(R.id.tv_detail);
        TextView tv_jain_item = (TextView) layout.findViewById(R.id.tv_jain_item);

        String foodAllergy = productModel.getFood_Allergy_Content();
        String recipeDetails = productModel.getRecipe();
        String ingredients = productModel.getIngredients();
        String description = productModel.getDescription();

        if(productModel.getIsNonVeg()){
            imgVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.nonveg_icon));
        }else {
            imgVegNonVeg.setImageDrawable(context.getResources().getDrawable(R.drawable.veg_icon));
        }

        // A vegan item shows only the vegan icon, which replaces the veg/non-veg icon.
        if(productModel.getIs_Vegan()){
            imgVegan.setVisibility(View.VISIBLE);
            imgVegNonVeg.setVisibility(View.GONE);
        }else {
            imgVegan.setVisibility(View.GONE);
            imgVegNonVeg.setVisibility(View.VISIBLE);
        }

        if(productModel.getIs_JainItem()){
            tv_jain_item.setVisibility(View.VISIBLE);
        }else {
            tv_jain_item.setVisibility(View.GONE);
        }


        tvDetail.setMovementMethod(new ScrollingMovementMethod());

        // Each section is added only when its text is non-empty, so an item with every field blank
        // gets an empty detail view.
        String contentString = "";



        if (!description.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.description) + "</h4><p>" + description + "</p><br/>" ;
        }

        if (!foodAllergy.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.foodallergy) + "</h4><p>" + foodAllergy + "</p><br/>" ;
        }

        if (!ingredients.equals("")) {
            contentString = contentString + "<h4>" + getString(R.string.ingredients) + "</h4><p>" + ingredients + "</p><br/>";
        }

        if (!recipeDetails.equals("")) {
            // Unlike the other sections, recipe text is not wrapped in <p>, so it is inserted as
            // raw HTML.
            contentString = contentString + "<h4>" + getString(R.string.recipedetails) + "</h4>" + recipeDetails + "<br/>";
        }

        // The flags overload of fromHtml exists only from API 24. Older devices use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDetail.setText(Html.fromHtml(contentString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDetail.setText(Html.fromHtml(contentString));
        }

        tvWaitingTime.setText(productModel.getPreparationTime() + "");

        if(productModel.getIs_Spicy()){
            // The "[icon]" placeholder is later replaced by the spicy image. indexOf takes the
            // first match, so a product name that itself contains "[icon]" gets the image there
            // instead.
            String strIcon = productModel.getProductName() + " [icon]";
            int idx = strIcon.indexOf("[icon]");

            int resID = R.drawable.spicy_icn;
            SpannableString ss = new SpannableString(strIcon);
            Drawable d = context.getResources().getDrawable(resID);
            // An ImageSpan draws nothing if the drawable has no bounds, so the drawable is given
            // its intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d);

            ss.setSpan(span, idx, idx + "[icon]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvProductName.setText(ss);
        }else {
            tvProductName.setText(productModel.getProductName());
        }

        if(productModel.getProductImagePath().equals("")) {
            imgMenuImage.setImageResource(R.mipmap.home_banner);
        }else {
            // The first character of the stored path is dropped before it is joined to the image
            // base URL, e.g. "/img/a.jpg" becomes "img/a.jpg".
            String dishImage= productModel.getProductImagePath().substring(1);
            Glide.with(getActivity())
                    .load(prefManager.getPublish_Image_URL()+dishImage)
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder_landscape).error(R.mipmap.placeholder_landscape))
                    .into(imgMenuImage);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Being focusable and having a non-null background lets the back key and outside touches
        // close the popup.
        popupWindow.setFocusable(true);
        // The popup is half the screen width and the height divided by 1.1, e.g. a 1920x1200
        // screen gives 960x1090.
        popupWindow.setWidth(width / 2);
        int minusHeight = (int) (height / 1.1);
        popupWindow.setHeight(minusHeight);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);

        // The dimming block below must run after the popup is shown. Only then does the content's
        // root view carry WindowManager.LayoutParams that updateViewLayout accepts.
        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        // Consume touches on the content so they don't close the popup
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View popupContentView = popupWindow.getContentView();
        View container = popupContentView.getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // This dims the activity behind the popup to 60%.
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }
    }

    private void showOutletPopUp() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        popupWindow = new PopupWindow(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.outlet_dialog_list_view, null);


        ImageView ivClosePopup = (ImageView) layout.findViewById(R.id.ivClosePopup);
        RecyclerView rv_outlet = (RecyclerView) layout.findViewById(R.id.rv_outlet);

        rv_outlet.setLayoutManager(new LinearLayoutManager(context));
        outletSelectionAdapter = new OutletSelectionAdapter(getActivity(), arrayListOutlet, (OutletSelectionAdapter.OutletSelectionAdapterListener) this);
        rv_outlet.setAdapter(outletSelectionAdapter);

        // Example: a 1920x1200 screen gives a 1745x1000 popup.
        popupWindow.setWidth((int) (width/1.1));
        popupWindow.setHeight((int) (height/1.2));

        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setContentView(layout);
        popupWindow.setElevation(50);

        popupWindow.showAtLocation(viewShow, Gravity.CENTER, 0, 0);

        // Unlike the detail popup, a touch that reaches the layout itself, and is not taken by a
        // child such as a list row, closes this popup.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

        View popupContentView = popupWindow.getContentView();
        View container = popupContentView.getRootView();
        if (container != null) {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            if (wm != null) {
                wm.updateViewLayout(container, p);
            }
        }
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path segment in
     * the domain URL is dropped.
     */
    public interface GetProductSpecificationModifiersAPI {
        @POST("/api/FoodCourtProduct/GetProductSpecificationModifiers")
        Call<String> postData(@Body RequestBody requestBody);
    }

    private void GetProductSpecificationModifiersList(final ProductModel productModel) {
        // The progress indicator is dismissed in both onResponse and onFailure.
        L.showProgress(getActivity());
        ProductMenuFragment.GetProductSpecificationModifiersAPI service = ConstantClass.getRetrofit(prefManager.getDomainUrl()).create(ProductMenuFragment.GetProductSpecificationModifiersAPI.class);

        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("IsModifierBased", productModel.getIsModifierBased());
            jsonReq.put("IsSpecificationBased", productModel.getIsSpecificationBased());
            jsonReq.put("PriceListID", productModel.getPriceListID());
            jsonReq.put("ProductID", productModel.getProductID());
            jsonReq.put("SalesTypeValue", ConstantClass.SalesTypeValue);
            // Integer.parseInt throws NumberFormatException, which the JSONException catch does
            // not handle. outletModel must be set, and its IDs must be numeric strings.
            jsonReq.put("BaseObject", ConstantClass.getBaseObject(Integer.parseInt(outletModel.getCompanyID()),
                    Integer.parseInt(outletModel.getFrontID()),
                    Integer.parseInt(outletModel.getBranchID()),
                    Integer.parseInt(outletModel.getOutletID()),
                    prefManager.getCreatedByPOSID(),
                    ConstantClass.getLanguageCode(prefManager.getLanguageCode()),
                    null));

        } catch (JSONException e) {
            // Even after a JSONException, the request is still sent with whatever fields were
            // added before the error.
            e.printStackTrace();
        }


        Log.e("Tag", "Product Specification Api Request =" + jsonReq.toString());
        // The body is sent as application/json built from the request object's string form.
        Call<String> call = service.postData(RequestBody.create(MediaType.parse("application/json"), jsonReq.toString()));
        call.enqueue(new Callback<String>() {
            String output = "";

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                L.dismissProgress();
                output = response.body().toString();
                Log.e("Tag", "Product Specification Api Response =" + output);
                L.l("Response GetProductSpecificationModifiersList :" + output);

                JSONObject jsonObject = null;

                try {
                    // The specification popup opens only when the response text parses as a JSON
                    // object. Otherwise the error is logged and nothing is shown.
                    jsonObject = new JSONObject(output);
                    ShowSpecificationModifiersPopUp(jsonObject, productModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorLog.getErrorLog(e.getMessage(), "Specification", e.getLocalizedMessage() ,getActivity());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                L.dismissProgress();
                ErrorLog.getErrorLog(t.getMessage(), "Specification", t.getLocalizedMessage() ,getActivity());
                L.l("onFailure" + t);
            }
        });
    }

}
