/*
 * Response model that extends BaseModel and wraps a DataBean holding a list of ListBean records,
 * each an order line with product, staff, store, time, amount and operator type. The fields have
 * no setters here, so getData and getList return null until something assigns them. ListBean
 * implements Parcelable. writeToParcel and the Parcel constructor handle the eight fields in the
 * same fixed order, so a list entry can be passed between Android components and rebuilt through
 * CREATOR.
 */
package com.norvarix.palm.account.vipcard.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class VIPCardConsume extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {

            /**
             * orderId and operatorType have no getters, so outside this class they only travel
             * through the parcel.
             */
            private int orderId;
            private String productName;
            private String staffNickName;
            private int operatorType;
            private String storeName;
            private String time;
            private String amountValue;
            private String operatorTypeName;

            public String getProductName() {
                return productName;
            }

            public String getStaffNickName() {
                return staffNickName;
            }

            public String getStoreName() {
                return storeName;
            }
            public String getTime() {
                return time;
            }

            public String getAmountValue() {
                return amountValue;
            }

            public String getOperatorTypeName() {
                return operatorTypeName;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order must match the reads in ListBean(Parcel): ints and strings are read
                // back by position, so swapping two lines would shift every later field.
                dest.writeInt(this.orderId);
                dest.writeString(this.productName);
                dest.writeString(this.staffNickName);
                dest.writeInt(this.operatorType);
                dest.writeString(this.storeName);
                dest.writeString(this.time);
                dest.writeString(this.amountValue);
                dest.writeString(this.operatorTypeName);
            }

            public ListBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel wrote them.
             */
            protected ListBean(Parcel in) {
                this.orderId = in.readInt();
                this.productName = in.readString();
                this.staffNickName = in.readString();
                this.operatorType = in.readInt();
                this.storeName = in.readString();
                this.time = in.readString();
                this.amountValue = in.readString();
                this.operatorTypeName = in.readString();
            }

            /**
             * Android finds this static field by name when unparcelling; newArray returns an array
             * of nulls for the framework to fill.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }

}
