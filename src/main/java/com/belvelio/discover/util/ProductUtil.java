/*
 * Turns the detail lines of an existing order into the product list of a pay request, one
 * OrderProduct per line and in the same order. Each field is copied across, with productPrice
 * going to price and isPackage going to isPackageProduct. Each nested work order is reduced to its
 * productId. For example, two lines where the first has three work orders give two OrderProducts,
 * and only the first holds a list, of three WorkOrders.
 */
package com.belvelio.discover.util;

import com.belvelio.discover.model.OrderDetail;
import com.belvelio.discover.model.OrderPayRequestBody;
import com.elvelio.commonlibrary.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductUtil {
    public static ArrayList<OrderPayRequestBody.OrderProduct> convert(List<OrderDetail.DataBean.OrderDetailListBean> list){
        // When CommonUtil.isEmpty reports the input empty, the method returns null rather than an
        // empty list, so callers must check for null.
        if(!CommonUtil.isEmpty(list)){
            ArrayList<OrderPayRequestBody.OrderProduct>  orderProductList = new ArrayList<>();
            for(int i = 0;i<list.size();i++){
                OrderDetail.DataBean.OrderDetailListBean item =list.get(i) ;
                OrderPayRequestBody.OrderProduct orderProduct = new OrderPayRequestBody.OrderProduct();
                orderProduct.setCouponSubId(item.getCouponSubId());
                orderProduct.setProductId(item.getProductId());
                orderProduct.setProductNo(item.getProductNo());
                orderProduct.setProductName(item.getProductName());
                orderProduct.setProductNumber(item.getProductNumber());
                orderProduct.setPrice(item.getProductPrice());
                orderProduct.setIsPackageProduct(item.getIsPackage());
                orderProduct.setIsCourse(item.getIsCourse());
                // A line whose work orders are empty gets no setWorkOrders call, so that field
                // keeps whatever value a new OrderProduct starts with.
                if(!CommonUtil.isEmpty(item.getWorkOrders())){
                    ArrayList<OrderPayRequestBody.OrderProduct.WorkOrders> workOrdersList = new ArrayList<>();
                    for(int j = 0; j< item.getWorkOrders().size();j++){
                        OrderPayRequestBody.OrderProduct.WorkOrders workOrder =new OrderPayRequestBody.OrderProduct.WorkOrders();
                        workOrder.setProductId(item.getWorkOrders().get(j).getProductId());
                        workOrdersList.add(workOrder);
                    }
                    orderProduct.setWorkOrders(workOrdersList);
                }
                orderProductList.add(orderProduct);
            }
            return orderProductList;
        }
        return null;
    }
}
