/*
 * Describes one area of an outlet: its ID, name, owning outlet ID and the list of tables in it,
 * all carried across Android Parcels. writeToParcel writes the three strings and then the table
 * list, and the Parcel constructor reads them back in that order. It uses OutletAreaTableItem's
 * class loader, so each table in the list is rebuilt through that class's own CREATOR.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OutletAreaItem implements Parcelable {
    public static final Creator<OutletAreaItem> CREATOR = new Creator<OutletAreaItem>() {
        @Override
        public OutletAreaItem createFromParcel(Parcel in) {
            return new OutletAreaItem(in);
        }

        @Override
        public OutletAreaItem[] newArray(int size) {
            return new OutletAreaItem[size];
        }
    };
    String strAreadId;
    String strAreaName;
    String strOutletId;
    List<OutletAreaTableItem> outletAreaTableItemList;

    public String getStrAreadId() {
        return strAreadId;
    }

    public void setStrAreadId(String strAreadId) {
        this.strAreadId = strAreadId;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

    public String getStrOutletId() {
        return strOutletId;
    }

    public void setStrOutletId(String strOutletId) {
        this.strOutletId = strOutletId;
    }

    public List<OutletAreaTableItem> getOutletAreaTableItemList() {
        return outletAreaTableItemList;
    }

    public void setOutletAreaTableItemList(List<OutletAreaTableItem> outletAreaTableItemList) {
        this.outletAreaTableItemList = outletAreaTableItemList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strAreadId);
        dest.writeString(strAreaName);
        dest.writeString(strOutletId);
        // writeList stores each table as a Parcelable value, so OutletAreaTableItem must stay
        // Parcelable for this to round-trip.
        dest.writeList(outletAreaTableItemList);
    }

    public OutletAreaItem() {
    }

    protected OutletAreaItem(Parcel in) {
        strAreadId = in.readString();
        strAreaName = in.readString();
        strOutletId = in.readString();
        // A new ArrayList is created before reading, and readList appends the stored tables into
        // it. After unparcelling, the getter therefore returns a list object rather than the
        // sender's reference.
        outletAreaTableItemList = new ArrayList<>();
        in.readList(outletAreaTableItemList, OutletAreaTableItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
