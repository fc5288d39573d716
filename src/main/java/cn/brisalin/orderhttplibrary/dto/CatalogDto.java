/*
 * Carries a catalogue's id and name and lets it travel in a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR, built by CatalogDtoCreator, calls that
 * constructor.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue of a merchant's goods. With Gson, each field is read by its JSON key.
 */
public class CatalogDto implements Parcelable {
    private Integer id;
    private String name;

    public CatalogDto() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CatalogDto(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null id survive the trip, where writeInt could not hold null.
        dest.writeValue(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogDto> CREATOR = new CatalogDtoCreator();

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
