/*
 * Holds the payload of a dish-type response as Gson maps it: a list of DishType entries under the
 * "DishTypes" key, plus an untyped "OutletOffers" value.
 */
package com.zensaren.tabletordering.model.DishTypeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    @SerializedName("DishTypes")
    @Expose
    private ArrayList<DishType> dishTypes = null;
    @SerializedName("OutletOffers")
    @Expose
    private Object outletOffers;

    public ArrayList<DishType> getDishTypes() {
        return dishTypes;
    }

    public void setDishTypes(ArrayList<DishType> dishTypes) {
        this.dishTypes = dishTypes;
    }

    public Object getOutletOffers() {
        return outletOffers;
    }

    public void setOutletOffers(Object outletOffers) {
        this.outletOffers = outletOffers;
    }

}
