/*
 * Carries one outlet's descriptive data — company, front, branch and outlet IDs, logo, name,
 * location, information and description — as nine strings that can travel in an Android Parcel.
 * The Parcel constructor and writeToParcel handle these fields in the same fixed order, and that
 * order is the only coupling between them. CREATOR hands the constructor to Android. Getters and
 * setters just store and return values, so a field that was never set stays null and is parcelled
 * as null.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Silences all compiler and IDE inspection warnings for the whole class.
 */
@SuppressWarnings("ALL")
public class OutletModel implements Parcelable {
    public static final Creator<OutletModel> CREATOR = new Creator<OutletModel>() {
        @Override
        public OutletModel createFromParcel(Parcel in) {
            return new OutletModel(in);
        }

        @Override
        public OutletModel[] newArray(int size) {
            return new OutletModel[size];
        }
    };
    String CompanyID;
    String FrontID;
    String BranchID;
    String OutletID;
    String OutletLogo;
    String OutletName;
    String Location;
    String OutletInformation;
    String OutletDescription;

    /**
     * Leaves all nine fields null until setters are called.
     */
    public OutletModel() {
    }

    /**
     * The order here must mirror writeToParcel; for example, swapping OutletName and Location on
     * only one side would make the location show as the name after a round trip.
     */
    protected OutletModel(Parcel in) {
        CompanyID = in.readString();
        FrontID = in.readString();
        BranchID = in.readString();
        OutletID = in.readString();
        OutletLogo = in.readString();
        OutletName = in.readString();
        Location = in.readString();
        OutletInformation = in.readString();
        OutletDescription = in.readString();
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getFrontID() {
        return FrontID;
    }

    public void setFrontID(String frontID) {
        FrontID = frontID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getOutletID() {
        return OutletID;
    }

    public void setOutletID(String outletID) {
        OutletID = outletID;
    }

    public String getOutletLogo() {
        return OutletLogo;
    }

    public void setOutletLogo(String outletLogo) {
        OutletLogo = outletLogo;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getOutletInformation() {
        return OutletInformation;
    }

    public void setOutletInformation(String outletInformation) {
        OutletInformation = outletInformation;
    }

    public String getOutletDescription() {
        return OutletDescription;
    }

    public void setOutletDescription(String outletDescription) {
        OutletDescription = outletDescription;
    }

    /**
     * 0 signals that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes CompanyID first and OutletDescription last, matching the reads in OutletModel(Parcel)
     * one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CompanyID);
        dest.writeString(FrontID);
        dest.writeString(BranchID);
        dest.writeString(OutletID);
        dest.writeString(OutletLogo);
        dest.writeString(OutletName);
        dest.writeString(Location);
        dest.writeString(OutletInformation);
        dest.writeString(OutletDescription);
    }
}
