/*
 * Holds the "data" object of a login response, which Gson fills by field name, and passes it
 * between Android components as a Parcelable. The getter and setter never hand out or store null;
 * they substitute an empty data bean instead. writeToParcel and the Parcel constructor must stay
 * in step, each handling the single nested bean.
 */
package com.tortano.ui.view.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdsAuthLoginBean implements Parcelable {

    @SerializedName("data")
    private IdsAuthLoginDataBean loginDataBean;

    public IdsAuthLoginDataBean getLoginDataBean() {
        // When the field is null, each call returns a new empty bean, so changes made to that
        // result are not kept on this object.
        return loginDataBean == null ? new IdsAuthLoginDataBean() : loginDataBean;
    }

    public void setLoginDataBean(IdsAuthLoginDataBean loginDataBean) {
        this.loginDataBean = loginDataBean == null ? new IdsAuthLoginDataBean() : loginDataBean;
    }

    public IdsAuthLoginBean() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelable write; a null field is written too, and the reading side may then get
        // null back.
        dest.writeParcelable(this.loginDataBean, flags);
    }

    protected IdsAuthLoginBean(Parcel in) {
        // The class loader is needed so the Parcel can rebuild the nested IdsAuthLoginDataBean
        // type.
        this.loginDataBean = in.readParcelable(IdsAuthLoginDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<IdsAuthLoginBean> CREATOR = new Parcelable.Creator<IdsAuthLoginBean>() {
        @Override
        public IdsAuthLoginBean createFromParcel(Parcel source) {
            return new IdsAuthLoginBean(source);
        }

        @Override
        public IdsAuthLoginBean[] newArray(int size) {
            return new IdsAuthLoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
