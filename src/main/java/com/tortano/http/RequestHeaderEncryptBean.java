/*
 * Builds the HTTP headers sent with a request. getHeaders makes a bean holding the current time in
 * milliseconds and the stored login ticket, turns it into JSON through toString, and passes that
 * JSON to HttpUtil.requestEncrypt. The result becomes the authorization-str header, sent alongside
 * User-Agent and from-eai. The bean is also Parcelable and writes timestamp, then ticket.
 */
package com.tortano.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortano.http.gson.GsonUtil;
import com.tortano.manager.DataManager;
import com.tortano.other.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 请求头参数
 */
public class RequestHeaderEncryptBean implements Parcelable {

    /**
     * Stores the time as a decimal string, so 42 becomes "42". Both values pass through setters
     * that replace null with "".
     */
    public RequestHeaderEncryptBean(long timestamp, String ticket) {
        setTimestamp(String.valueOf(timestamp));
        setTicket(ticket);
    }

    public static Map<String, Object> getHeaders() {
        // Capacity 3 fits the three entries put below.
        Map<String, Object> headers = new HashMap<>(3);
        headers.put("User-Agent", AppConfig.getUserAgent());
        headers.put("from-eai", "1");
        // Every call takes a fresh timestamp, so the header value differs from one call to the
        // next.
        headers.put("authorization-str", HttpUtil.requestEncrypt(new RequestHeaderEncryptBean(System.currentTimeMillis(), DataManager.getLoginTicket()).toString()));
        return headers;
    }

    @Override
    public String toString() {
        // Produces JSON with the keys timestamp and ticket. This string is the input that
        // getHeaders encrypts.
        return GsonUtil.getGson().toJson(this);
    }

    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        if (timestamp == null) {
            return "";
        }
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp == null ? "" : timestamp;
    }

    @SerializedName("ticket")
    private String ticket;

    public String getTicket() {
        if (ticket == null) {
            return "";
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket == null ? "" : ticket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeString(this.ticket);
    }

    public RequestHeaderEncryptBean() {

    }

    /**
     * Reads in the same order writeToParcel writes. Nulls read here stay in the fields until the
     * getters mask them.
     */
    protected RequestHeaderEncryptBean(Parcel in) {
        this.timestamp = in.readString();
        this.ticket = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestHeaderEncryptBean> CREATOR = new Creator<RequestHeaderEncryptBean>() {
        @Override
        public RequestHeaderEncryptBean createFromParcel(Parcel source) {
            return new RequestHeaderEncryptBean(source);
        }

        @Override
        public RequestHeaderEncryptBean[] newArray(int size) {
            return new RequestHeaderEncryptBean[size];
        }
    };
}
