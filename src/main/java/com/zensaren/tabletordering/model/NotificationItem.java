/*
 * Holds one notification as seven strings: ID, message, date, status, invoice ID, table name and
 * order ID. It can be created empty and filled by setters, or filled at once by the seven-argument
 * constructor. Because every argument is a String, the compiler cannot catch two arguments passed
 * in swapped order.
 */
package com.zensaren.tabletordering.model;

public class NotificationItem {
    String Id;
    String NotificationMsg;
    String NotificationDate;
    String NotificationStatus;
    String InvoiceID;
    String TableName;
    String OrderID;

    public NotificationItem() {
    }

    /**
     * Arguments are stored in the order id, message, date, status, invoice ID, table name, order
     * ID; the capitalised field names let each assignment skip the this qualifier.
     */
    public NotificationItem(String id, String notificationMsg, String notificationDate, String notificationStatus, String invoiceID, String tableName, String orderID) {
        Id = id;
        NotificationMsg = notificationMsg;
        NotificationDate = notificationDate;
        NotificationStatus = notificationStatus;
        InvoiceID = invoiceID;
        TableName = tableName;
        OrderID = orderID;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNotificationMsg() {
        return NotificationMsg;
    }

    public void setNotificationMsg(String notificationMsg) {
        NotificationMsg = notificationMsg;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    /**
     * Returns only the message, so an adapter or string concatenation that calls toString shows
     * the message text, and concatenation shows null when the message was never set.
     */
    @Override
    public String toString() {
        return NotificationMsg;
    }

    public String getNotificationStatus() {
        return NotificationStatus;
    }

    public void setNotificationStatus(String notificationStatus) {
        NotificationStatus = notificationStatus;
    }

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }
}
