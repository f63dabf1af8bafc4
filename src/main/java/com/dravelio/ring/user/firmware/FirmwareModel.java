/*
 * An immutable firmware offer that can travel in an intent. The four values set at construction
 * are written to and read from a Parcel in one fixed order.
 */
package com.dravelio.ring.user.firmware;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A firmware version offered for the ring: its upgrade type (0 optional, 2 forced), version, change
 * notes and MCU. Passed between screens in intents.
 */
public class FirmwareModel implements Parcelable {
    private final int type;
    private final String version;
    private final String changeNote;
    /**
     * Has no getter, but still goes through the Parcel so it survives the trip between screens.
     */
    private final int mcu;

    public FirmwareModel(int type, String version, String changeNote, int mcu) {
        this.type = type;
        this.version = version;
        this.changeNote = changeNote;
        this.mcu = mcu;
    }

    protected FirmwareModel(Parcel in) {
        // Reads int, string, string, int, the same order writeToParcel writes them; changing one
        // side alone would mix up the values.
        this(in.readInt(), in.readString(), in.readString(), in.readInt());
    }

    public static final Creator<FirmwareModel> CREATOR = new Creator<FirmwareModel>() {
        @Override
        public FirmwareModel createFromParcel(Parcel in) {
            return new FirmwareModel(in);
        }

        @Override
        public FirmwareModel[] newArray(int size) {
            return new FirmwareModel[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getChangeNote() {
        return changeNote;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(version);
        dest.writeString(changeNote);
        dest.writeInt(mcu);
    }
}
