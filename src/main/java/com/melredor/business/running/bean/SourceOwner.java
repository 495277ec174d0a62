/*
 * Parcelable holder of five company strings that GoodDetailData uses for both its source owner and
 * its agent entry. writeToParcel and the Parcel constructor move the fields in declaration order,
 * and CREATOR connects Android's unmarshalling to that constructor. Because GoodDetailData nests
 * this object inside its own parcel, changing the field sequence here also changes the layout of
 * every parcelled GoodDetailData.
 */
package com.melredor.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  sourceOwner 对象
 */

public class SourceOwner implements Parcelable{
    private String companyName;
    /**
     * reputationRate is kept as a String, with no range or numeric format enforced.
     */
    private String reputationRate;
    private String location;
    private String contactMan;
    private String contactPhone;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setReputationRate(String reputationRate) {
        this.reputationRate = reputationRate;
    }

    public String getReputationRate() {
        return reputationRate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * The order must stay companyName, reputationRate, location, contactMan, contactPhone so that
     * it matches the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.reputationRate);
        dest.writeString(this.location);
        dest.writeString(this.contactMan);
        dest.writeString(this.contactPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public SourceOwner() {
    }

    /**
     * Reads the five strings back in write order; a field written as null comes back as null.
     */
    protected SourceOwner(Parcel in) {
        this.companyName = in.readString();
        this.reputationRate = in.readString();
        this.location = in.readString();
        this.contactMan = in.readString();
        this.contactPhone = in.readString();
    }

    /**
     * GoodDetailData's readParcelable calls, given SourceOwner's class loader, reach this CREATOR
     * to rebuild the owner and agent objects.
     */
    public static final Parcelable.Creator<SourceOwner> CREATOR = new Parcelable.Creator<SourceOwner>() {
        @Override
        public SourceOwner createFromParcel(Parcel source) {
            return new SourceOwner(source);
        }

        @Override
        public SourceOwner[] newArray(int size) {
            return new SourceOwner[size];
        }
    };
}
