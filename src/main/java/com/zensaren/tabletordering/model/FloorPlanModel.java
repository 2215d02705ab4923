/*
 * Carries a floor plan's name, ID and selected, active and occupied flags, and can travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, two strings and then three bytes, because a Parcel is read back by
 * position and not by name.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorPlanModel implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
     * public, static and final and be named CREATOR.
     */
    public static final Creator<FloorPlanModel> CREATOR = new Creator<FloorPlanModel>() {
        @Override
        public FloorPlanModel createFromParcel(Parcel in) {
            return new FloorPlanModel(in);
        }

        @Override
        public FloorPlanModel[] newArray(int size) {
            return new FloorPlanModel[size];
        }
    };
    String FloorPlanName, FloorPlanID;
    boolean isSelected;
    boolean isActive;
    boolean isOccupied;

    public FloorPlanModel() {
    }

    protected FloorPlanModel(Parcel in) {
        FloorPlanName = in.readString();
        FloorPlanID = in.readString();
        // Each boolean was written as a byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isSelected = in.readByte() != 0;
        isActive = in.readByte() != 0;
        isOccupied = in.readByte() != 0;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getFloorPlanName() {
        return FloorPlanName;
    }

    public void setFloorPlanName(String floorPlanName) {
        FloorPlanName = floorPlanName;
    }

    public String getFloorPlanID() {
        return FloorPlanID;
    }

    public void setFloorPlanID(String floorPlanID) {
        FloorPlanID = floorPlanID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isOccupied() {
        return isOccupied;
    }

    public void setOccupied(boolean occupied) {
        isOccupied = occupied;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, ID, selected, active and occupied matches the reads in the
        // Parcel constructor; a new field has to be added at the same position in both methods.
        dest.writeString(FloorPlanName);
        dest.writeString(FloorPlanID);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isOccupied ? 1 : 0));
    }


}
