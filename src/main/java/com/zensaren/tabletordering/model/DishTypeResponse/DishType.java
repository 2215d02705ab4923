/*
 * Describes one dish-type entry from the JSON, with each field tied to its server key by
 * @SerializedName so the Java names can differ from wire names such as "Dish_Sr_No". It holds no
 * logic: Gson fills the fields, the getters read them back, and each setter simply replaces one
 * field.
 */
package com.zensaren.tabletordering.model.DishTypeResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishType {

    @SerializedName("ConsumptionTime")
    @Expose
    private String consumptionTime;
    @SerializedName("PreparationTime")
    @Expose
    private String preparationTime;
    @SerializedName("BaseObject")
    @Expose
    private Object baseObject;
    @SerializedName("SalesTypeValue")
    @Expose
    private Object salesTypeValue;
    @SerializedName("DishTypeImagePath")
    @Expose
    private String dishTypeImagePath;
    @SerializedName("DishTypeName")
    @Expose
    private String dishTypeName;
    @SerializedName("DishType")
    @Expose
    private String dishType;
    @SerializedName("MenuID")
    @Expose
    private String menuID;
    @SerializedName("Dish_Sr_No")
    @Expose
    private Integer dishSrNo;
    @SerializedName("Product_Count")
    @Expose
    private Integer productCount;

    public String getConsumptionTime() {
        return consumptionTime;
    }

    public void setConsumptionTime(String consumptionTime) {
        this.consumptionTime = consumptionTime;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public Object getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(Object baseObject) {
        this.baseObject = baseObject;
    }

    public Object getSalesTypeValue() {
        return salesTypeValue;
    }

    public void setSalesTypeValue(Object salesTypeValue) {
        this.salesTypeValue = salesTypeValue;
    }

    public String getDishTypeImagePath() {
        return dishTypeImagePath;
    }

    public void setDishTypeImagePath(String dishTypeImagePath) {
        this.dishTypeImagePath = dishTypeImagePath;
    }

    public String getDishTypeName() {
        return dishTypeName;
    }

    public void setDishTypeName(String dishTypeName) {
        this.dishTypeName = dishTypeName;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getMenuID() {
        return menuID;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public Integer getDishSrNo() {
        return dishSrNo;
    }

    public void setDishSrNo(Integer dishSrNo) {
        this.dishSrNo = dishSrNo;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

}
