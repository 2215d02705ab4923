/*
 * Holds one dish type entry for a menu, using plain getters and setters over package-private
 * fields and a showMenu flag that starts out true.
 */
package com.zensaren.tabletordering.model;

public class DishTypeModel {
    String DishType,MenuID,DishTypeName,DishTypeImagePath;

    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    int Product_Count;
    /**
     * Public and initialised to true, so every new instance starts shown until setShowMenu(false)
     * runs; other code can also write the field directly without the setter.
     */
    public boolean showMenu=true;

    public String getDishTypeImagePath() {
        return DishTypeImagePath;
    }

    public void setDishTypeImagePath(String dishTypeImagePath) {
        DishTypeImagePath = dishTypeImagePath;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public String getDishTypeName() {
        return DishTypeName;
    }

    public void setDishTypeName(String dishTypeName) {
        DishTypeName = dishTypeName;
    }

    public String getDishType() {
        return DishType;
    }

    public void setDishType(String dishType) {
        DishType = dishType;
    }

    public String getMenuID() {
        return MenuID;
    }

    public void setMenuID(String menuID) {
        MenuID = menuID;
    }

    public int getProduct_Count() {
        return Product_Count;
    }

    public void setProduct_Count(int product_Count) {
        Product_Count = product_Count;
    }

}
