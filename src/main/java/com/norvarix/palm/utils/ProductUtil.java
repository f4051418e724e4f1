/*
 * Rebuilds an order's product lines as lines for a new order request. convert copies the product
 * fields and the work-order product ids. The two public list variants differ in what else they
 * keep: the book-again variant keeps only the product, while the pay variant adds the existing
 * line id, pay type, pay number, card name and voucher. getSubProduct builds work orders from a
 * package's sub-products under a count limit. A null input list always gives an empty, non-null
 * list.
 */
package com.norvarix.palm.utils;

import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.bean.OrderProduct;
import com.norvarix.palm.bean.ProductPackage;
import com.norvarix.palm.bean.WorkOrder;
import com.norvarix.palm.bean.WorkOrders;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the product lines of an order into the lines of a new order request.
 */
public class ProductUtil {

    /**
     * The lines of a new booking of the same products (book again).
     */
    public static ArrayList<OrderProduct> convertAppOrderProductToOrderProduct(List<AppOrderProduct> list) {
        // A null input gives an empty list instead of null.
        ArrayList<OrderProduct> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AppOrderProduct p : list) {
            result.add(convert(p));
        }
        return result;
    }

    /**
     * The lines of the same order, to pay it: they keep their line id, pay type and bound card or
     * voucher.
     */
    public static ArrayList<OrderProduct> convertAppOrderProductToOrderProduct2(List<AppOrderProduct> list) {
        ArrayList<OrderProduct> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AppOrderProduct p : list) {
            OrderProduct o = convert(p);
            // Keeping the existing line id ties each line to the line of the order already placed,
            // not to a new one.
            o.setOrderProductId(p.getOpId());
            o.setPayType(p.getPayType());
            o.setPayNumber(p.getPayNumber());
            o.setCardSubName(p.getCardSubName());
            // couponSubId is set here for every line, replacing whatever convert set for courses
            // only.
            o.setCouponSubId(p.getCouponSubId());
            result.add(o);
        }
        return result;
    }

    private static OrderProduct convert(AppOrderProduct p) {
        OrderProduct o = new OrderProduct();
        o.setProductId(p.getProductId());
        o.setProductNo(p.getProductNo());
        o.setProductName(p.getProductName());
        o.setProductNumber(p.getProductNumber());
        // The product price fills both price and productPrice.
        o.setPrice(p.getProductPrice());
        o.setProductPrice(p.getProductPrice());
        o.setProductImage(p.getProductImage());
        o.setProductTypeid(p.getProductTypeid());
        o.setIsCourse(p.getIsCourse());
        o.setIsPackageProduct(p.getIsPackageProduct());
        o.setSubnumberLimit(p.getSubNumberLimit());
        // In the base conversion, only course lines keep their voucher.
        if (p.getIsCourse() == 1) {
            o.setCouponSubId(p.getCouponSubId());
        }
        // Only the product id of each work order is carried over. A null list gives an empty,
        // non-null one.
        ArrayList<WorkOrders> workOrders = new ArrayList<>();
        if (p.getWorkOrders() != null) {
            for (WorkOrder w : p.getWorkOrders()) {
                WorkOrders wo = new WorkOrders();
                wo.setProductId(w.getProductId());
                workOrders.add(wo);
            }
        }
        o.setWorkOrders(workOrders);
        return o;
    }

    /**
     * The sub-products of a package that go into the order: the required ones and the ones picked,
     * at most subnumberLimit of them when the limit is above 0.
     */
    public static ArrayList<WorkOrders> getSubProduct(int subnumberLimit, List<ProductPackage> packages) {
        ArrayList<WorkOrders> result = new ArrayList<>();
        if (packages == null) {
            return result;
        }
        for (ProductPackage p : packages) {
            // A sub-product is taken when it is required or picked.
            if (p.getPacakgeRequired() == 1 || p.isChecked()) {
                // The limit is checked before adding, and required sub-products count against it
                // too. For example, limit 2 with required, picked, picked gives the first two
                // only. A limit of 0 or less means no limit.
                if (subnumberLimit > 0 && result.size() >= subnumberLimit) {
                    break;
                }
                WorkOrders wo = new WorkOrders();
                wo.setProductId(p.getProductId());
                result.add(wo);
            }
        }
        return result;
    }
}
