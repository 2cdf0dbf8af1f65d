/*
 * One order payment record, held as six strings: bill picture, amount, pay term, pay item, payment
 * gateway URL and status. Each getter returns an empty string for null, and each setter stores an
 * empty string for null. Gson and the Parcel paths assign fields directly, so null can still sit
 * in a field. Parceling writes the six strings in declaration order, and readFromParcel and the
 * protected constructor read them back in that order.
 */
package com.tortano.ui.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

/**
 * 订单支付信息bean
 */
public class MineOrderPayBean implements Parcelable {

    /**
     * There is no SerializedName here, so Gson matches JSON keys to these field names exactly as
     * written.
     */
    private String billPic;
    private String amount;
    private String payTerm;
    private String payItem;
    private String paymentGatewayUrl;
    private String status;

    @Override
    public String toString() {
        return GsonUtil.getGson().toJson(this);
    }

    public String getBillPic() {
        return billPic == null ? "" : billPic;
    }

    public void setBillPic(String billPic) {
        this.billPic = billPic == null ? "" : billPic;
    }

    public String getAmount() {
        // Amount stays a string; nothing here parses it or formats it as a number.
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount == null ? "" : amount;
    }

    public String getPayTerm() {
        return payTerm == null ? "" : payTerm;
    }

    public void setPayTerm(String payTerm) {
        this.payTerm = payTerm == null ? "" : payTerm;
    }

    public String getPayItem() {
        return payItem == null ? "" : payItem;
    }

    public void setPayItem(String payItem) {
        this.payItem = payItem == null ? "" : payItem;
    }

    public String getPaymentGatewayUrl() {
        return paymentGatewayUrl == null ? "" : paymentGatewayUrl;
    }

    public void setPaymentGatewayUrl(String paymentGatewayUrl) {
        this.paymentGatewayUrl = paymentGatewayUrl == null ? "" : paymentGatewayUrl;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads the fields rather than the getters, so a null field is written as null and reads
        // back as null, not as an empty string.
        dest.writeString(this.billPic);
        dest.writeString(this.amount);
        dest.writeString(this.payTerm);
        dest.writeString(this.payItem);
        dest.writeString(this.paymentGatewayUrl);
        dest.writeString(this.status);
    }

    /**
     * Reuses an existing instance; each of the six reads must line up with the write order above,
     * or values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.billPic = source.readString();
        this.amount = source.readString();
        this.payTerm = source.readString();
        this.payItem = source.readString();
        this.paymentGatewayUrl = source.readString();
        this.status = source.readString();
    }

    public MineOrderPayBean() {
    }

    protected MineOrderPayBean(Parcel in) {
        this.billPic = in.readString();
        this.amount = in.readString();
        this.payTerm = in.readString();
        this.payItem = in.readString();
        this.paymentGatewayUrl = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<MineOrderPayBean> CREATOR = new Parcelable.Creator<MineOrderPayBean>() {
        @Override
        public MineOrderPayBean createFromParcel(Parcel source) {
            return new MineOrderPayBean(source);
        }

        @Override
        public MineOrderPayBean[] newArray(int size) {
            return new MineOrderPayBean[size];
        }
    };
}
