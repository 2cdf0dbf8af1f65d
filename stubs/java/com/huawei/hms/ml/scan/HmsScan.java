// STUB: stand-in for the Huawei Scan Kit (com.huawei.hms), which no registry here serves. Written from the app's callers.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Huawei Scan Kit's scan result (com.huawei.hms, not served by any registry here):
 * the decoded text, passed back to the caller in the result Intent.
 */
public class HmsScan implements Parcelable {

    private final String mOriginalValue;

    public HmsScan(String originalValue) {
        mOriginalValue = originalValue;
    }

    protected HmsScan(Parcel in) {
        mOriginalValue = in.readString();
    }

    /** 码里的原始文本 */
    public String getOriginalValue() {
        return mOriginalValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOriginalValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
