/*
 * Carries the request parameters for a coupon lookup: a user, a store, a coupon type and a list of
 * products with quantities, set through setters and read through getters. It is Parcelable so it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must keep the same
 * field order, and Product follows the same rule for its two ints.
 */
package com.norvarix.palm.account.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询优惠券入参
 */

public class CouponByProjectJson implements Parcelable {
    private String userId;
    private String storeId;
    private int couponType;
    /**
     * May be null until setProducts is called; after unparceling it is always a new ArrayList.
     */
    private List<Product> products;

    public CouponByProjectJson() {
    }

    // Getters let Kotlin callers assign with property syntax (json.storeId = ...).
    public String getUserId() { return userId; }

    public String getStoreId() { return storeId; }

    public int getCouponType() { return couponType; }

    public List<Product> getProducts() { return products; }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }


    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.storeId);
        dest.writeInt(this.couponType);
        // The Parcel constructor reads in this same order: userId, storeId, couponType, products.
        // Changing one side without the other shifts every later value.
        dest.writeList(this.products);
    }

    protected CouponByProjectJson(Parcel in) {
        this.userId = in.readString();
        this.storeId = in.readString();
        this.couponType = in.readInt();
        // A fresh list is created first because readList fills the list passed in rather than
        // returning one.
        this.products = new ArrayList<Product>();
        in.readList(this.products, Product.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither this object nor Product holds file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<CouponByProjectJson> CREATOR = new Parcelable.Creator<CouponByProjectJson>() {
        @Override
        public CouponByProjectJson createFromParcel(Parcel source) {
            return new CouponByProjectJson(source);
        }

        @Override
        public CouponByProjectJson[] newArray(int size) {
            return new CouponByProjectJson[size];
        }
    };

    public static class Product implements Parcelable {
        private int productId;
        /**
         * Both ints default to 0 until their setters run.
         */
        private int productNumber;

        public Product() {
        }

        public int getProductId() { return productId; }

        public int getProductNumber() { return productNumber; }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as productId then productNumber, matching the read order in Product(Parcel).
            dest.writeInt(this.productId);
            dest.writeInt(this.productNumber);
        }

        protected Product(Parcel in) {
            this.productId = in.readInt();
            this.productNumber = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel source) {
                return new Product(source);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };
    }
}
