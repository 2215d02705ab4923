/*
 * Holds one outlet record as string fields that can be built from a JSON object or rebuilt from an
 * Android Parcel. The JSON constructor fills only the ID, name, QR code and access type, so
 * location, login date and time stay null until their setters run. writeToParcel and the Parcel
 * constructor move all seven fields in one fixed order, and CREATOR is how Android calls that
 * constructor when an instance is read back from an Intent or Bundle.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OutlateItem implements Parcelable {

    public static final Creator<OutlateItem> CREATOR = new Creator<OutlateItem>() {
        @Override
        public OutlateItem createFromParcel(Parcel in) {
            return new OutlateItem(in);
        }

        @Override
        public OutlateItem[] newArray(int size) {
            return new OutlateItem[size];
        }
    };

    private String strOutlateID;
    private String strOutlateName;
    private String strOutlateLocatioon;
    private String strOutlateLoginDate;
    private String strOutlateTime;
    private String QR_Code;
    /**
     * Access_Type has no getter or setter; only the two constructors set it, and only
     * writeToParcel reads it.
     */
    private String Access_Type;

    public String getQR_Code() {
        return QR_Code;
    }

    public void setQR_Code(String QR_Code) {
        this.QR_Code = QR_Code;
    }

    /**
     * Leaves all seven fields null until setters are called.
     */
    public OutlateItem() {
    }

    public static Creator<OutlateItem> getCREATOR() {
        return CREATOR;
    }

    public String getStrOutlateID() {
        return strOutlateID;
    }

    public void setStrOutlateID(String strOutlateID) {
        this.strOutlateID = strOutlateID;
    }

    public String getStrOutlateName() {
        return strOutlateName;
    }

    public void setStrOutlateName(String strOutlateName) {
        this.strOutlateName = strOutlateName;
    }

    public String getStrOutlateLocatioon() {
        return strOutlateLocatioon;
    }

    public void setStrOutlateLocatioon(String strOutlateLocatioon) {
        this.strOutlateLocatioon = strOutlateLocatioon;
    }

    public String getStrOutlateLoginDate() {
        return strOutlateLoginDate;
    }

    public void setStrOutlateLoginDate(String strOutlateLoginDate) {
        this.strOutlateLoginDate = strOutlateLoginDate;
    }

    public String getStrOutlateTime() {
        return strOutlateTime;
    }

    public void setStrOutlateTime(String strOutlateTime) {
        this.strOutlateTime = strOutlateTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later value into the wrong field.
     */
    protected OutlateItem(Parcel in) {
        strOutlateID = in.readString();
        strOutlateName = in.readString();
        strOutlateLocatioon = in.readString();
        strOutlateLoginDate = in.readString();
        strOutlateTime = in.readString();
        QR_Code = in.readString();
        Access_Type = in.readString();
    }

    /**
     * getString throws JSONException when any of the four keys is absent, so a JSON object
     * missing, say, QR_Code yields no instance at all.
     */
    public OutlateItem(JSONObject object) throws JSONException {
        this.strOutlateID = object.getString("Outlets_ID");
        this.strOutlateName = object.getString("Outlet_Name");
        this.QR_Code = object.getString("QR_Code");
        this.Access_Type = object.getString("Access_Type");

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strOutlateID);
        dest.writeString(strOutlateName);
        dest.writeString(strOutlateLocatioon);
        dest.writeString(strOutlateLoginDate);
        dest.writeString(strOutlateTime);
        dest.writeString(QR_Code);
        dest.writeString(Access_Type);
    }

    @Override
    public int describeContents() {
        // 0 signals that the flattened form holds no file descriptors.
        return 0;
    }
}
