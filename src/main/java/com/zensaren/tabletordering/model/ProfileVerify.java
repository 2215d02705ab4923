/*
 * Holds a profile/registration record that Gson maps from JSON and Android passes between
 * components as a Parcelable; it is also marked Serializable. @SerializedName fixes each JSON key
 * independently of the Java field name. The parcel constructor and writeToParcel must keep the
 * same order: a presence byte (plus an int when present), 10 strings, 2 flag bytes, then 6
 * strings. The nullable Integer and the two Booleans get byte markers so that null survives the
 * round trip.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileVerify implements Serializable, Parcelable {

    /**
     * Android reads this static field to rebuild instances. It delegates to the protected parcel
     * constructor, and newArray returns null-filled arrays.
     */
    public static final Creator<ProfileVerify> CREATOR = new Creator<ProfileVerify>() {
        @Override
        public ProfileVerify createFromParcel(Parcel in) {
            return new ProfileVerify(in);
        }

        @Override
        public ProfileVerify[] newArray(int size) {
            return new ProfileVerify[size];
        }
    };
    /**
     * This is a boxed Integer, so a record whose JSON lacks this key keeps null rather than 0.
     */
    @SerializedName("Application_Registration_ID")
    @Expose
    private Integer applicationRegistrationID;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("Customer_ID")
    @Expose
    private String customerID;
    @SerializedName("Local_Application_Registration_ID")
    @Expose
    private String localApplicationRegistrationID;
    /**
     * Gson binds this field by the annotated key, so renaming the Java field does not affect JSON
     * mapping.
     */
    @SerializedName("OTPNumber")
    @Expose
    private String oTPNumber;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("BaseObject")
    @Expose
    private String baseObject;
    @SerializedName("MACID")
    @Expose
    private String macid;
    @SerializedName("Publish_Image_URL")
    @Expose
    private String publishImageURL;
    @SerializedName("Company_Logo")
    @Expose
    private String companyLogo;
    /**
     * Boxed, so an absent JSON key leaves null. The parcel code keeps null distinct from false.
     */
    @SerializedName("Is_Active")
    @Expose
    private Boolean isActive;
    @SerializedName("Is_Cash_Declaration_Mandatory")
    @Expose
    private Boolean isCashDeclarationMandatory;
    @SerializedName("Image_Path")
    @Expose
    private String imagePath;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Employee_ID")
    @Expose
    private String employeeID;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("User_Name")
    @Expose
    private String userName;
    @SerializedName("User_ID")
    @Expose
    private String userID;

    /**
     * Reads values in exactly the order writeToParcel writes them. Changing one side alone shifts
     * every later read.
     */
    protected ProfileVerify(Parcel in) {
        // A 0 byte means no int follows. Reading an int in that case would consume the next
        // field's data.
        if (in.readByte() == 0) {
            applicationRegistrationID = null;
        } else {
            // Any nonzero presence byte leads here, although the writer only ever writes 1.
            applicationRegistrationID = in.readInt();
        }
        lastName = in.readString();
        firstName = in.readString();
        customerID = in.readString();
        localApplicationRegistrationID = in.readString();
        oTPNumber = in.readString();
        mobileNumber = in.readString();
        baseObject = in.readString();
        macid = in.readString();
        publishImageURL = in.readString();
        companyLogo = in.readString();
        byte tmpIsActive = in.readByte();
        // 0 decodes to null and 1 to true; any other byte, including the 2 the writer uses for
        // false, decodes to false.
        isActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
        byte tmpIsCashDeclarationMandatory = in.readByte();
        isCashDeclarationMandatory = tmpIsCashDeclarationMandatory == 0 ? null : tmpIsCashDeclarationMandatory == 1;
        // The last six strings come after both flag bytes, matching the write side.
        imagePath = in.readString();
        email = in.readString();
        employeeID = in.readString();
        password = in.readString();
        userName = in.readString();
        userID = in.readString();
    }

    /**
     * A public no-arg constructor, which Gson can use to create an instance before filling fields
     * from JSON.
     */
    public ProfileVerify() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Worked example: an ID of 42 is written as byte 1 then int 42, while null is written as a
        // single byte 0.
        if (applicationRegistrationID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(applicationRegistrationID);
        }
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(customerID);
        dest.writeString(localApplicationRegistrationID);
        dest.writeString(oTPNumber);
        dest.writeString(mobileNumber);
        dest.writeString(baseObject);
        dest.writeString(macid);
        dest.writeString(publishImageURL);
        dest.writeString(companyLogo);
        // Tri-state byte: null writes 0, TRUE writes 1 and FALSE writes 2.
        dest.writeByte((byte) (isActive == null ? 0 : isActive ? 1 : 2));
        dest.writeByte((byte) (isCashDeclarationMandatory == null ? 0 : isCashDeclarationMandatory ? 1 : 2));
        // These six strings must stay after both flag bytes to match the reader.
        dest.writeString(imagePath);
        dest.writeString(email);
        dest.writeString(employeeID);
        dest.writeString(password);
        dest.writeString(userName);
        dest.writeString(userID);
    }

    /**
     * May return null when the JSON or the parcel carried no ID. Callers unboxing it to int must
     * check for that first.
     */
    public Integer getApplicationRegistrationID() {
        return applicationRegistrationID;
    }

    public void setApplicationRegistrationID(Integer applicationRegistrationID) {
        this.applicationRegistrationID = applicationRegistrationID;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getLocalApplicationRegistrationID() {
        return localApplicationRegistrationID;
    }

    public void setLocalApplicationRegistrationID(String localApplicationRegistrationID) {
        this.localApplicationRegistrationID = localApplicationRegistrationID;
    }

    public String getOTPNumber() {
        return oTPNumber;
    }

    public void setOTPNumber(String oTPNumber) {
        this.oTPNumber = oTPNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(String baseObject) {
        this.baseObject = baseObject;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public String getPublishImageURL() {
        return publishImageURL;
    }

    public void setPublishImageURL(String publishImageURL) {
        this.publishImageURL = publishImageURL;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Returns the boxed value. It is null when unknown, so unboxing it directly can throw.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Same nullable semantics as getIsActive.
     */
    public Boolean getIsCashDeclarationMandatory() {
        return isCashDeclarationMandatory;
    }

    public void setIsCashDeclarationMandatory(Boolean isCashDeclarationMandatory) {
        this.isCashDeclarationMandatory = isCashDeclarationMandatory;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
