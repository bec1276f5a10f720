/*
 * Models a device connection result whose only content is an online record: dn, pk, status,
 * timestamp and token, matching the sample in the field comment. The outer class and the nested
 * OnlineBean are both Parcelable. The outer writeToParcel hands the record to writeParcelable,
 * which calls OnlineBean.writeToParcel, and reading reverses this through OnlineBean's class
 * loader and CREATOR. In each class, the write order, readFromParcel and the Parcel constructor
 * have to stay in step.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FCDeviceConResInfo implements Parcelable {


    /**
     * online : {"dn":"string","pk":"string","status":0,"timestamp":0,"token":"string"}
     */

    private OnlineBean online;

    public OnlineBean getOnline() {
        return online;
    }

    public void setOnline(OnlineBean online) {
        this.online = online;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.online, flags);
    }

    public void readFromParcel(Parcel source) {
        // Swaps in a newly created OnlineBean from CREATOR instead of refilling the current one.
        this.online = source.readParcelable(OnlineBean.class.getClassLoader());
    }

    public FCDeviceConResInfo() {
    }

    protected FCDeviceConResInfo(Parcel in) {
        this.online = in.readParcelable(OnlineBean.class.getClassLoader());
    }

    public static final Creator<FCDeviceConResInfo> CREATOR = new Creator<FCDeviceConResInfo>() {
        @Override
        public FCDeviceConResInfo createFromParcel(Parcel source) {
            return new FCDeviceConResInfo(source);
        }

        @Override
        public FCDeviceConResInfo[] newArray(int size) {
            return new FCDeviceConResInfo[size];
        }
    };

    /**
     * Parcelable online record whose five values are written as string, string, int, long, string;
     * every reader must use the same order and the same widths.
     */
    public static class OnlineBean implements Parcelable {
        /**
         * dn : string
         * pk : string
         * status : 0
         * timestamp : 0
         * token : string
         */

        private String dn;
        private String pk;
        private int status;
        /**
         * Stored as a long and parceled with writeLong and readLong; reading it with readInt would
         * throw off the token read that follows.
         */
        private long timestamp;
        private String token;

        public String getDn() {
            return dn;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dn);
            dest.writeString(this.pk);
            dest.writeInt(this.status);
            dest.writeLong(this.timestamp);
            dest.writeString(this.token);
        }

        /**
         * Refills this record in place, in the exact order of writeToParcel. For example, status
         * (4 bytes) is read before timestamp (8 bytes).
         */
        public void readFromParcel(Parcel source) {
            this.dn = source.readString();
            this.pk = source.readString();
            this.status = source.readInt();
            this.timestamp = source.readLong();
            this.token = source.readString();
        }

        public OnlineBean() {
        }

        /**
         * CREATOR uses this constructor, which repeats the read sequence of readFromParcel.
         */
        protected OnlineBean(Parcel in) {
            this.dn = in.readString();
            this.pk = in.readString();
            this.status = in.readInt();
            this.timestamp = in.readLong();
            this.token = in.readString();
        }

        /**
         * Lets the outer class's readParcelable rebuild this nested record.
         */
        public static final Creator<OnlineBean> CREATOR = new Creator<OnlineBean>() {
            @Override
            public OnlineBean createFromParcel(Parcel source) {
                return new OnlineBean(source);
            }

            @Override
            public OnlineBean[] newArray(int size) {
                return new OnlineBean[size];
            }
        };
    }
}
