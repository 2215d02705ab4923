/*
 * Holds the state of one table entry: its identity, notification, customer and reservation links,
 * an open-order flag, and bill, merge, cart and invoice details. Fields have package access, so
 * code in the same package may read them directly instead of through the accessors. Every field
 * except IsOpenOrder is a String, including flags and counts, and is stored exactly as given.
 */
package com.zensaren.tabletordering.model;

public class TableSingleItem {

    String TableId ;
    String TableName ;
    String NotificationId;
    String NotificationValue;
    String CustomerId;
    String CustomerName;
    String SalesReservedId;
    /**
     * A primitive boolean, so it is false after either constructor until setOpenOrder is called;
     * its getter is isOpenOrder.
     */
    boolean IsOpenOrder;

    /**
     * Yes/no values such as bill split, bill print, merged and cart flag are kept as text, so
     * callers decide which string means true and must check for null.
     */
    String strIsBillSplit;
    /**
     * Counts and amounts, such as the number of bills and the net amount, are strings too;
     * converting them to numbers is left to the caller, who must handle null or non-numeric text.
     */
    String strNoOfBills;
    String strSplitBillType;
    String strIsBillPrint;
    String strIsMerged;
    String strMergedWith;
    String strCartFlag;
    String strParentID;
    String strMergeComponentName;
    String strInvoiceNo;
    String strSalesInvoiceID;
    String strNet_Amount;

    /**
     * Sets only the ID and name; every other String field stays null, so code that reads them must
     * allow for that.
     */
    public TableSingleItem(String tableId, String tableName) {
        TableId = tableId;
        TableName = tableName;
    }

    /**
     * Leaves all fields at their defaults: null Strings and false for IsOpenOrder.
     */
    public TableSingleItem() {}

    public String getTableId() {
        return TableId;
    }

    public void setTableId(String tableId) {
        TableId = tableId;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public String getNotificationValue() {
        return NotificationValue;
    }

    public void setNotificationValue(String notificationValue) {
        NotificationValue = notificationValue;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getSalesReservedId() {
        return SalesReservedId;
    }

    public void setSalesReservedId(String salesReservedId) {
        SalesReservedId = salesReservedId;
    }

    public boolean isOpenOrder() {
        return IsOpenOrder;
    }

    public void setOpenOrder(boolean openOrder) {
        IsOpenOrder = openOrder;
    }

    public String getStrIsBillSplit() {
        return strIsBillSplit;
    }

    public void setStrIsBillSplit(String strIsBillSplit) {
        this.strIsBillSplit = strIsBillSplit;
    }

    public String getStrNoOfBills() {
        return strNoOfBills;
    }

    public void setStrNoOfBills(String strNoOfBills) {
        this.strNoOfBills = strNoOfBills;
    }

    public String getStrSplitBillType() {
        return strSplitBillType;
    }

    public void setStrSplitBillType(String strSplitBillType) {
        this.strSplitBillType = strSplitBillType;
    }

    public String getStrIsBillPrint() {
        return strIsBillPrint;
    }

    public void setStrIsBillPrint(String strIsBillPrint) {
        this.strIsBillPrint = strIsBillPrint;
    }

    public String getStrIsMerged() {
        return strIsMerged;
    }

    public void setStrIsMerged(String strIsMerged) {
        this.strIsMerged = strIsMerged;
    }

    public String getStrMergedWith() {
        return strMergedWith;
    }

    public void setStrMergedWith(String strMergedWith) {
        this.strMergedWith = strMergedWith;
    }

    public String getStrCartFlag() {
        return strCartFlag;
    }

    public void setStrCartFlag(String strCartFlag) {
        this.strCartFlag = strCartFlag;
    }

    public String getStrParentID() {
        return strParentID;
    }

    public void setStrParentID(String strParentID) {
        this.strParentID = strParentID;
    }

    public String getStrMergeComponentName() {
        return strMergeComponentName;
    }

    public void setStrMergeComponentName(String strMergeComponentName) {
        this.strMergeComponentName = strMergeComponentName;
    }

    public String getStrInvoiceNo() {
        return strInvoiceNo;
    }

    public void setStrInvoiceNo(String strInvoiceNo) {
        this.strInvoiceNo = strInvoiceNo;
    }

    public String getStrSalesInvoiceID() {
        return strSalesInvoiceID;
    }

    public void setStrSalesInvoiceID(String strSalesInvoiceID) {
        this.strSalesInvoiceID = strSalesInvoiceID;
    }

    /**
     * Returns the net amount text unchanged, with no rounding or currency format applied here.
     */
    public String getStrNet_Amount() {
        return strNet_Amount;
    }

    public void setStrNet_Amount(String strNet_Amount) {
        this.strNet_Amount = strNet_Amount;
    }
}
