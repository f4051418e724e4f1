/*
 * Holds one project ID for a work order and can be passed between Android components either as a
 * Parcelable or through Java serialization. writeToParcel and the Parcel constructor must stay
 * symmetric: each int written is read back in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.norvarix.palm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * @describe 工单
 */
public class WorkOrders implements Parcelable,Serializable {
    /**
     * 项目ID
     */
    private int productId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
    }

    public WorkOrders() {
    }

    protected WorkOrders(Parcel in) {
        this.productId = in.readInt();
    }

    public static final Parcelable.Creator<WorkOrders> CREATOR = new Parcelable.Creator<WorkOrders>() {
        @Override
        public WorkOrders createFromParcel(Parcel source) {
            return new WorkOrders(source);
        }

        @Override
        public WorkOrders[] newArray(int size) {
            return new WorkOrders[size];
        }
    };
}
