/*
 * Parcelable's factory for CatalogDto: createFromParcel hands the Parcel to CatalogDto's protected
 * constructor, which it can reach because both share a package.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CatalogDto from a Parcel, for CatalogDto.CREATOR.
 */
class CatalogDtoCreator implements Parcelable.Creator<CatalogDto> {
    @Override
    public CatalogDto createFromParcel(Parcel in) {
        return new CatalogDto(in);
    }

    @Override
    public CatalogDto[] newArray(int size) {
        return new CatalogDto[size];
    }
}
