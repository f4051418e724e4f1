/*
 * Holds a flat record of thirty-seven values (thirty-five strings, one double and one boolean) and
 * lets Android hand it between components by flattening it into a Parcel. writeToParcel writes
 * every field in declaration order, and the protected Parcel constructor reads them back in
 * exactly that order. The two lists therefore form a positional contract with no field names or
 * tags. CREATOR is the hook the framework calls to rebuild an instance, while the public
 * no-argument constructor and the setters serve code that fills a record directly. No accessor
 * validates, converts or defaults anything.
 */
package com.norvarix.palm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketEntity implements Parcelable {
    private String code;
    private String version;
    private String memo;
    private String cardTypeId;
    private String cardTypeName;
    /**
     * The only numeric field. It goes through writeDouble/readDouble in the sixth slot, so an
     * instance that was never given a value carries 0.0 here rather than null.
     */
    private double cardDefaultAmount;
    private String usedOnce;
    private String idEntity;
    private String creditLine;
    private String canPay;
    /**
     * Unlike cardDefaultAmount, amount is held as text. Nothing in this class parses or
     * range-checks it, so any string, including null, passes through the parcel unchanged.
     */
    private String amount;
    private String intro;
    private String authority;
    private String disCount;
    private String term;
    private String storeId;
    private String companyId;
    private String cardImage;
    private String cardNumRule;
    private String cardorTicket;
    private String companycardCode;
    private String cardtypeRight;
    private String cardStatus;
    private String cardPlace;
    private String isEntity;
    private String startTime;
    private String endTime;
    private String goodsDiscount;
    private String goodsCanpay;
    private String cardUrl;
    private String commissionRate;
    private String buygoodsbybalance;
    private String salecardbydebt;
    private String rechargecardbydebt;
    private String combinecard;
    private String voucherType;
    /**
     * Starts false on a new instance. It is parcelled as the final slot, so a receiver sees the
     * value the sender set rather than that default.
     */
    private boolean receiveStatus;//自用，判断是否已经领取

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public double getCardDefaultAmount() {
        return cardDefaultAmount;
    }

    public void setCardDefaultAmount(double cardDefaultAmount) {
        this.cardDefaultAmount = cardDefaultAmount;
    }

    public String getUsedOnce() {
        return usedOnce;
    }

    public void setUsedOnce(String usedOnce) {
        this.usedOnce = usedOnce;
    }

    public String getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getCanPay() {
        return canPay;
    }

    public void setCanPay(String canPay) {
        this.canPay = canPay;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCardNumRule() {
        return cardNumRule;
    }

    public void setCardNumRule(String cardNumRule) {
        this.cardNumRule = cardNumRule;
    }

    public String getCardorTicket() {
        return cardorTicket;
    }

    public void setCardorTicket(String cardorTicket) {
        this.cardorTicket = cardorTicket;
    }

    public String getCompanycardCode() {
        return companycardCode;
    }

    public void setCompanycardCode(String companycardCode) {
        this.companycardCode = companycardCode;
    }

    public String getCardtypeRight() {
        return cardtypeRight;
    }

    public void setCardtypeRight(String cardtypeRight) {
        this.cardtypeRight = cardtypeRight;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardPlace() {
        return cardPlace;
    }

    public void setCardPlace(String cardPlace) {
        this.cardPlace = cardPlace;
    }

    public String getIsEntity() {
        return isEntity;
    }

    public void setIsEntity(String isEntity) {
        this.isEntity = isEntity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getGoodsCanpay() {
        return goodsCanpay;
    }

    public void setGoodsCanpay(String goodsCanpay) {
        this.goodsCanpay = goodsCanpay;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getBuygoodsbybalance() {
        return buygoodsbybalance;
    }

    public void setBuygoodsbybalance(String buygoodsbybalance) {
        this.buygoodsbybalance = buygoodsbybalance;
    }

    public String getSalecardbydebt() {
        return salecardbydebt;
    }

    public void setSalecardbydebt(String salecardbydebt) {
        this.salecardbydebt = salecardbydebt;
    }

    public String getRechargecardbydebt() {
        return rechargecardbydebt;
    }

    public void setRechargecardbydebt(String rechargecardbydebt) {
        this.rechargecardbydebt = rechargecardbydebt;
    }

    public String getCombinecard() {
        return combinecard;
    }

    public void setCombinecard(String combinecard) {
        this.combinecard = combinecard;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, which matches what
     * writeToParcel writes: only strings, a double and a byte.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The order here is the wire format. The Parcel stores raw values back to back, so each write
     * must match the read at the same position in the Parcel constructor. Inserting, dropping or
     * reordering a field on one side shifts every later field; for example, the double's bytes
     * would be consumed by a string read. flags is ignored because no nested Parcelable is
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset text fields round-trip
        // as null, not as empty strings.
        dest.writeString(this.code);
        dest.writeString(this.version);
        dest.writeString(this.memo);
        dest.writeString(this.cardTypeId);
        dest.writeString(this.cardTypeName);
        // Sixth slot, written as a double. The reader must call readDouble at the same point, not
        // readString.
        dest.writeDouble(this.cardDefaultAmount);
        dest.writeString(this.usedOnce);
        dest.writeString(this.idEntity);
        dest.writeString(this.creditLine);
        dest.writeString(this.canPay);
        dest.writeString(this.amount);
        dest.writeString(this.intro);
        dest.writeString(this.authority);
        dest.writeString(this.disCount);
        dest.writeString(this.term);
        dest.writeString(this.storeId);
        dest.writeString(this.companyId);
        dest.writeString(this.cardImage);
        dest.writeString(this.cardNumRule);
        dest.writeString(this.cardorTicket);
        dest.writeString(this.companycardCode);
        dest.writeString(this.cardtypeRight);
        dest.writeString(this.cardStatus);
        dest.writeString(this.cardPlace);
        dest.writeString(this.isEntity);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.goodsDiscount);
        dest.writeString(this.goodsCanpay);
        dest.writeString(this.cardUrl);
        dest.writeString(this.commissionRate);
        dest.writeString(this.buygoodsbybalance);
        dest.writeString(this.salecardbydebt);
        dest.writeString(this.rechargecardbydebt);
        dest.writeString(this.combinecard);
        dest.writeString(this.voucherType);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.receiveStatus ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every string null, the double 0.0 and the flag false; callers fill the record through
     * setters.
     */
    public MarketEntity() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at the start of data written by writeToParcel.
     * It consumes exactly thirty-seven values in the writer's order, leaving the Parcel just past
     * this record so that whatever the container wrote next can be read. It is protected, so
     * subclasses can chain to it; other code goes through CREATOR.
     */
    protected MarketEntity(Parcel in) {
        this.code = in.readString();
        this.version = in.readString();
        this.memo = in.readString();
        this.cardTypeId = in.readString();
        this.cardTypeName = in.readString();
        // Mirrors the writeDouble in the sixth slot. A readString here would misread this field
        // and every one after it.
        this.cardDefaultAmount = in.readDouble();
        this.usedOnce = in.readString();
        this.idEntity = in.readString();
        this.creditLine = in.readString();
        this.canPay = in.readString();
        this.amount = in.readString();
        this.intro = in.readString();
        this.authority = in.readString();
        this.disCount = in.readString();
        this.term = in.readString();
        this.storeId = in.readString();
        this.companyId = in.readString();
        this.cardImage = in.readString();
        this.cardNumRule = in.readString();
        this.cardorTicket = in.readString();
        this.companycardCode = in.readString();
        this.cardtypeRight = in.readString();
        this.cardStatus = in.readString();
        this.cardPlace = in.readString();
        this.isEntity = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.goodsDiscount = in.readString();
        this.goodsCanpay = in.readString();
        this.cardUrl = in.readString();
        this.commissionRate = in.readString();
        this.buygoodsbybalance = in.readString();
        this.salecardbydebt = in.readString();
        this.rechargecardbydebt = in.readString();
        this.combinecard = in.readString();
        this.voucherType = in.readString();
        // Any nonzero byte counts as true, which matches the 1/0 encoding written last by
        // writeToParcel.
        this.receiveStatus = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by its exact name when unparcelling, for example
     * from Intent extras or a Bundle. Renaming or removing it makes those reads fail.
     */
    public static final Parcelable.Creator<MarketEntity> CREATOR = new Parcelable.Creator<MarketEntity>() {
        @Override
        public MarketEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so knowledge of the field layout stays in one
            // place for reading and one for writing.
            return new MarketEntity(source);
        }

        @Override
        public MarketEntity[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; the framework fills in the
            // elements.
            return new MarketEntity[size];
        }
    };
}
