/*
 * Backs UserDto.CREATOR: createFromParcel passes the Parcel to UserDto's protected constructor,
 * and newArray allocates an empty array of the given size.
 */
package cn.brisalin.orderhttplibrary.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserDto from a Parcel, for UserDto.CREATOR.
 */
class UserDtoCreator implements Parcelable.Creator<UserDto> {
    @Override
    public UserDto createFromParcel(Parcel in) {
        return new UserDto(in);
    }

    @Override
    public UserDto[] newArray(int size) {
        return new UserDto[size];
    }
}
