/*
 * Holds a set of search settings (type, country, room type, price range, distance, facilities, an
 * EqualType and a target object of type T) and flattens them into an Android Parcel so they can be
 * rebuilt elsewhere. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order, because a parcel stores values without names, so any new field must go at the same
 * position in both. The target's concrete class name is written just before it so the reader can
 * get a class loader for whatever T was sent.
 */
package com.welvatia.stuliving.storage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvatia.stuliving.storage.entity.EqualType;
import com.welvatia.stuliving.storage.entity.Facility;

import java.util.List;

public class ScreenOption<T extends Parcelable> implements Parcelable {

    /**
     * These defaults hold until a setter is called.
     */
    private String type = SearchType.CITY, countryId = "1", houseRoomType = "0";
    /**
     * Both default to empty strings rather than null, so their getters return "" until set.
     */
    private String priceRange = "", distance = "";
    private T target;//这是传过来的对象，其类型随type不同而不同
    /**
     * Starts null; it is parcelled as a typed list of Facility and read back through
     * Facility.CREATOR.
     */
    private List<Facility> facilities;
    private EqualType equalType;

    public ScreenOption() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getHouseRoomType() {
        return houseRoomType;
    }

    public void setHouseRoomType(String houseRoomType) {
        this.houseRoomType = houseRoomType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    public EqualType getEqualType() {
        return equalType;
    }

    public void setEqualType(EqualType equalType) {
        this.equalType = equalType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // getClass is called on target, so target must be set before parcelling; the name written
        // here is what the constructor passes to Class.forName.
        dest.writeString(target.getClass().getName());
        dest.writeParcelable(target, flags);
        dest.writeString(countryId);
        dest.writeString(houseRoomType);
        dest.writeString(priceRange);
        dest.writeString(distance);
        dest.writeTypedList(facilities);
        dest.writeParcelable(equalType, flags);
    }

    protected ScreenOption(Parcel in) {
        type = in.readString();
        String dataName = in.readString();
        try {
            // The class loader of the named class lets readParcelable rebuild the concrete T
            // written earlier.
            target = in.readParcelable(Class.forName(dataName).getClassLoader());
        } catch (ClassNotFoundException ne) {
            ne.printStackTrace();
        }
        countryId = in.readString();
        houseRoomType = in.readString();
        priceRange = in.readString();
        distance = in.readString();
        facilities = in.createTypedArrayList(Facility.CREATOR);
        equalType = in.readParcelable(EqualType.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances. It is declared with the raw
     * ScreenOption type, so results carry no type argument.
     */
    public static final Creator<ScreenOption> CREATOR = new Creator<ScreenOption>() {
        @Override
        public ScreenOption createFromParcel(Parcel in) {
            return new ScreenOption(in);
        }

        @Override
        public ScreenOption[] newArray(int size) {
            return new ScreenOption[size];
        }
    };
}
