/*
 * Holds the state of one table in an outlet area: layout data (image position, path and size),
 * billing and merge values, the current order's number, amount and start time, and status values.
 * Most of these are strings, with three ints and two booleans. Getters and setters only store and
 * return values, with no checks or conversions. writeToParcel and the Parcel constructor move
 * every field in one shared order, and CREATOR lets Android rebuild the object, including when
 * OutletAreaItem reads its table list.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Silences every compiler and IDE inspection warning for the whole class, so nothing in its
 * members will be flagged.
 */
@SuppressWarnings("ALL")
public class OutletAreaTableItem implements Parcelable {
    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls for Android's typed-array reads.
     */
    public static final Creator<OutletAreaTableItem> CREATOR = new Creator<OutletAreaTableItem>() {
        @Override
        public OutletAreaTableItem createFromParcel(Parcel in) {
            return new OutletAreaTableItem(in);
        }

        @Override
        public OutletAreaTableItem[] newArray(int size) {
            return new OutletAreaTableItem[size];
        }
    };
    String strFloorPlanDesignID;
    String strTableId;
    String strTableName;
    /**
     * The X and Y positions are strings, so any caller placing the table image must parse them
     * itself; width and height below are ints and need no parsing.
     */
    String strImage_X_Pos;
    String strImage_Y_Pos;
    String strImagePath;
    String strOrderNo;
    int intImage_Width;
    int intImage_Height;
    /**
     * These billing and merge values are strings, not booleans, and this class never compares
     * them, so what text counts as set is decided entirely by the code that fills and reads them.
     */
    String strIsBillSplit;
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
    String strNetAmount;
    String strOrderStartTime;
    /**
     * These are the only boolean fields; each goes into the parcel as a single byte, 1 or 0.
     */
    boolean IsOccupied;
    boolean IsRequestBill;
    /**
     * IsActive is an int, not a boolean, so any value survives the parcel round trip unchanged;
     * for example, 2 comes back as 2.
     */
    int IsActive;
    String Current_Status;
    String Current_Status_Code;
    /**
     * From here the status, cart and order values are again strings that are stored and returned
     * as given, never parsed here.
     */
    String FoodCourt_Cart_Seconds;
    String FoodCourt_Cart_Amount;
    String Order_Number1;
    String Order_Net_Amount;
    String Order_Start_Seconds;
    String Payment_Status;
    String Sales_Reserve_ID;

    public String getStrFloorPlanDesignID() {
        return strFloorPlanDesignID;
    }

    public void setStrFloorPlanDesignID(String strFloorPlanDesignID) {
        this.strFloorPlanDesignID = strFloorPlanDesignID;
    }

    public String getStrTableId() {
        return strTableId;
    }

    public void setStrTableId(String strTableId) {
        this.strTableId = strTableId;
    }

    public String getStrTableName() {
        return strTableName;
    }

    public void setStrTableName(String strTableName) {
        this.strTableName = strTableName;
    }

    public String getStrImage_X_Pos() {
        return strImage_X_Pos;
    }

    public void setStrImage_X_Pos(String strImage_X_Pos) {
        this.strImage_X_Pos = strImage_X_Pos;
    }

    public String getStrImage_Y_Pos() {
        return strImage_Y_Pos;
    }

    public void setStrImage_Y_Pos(String strImage_Y_Pos) {
        this.strImage_Y_Pos = strImage_Y_Pos;
    }

    public String getStrImagePath() {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }

    public int getIntImage_Width() {
        return intImage_Width;
    }

    public void setIntImage_Width(int intImage_Width) {
        this.intImage_Width = intImage_Width;
    }

    public int getIntImage_Height() {
        return intImage_Height;
    }

    public void setIntImage_Height(int intImage_Height) {
        this.intImage_Height = intImage_Height;
    }

    public String getStrOrderNo() {
        return strOrderNo;
    }

    public void setStrOrderNo(String strOrderNo) {
        this.strOrderNo = strOrderNo;
    }

    /**
     * The accessor names drop the Is prefix of the field they wrap.
     */
    public boolean isOccupied() {
        return IsOccupied;
    }

    public void setOccupied(boolean occupied) {
        IsOccupied = occupied;
    }

    public boolean isRequestBill() {
        return IsRequestBill;
    }

