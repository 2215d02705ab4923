/*
 * Holds one line of a notification's item detail, with every value kept as a String, including
 * quantity and row total. Callers must parse those values before doing arithmetic and must handle
 * null or non-numeric text.
 */
package com.zensaren.tabletordering.model;

public class NotificationItemData {
    String Product_ID;
    String Product_Name;
    /**
     * Kept as text, so a value such as "2.50" is stored exactly as given and compares as a string
     * unless it is parsed first.
     */
    String Quantity;
    String Unit_Name;
    String Outlet_Name;
    String Row_Total;
    String Prepare_Status;

    public NotificationItemData() {
    }

    /**
     * All seven parameters are Strings, so swapping two arguments, such as quantity and row total,
     * still compiles and stores them in the wrong fields.
     */
    public NotificationItemData(String product_ID, String product_Name, String quantity, String unit_Name, String outlet_Name, String row_Total, String prepare_Status) {
        Product_ID = product_ID;
        Product_Name = product_Name;
        Quantity = quantity;
        Unit_Name = unit_Name;
        Outlet_Name = outlet_Name;
        Row_Total = row_Total;
        Prepare_Status = prepare_Status;
    }

    public String getProduct_ID() {
        return Product_ID;
    }

    public void setProduct_ID(String product_ID) {
        Product_ID = product_ID;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getUnit_Name() {
        return Unit_Name;
    }

    public void setUnit_Name(String unit_Name) {
        Unit_Name = unit_Name;
    }

    public String getOutlet_Name() {
        return Outlet_Name;
    }

    public void setOutlet_Name(String outlet_Name) {
        Outlet_Name = outlet_Name;
    }

    public String getRow_Total() {
        return Row_Total;
    }

    public void setRow_Total(String row_Total) {
        Row_Total = row_Total;
    }

    public String getPrepare_Status() {
        return Prepare_Status;
    }

    public void setPrepare_Status(String prepare_Status) {
        Prepare_Status = prepare_Status;
    }
}