    public void setRequestBill(boolean requestBill) {
        IsRequestBill = requestBill;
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

    public String getStrNetAmount() {
        return strNetAmount;
    }

    public void setStrNetAmount(String strNetAmount) {
        this.strNetAmount = strNetAmount;
    }

    public String getStrOrderStartTime() {
        return strOrderStartTime;
    }

    public void setStrOrderStartTime(String strOrderStartTime) {
        this.strOrderStartTime = strOrderStartTime;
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

    public String getStrSalesInvoiceID() {
        return strSalesInvoiceID;
    }

    public void setStrSalesInvoiceID(String strSalesInvoiceID) {
        this.strSalesInvoiceID = strSalesInvoiceID;
    }

    /**
     * Returns the raw int despite the is- name; a stored 1 comes back as 1, not true, so callers
     * compare it against a number.
     */
    public int isActive() {
        return IsActive;
    }

    public void setActive(int active) {
        IsActive = active;
    }

    public String getCurrent_Status() {
        return Current_Status;
    }

    public void setCurrent_Status(String current_Status) {
        Current_Status = current_Status;
    }

    public String getCurrent_Status_Code() {
        return Current_Status_Code;
    }

    public void setCurrent_Status_Code(String current_Status_Code) {
        Current_Status_Code = current_Status_Code;
    }

    public String getFoodCourt_Cart_Seconds() {
        return FoodCourt_Cart_Seconds;
    }

    public void setFoodCourt_Cart_Seconds(String foodCourt_Cart_Seconds) {
        FoodCourt_Cart_Seconds = foodCourt_Cart_Seconds;
    }

    public String getFoodCourt_Cart_Amount() {
        return FoodCourt_Cart_Amount;
    }

    public void setFoodCourt_Cart_Amount(String foodCourt_Cart_Amount) {
        FoodCourt_Cart_Amount = foodCourt_Cart_Amount;
    }

    public String getOrder_Number1() {
        return Order_Number1;
    }

    public void setOrder_Number1(String order_Number1) {
        Order_Number1 = order_Number1;
    }

    public String getOrder_Net_Amount() {
        return Order_Net_Amount;
    }

    public void setOrder_Net_Amount(String order_Net_Amount) {
        Order_Net_Amount = order_Net_Amount;
    }

    public String getOrder_Start_Seconds() {
        return Order_Start_Seconds;
    }

    public void setOrder_Start_Seconds(String order_Start_Seconds) {
        Order_Start_Seconds = order_Start_Seconds;
    }

    public String getPayment_Status() {
        return Payment_Status;
    }

    public void setPayment_Status(String payment_Status) {
        Payment_Status = payment_Status;
    }

    public String getSales_Reserve_ID() {
        return Sales_Reserve_ID;
    }

    public void setSales_Reserve_ID(String sales_Reserve_ID) {
        Sales_Reserve_ID = sales_Reserve_ID;
    }

    /**
     * Writes every field in the order it is declared, so the declaration list doubles as the
     * parcel layout that the Parcel constructor must mirror.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFloorPlanDesignID);
        dest.writeString(strTableId);
        dest.writeString(strTableName);
        dest.writeString(strImage_X_Pos);
        dest.writeString(strImage_Y_Pos);
        dest.writeString(strImagePath);
        dest.writeString(strOrderNo);
        dest.writeInt(intImage_Width);
        dest.writeInt(intImage_Height);
        dest.writeString(strIsBillSplit);
        dest.writeString(strNoOfBills);
        dest.writeString(strSplitBillType);
        dest.writeString(strIsBillPrint);
        dest.writeString(strIsMerged);
        dest.writeString(strMergedWith);
        dest.writeString(strCartFlag);
        dest.writeString(strParentID);
        dest.writeString(strMergeComponentName);
        dest.writeString(strInvoiceNo);
        dest.writeString(strSalesInvoiceID);
        dest.writeString(strNetAmount);
        dest.writeString(strOrderStartTime);
        // Must match the read order in OutletAreaTableItem(Parcel)
        dest.writeByte((byte) (IsOccupied ? 1 : 0));
        dest.writeByte((byte) (IsRequestBill ? 1 : 0));
        // Written as a full int rather than a byte, matching readInt in the Parcel constructor.
        dest.writeInt(IsActive);
        dest.writeString(Current_Status);
        dest.writeString(Current_Status_Code);
        dest.writeString(FoodCourt_Cart_Seconds);
        dest.writeString(FoodCourt_Cart_Amount);
        dest.writeString(Order_Number1);
        dest.writeString(Order_Net_Amount);
        dest.writeString(Order_Start_Seconds);
        dest.writeString(Payment_Status);
        dest.writeString(Sales_Reserve_ID);
    }

    /**
     * Leaves strings null, the ints at 0 and both booleans false until setters run.
     */
    public OutletAreaTableItem() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A new field needs a write and a
     * read at the same position in both methods; otherwise every later field receives its
     * neighbour's value, for example Current_Status landing in Current_Status_Code.
     */
    protected OutletAreaTableItem(Parcel in) {
        strFloorPlanDesignID = in.readString();
        strTableId = in.readString();
        strTableName = in.readString();
        strImage_X_Pos = in.readString();
        strImage_Y_Pos = in.readString();
        strImagePath = in.readString();
        strOrderNo = in.readString();
        intImage_Width = in.readInt();
        intImage_Height = in.readInt();
        strIsBillSplit = in.readString();
        strNoOfBills = in.readString();
        strSplitBillType = in.readString();
        strIsBillPrint = in.readString();
        strIsMerged = in.readString();
        strMergedWith = in.readString();
        strCartFlag = in.readString();
        strParentID = in.readString();
        strMergeComponentName = in.readString();
        strInvoiceNo = in.readString();
        strSalesInvoiceID = in.readString();
        strNetAmount = in.readString();
        strOrderStartTime = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0, so a round trip
        // keeps the value exactly.
        IsOccupied = in.readByte() != 0;
        IsRequestBill = in.readByte() != 0;
        IsActive = in.readInt();
        Current_Status = in.readString();
        Current_Status_Code = in.readString();
        FoodCourt_Cart_Seconds = in.readString();
        FoodCourt_Cart_Amount = in.readString();
        Order_Number1 = in.readString();
        Order_Net_Amount = in.readString();
        Order_Start_Seconds = in.readString();
        Payment_Status = in.readString();
        Sales_Reserve_ID = in.readString();
    }

    /**
     * These accessors sit after the Parcel constructor, but strInvoiceNo is still parcelled in its
     * declared slot, between strMergeComponentName and strSalesInvoiceID.
     */
    public String getStrInvoiceNo() {
        return strInvoiceNo;
    }

    public void setStrInvoiceNo(String strInvoiceNo) {
        this.strInvoiceNo = strInvoiceNo;
    }

    @Override
    public int describeContents() {
        // 0 signals that the flattened form holds no file descriptors.
        return 0;
    }
}
