/*
 * Shows the user's orders as a horizontal strip, with the selected order's details below it. The
 * user can also pull in an order by scanning a code or by typing a hand number for a chosen store.
 * The list fetch, the tap handler and handleOrderData each end in updateOrderDetail, which copies
 * the current order into the shared orderPayRequestBody and then asks the server to price it. The
 * price response rewrites the amounts in that body and in the selected list entry, and the go-pay
 * button hands the same body to a payment screen chosen by pay type. The activity registers with
 * the event bus in onCreate, unregisters in onDestroy, and finishes when a close event with its
 * flag set arrives.
 */
package com.norvarix.palm.paybill;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.account.order.MyOrderActivity;
import com.norvarix.palm.account.order.OrderStatusUtil;
import com.norvarix.palm.account.order.adapter.OrderInformationAdapter;
import com.norvarix.palm.account.order.adapter.ServiceItemListAdapter;
import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.account.order.model.NewOrder;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.OrderAPI;
import com.norvarix.palm.appointment.ConfirmOrderActivity;
import com.norvarix.palm.appointment.model.OrderDetail;
import com.norvarix.palm.appointment.model.OrderPrice;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.OrderPayRequestBody;
import com.norvarix.palm.bean.OrderProduct;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent;
import com.norvarix.palm.common.MyCaptureActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.store.StoreActivity;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ParseUtil;
import com.norvarix.palm.utils.ProductUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.ToastUtil;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.DividerItemDecorationBest;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.commonlibrary.util.CommonUtil;
import com.elvelio.commonlibrary.util.DoubleUtil;
import com.elvelio.commonlibrary.util.PermissionUtil;
import com.elvelio.commonlibrary.util.RouterActivityHelper;
import com.elvelio.networklibrary.Transformer;
import com.elvelio.networklibrary.util.ErrorCodeUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息
 */
public class OrderInformationActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_right_edit)
    TextView titleRightEdit;
    @BindView(R.id.order_detail_list)
    RecyclerView orderDetailList;
    @BindView(R.id.go_pay)
    LinearLayout goPay;
    @BindView(R.id.all_order_list)
    RecyclerView allOrderList;
    @BindView(R.id.scan_order)
    ImageView scanOrder;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.hand_card)
    EditText handCard;
    @BindView(R.id.no_order_layout)
    LinearLayout noOrderLayout;
    @BindView(R.id.has_order_layout)
    LinearLayout hasOrderLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.scrollViewContent)
    LinearLayout scrollViewContent;
    @BindView(R.id.change_store)
    TextView changeStore;
    @BindView(R.id.img_scan_qrcode)
    ImageView imgScanQrcode;
    /**
     * Adapter for the products of the current order; it starts with no data and is refilled on
     * each updateOrderDetail.
     */
    private ServiceItemListAdapter mProductListAdapter;
    /**
     * Backing list handed to allOrderListAdapter; positions in it line up with the adapter's
     * currentSelectedItem, which the price callback uses to write back the priced order value.
     */
    private ArrayList<NewOrder> allOrderListArray = new ArrayList<>();
    private OrderInformationAdapter allOrderListAdapter;
    private String userId;
    /**
     * Pay type read from the "operation" extra, 0 when absent; it is copied into the request body
     * on every detail update and used to relabel the pay type view after a successful price.
     */
    private int operation = 0;
    /**
     * One body reused for every order shown; updateOrderDetail overwrites most fields, card fields
     * come from membershipCard when present, and a price response can clear them.
     */
    OrderPayRequestBody orderPayRequestBody = new OrderPayRequestBody();    //订单的信息
    private String scanResult;
    /**
     * Order number read by getOrderByOrderNumber, so it must be assigned before that call, either
     * from a prefixed scan or from an order being claimed.
     */
    private String scanResultOrderNumber;
    /**
     * Request code for the camera permission prompt, matched again in onRequestPermissionsResult.
     */
    private int REQUEST = 1;
    /**
     * Set to false when pricing returns a non-success status, and back to true after a successful
     * price.
     */
    boolean isPayTypeOk = true;
    /**
     * Order whose details are on screen; updateOrderDetail, go-pay and store-info all read it, so
     * it must be non-null before any of them runs.
     */
    private NewOrder currentOrder;
    /**
     * Store chosen in the store screen through request 1067; -1 means none yet, which blocks
     * hand-number lookup from the keyboard.
     */
    int selectedStoreId = -1;
    /**
     * Card from the "vipCard" extra; when null, no card fields go into the request body and the
     * store picker is opened without a brand id.
     */
    private MembershipCard membershipCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and set up before the user id check, because both branches below touch
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information);
        ButterKnife.bind(this);
        init();
        AppUtil.closeKeyboard(handCard);
        userId = MyApplication.app.getAppUtils().getUserId().trim();
        // Both layouts start hidden so that only the branch chosen here, or a later response,
        // reveals one of them.
        noOrderLayout.setVisibility(View.GONE);
        hasOrderLayout.setVisibility(View.GONE);
        // Orders are fetched only when the trimmed user id is non-empty; otherwise the empty
        // layout shows and go-pay is disabled.
        if (!TextUtils.isEmpty(userId)) {
            getAllOrder();
        } else {
            scrollViewContent.setVisibility(View.GONE);
            goPay.setEnabled(false);
            noOrderLayout.setVisibility(View.VISIBLE);
        }
        // This registration pairs with the unregister in onDestroy; onEvent only receives events
        // while registered.
        EventBusUtil.getDefault().register(this);
    }

    /**
     * Reads the card and pay-type extras, wires both RecyclerViews to their adapters, and installs
     * the order-tap and keyboard-done listeners.
     */
    private void init(){
        Intent intent = getIntent();
        // Either extra triggers reading both; a missing card yields null and a missing operation
        // yields 0.
        if (intent.hasExtra("vipCard") || intent.hasExtra("operation")) {
            membershipCard = (MembershipCard) getIntent().getSerializableExtra("vipCard");
            operation = getIntent().getIntExtra("operation", 0);
        }
        titleName.setText(getResources().getString(R.string.pay_bill));
        titleName.setVisibility(View.VISIBLE);
        titleRightEdit.setText(getString(R.string.my_bill));
        titleRightEdit.setVisibility(View.VISIBLE);
        goPay = (LinearLayout)findViewById(R.id.go_pay);
        mProductListAdapter = new ServiceItemListAdapter(act, null);
        orderDetailList.setHasFixedSize(true);
        allOrderList.setHasFixedSize(true);
        // With nested scrolling off, the product list moves with the outer NestedScrollView
        // instead of scrolling on its own.
        orderDetailList.setNestedScrollingEnabled(false);
        orderDetailList.setLayoutManager(new LinearLayoutManager(act));
        orderDetailList.setAdapter(mProductListAdapter);
        allOrderListAdapter = new OrderInformationAdapter(act, allOrderListArray);
        allOrderList.setAdapter(allOrderListAdapter);
        allOrderList.addItemDecoration(new DividerItemDecorationBest(act, DividerItemDecorationBest.HORIZONTAL, getResources().getDrawable(R.drawable.list_divider)));
        // Orders run sideways, matching the horizontal divider added above.
        allOrderList.setLayoutManager(new LinearLayoutManager(act, RecyclerView.HORIZONTAL, false));
        allOrderListAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int currentSelectedItem, View view) {
                // The tapped order becomes current and the adapter highlight moves to it before
                // the detail refresh, so the later price write-back lands on the tapped entry.
                currentOrder = allOrderListArray.get(currentSelectedItem);
                allOrderListAdapter.currentSelectedItem = currentSelectedItem;
                allOrderListAdapter.updateData(allOrderListArray);
                updateOrderDetail();
            }
        });
        handCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, next, or a hardware Enter key all trigger the lookup; event is null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // With no store picked, the hand number cannot be looked up, so only a toast
                    // is shown.
                    if (selectedStoreId == -1) {

                        ToastUtil.show(getApplicationContext(),getString(R.string.update_store_information));
                    } else {
                        try {
                            // Input such as "12" sends hand number 12; empty or non-numeric text
                            // throws NumberFormatException, which is caught so no request is sent.
                            getOrderByHandNumber(Integer.parseInt(handCard.getText().toString()), selectedStoreId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    try{
                        AppUtil.closeKeyboard(act);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the editor's default action in place after this handling.
                return false;
            }
        });
    }

    /**
     * 获取所有订单
     *
     */
    public void getAllOrder() {
        // Posts the user id, or "6268" when it is empty, and parses the "order" array into
        // NewOrder items. A response without the array, or a list that isEmptyData reports empty,
        // shows the empty layout; otherwise the list is replaced and its first order becomes
        // current.
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_ALL_ORDER_DATA)
                .addParams("userId", TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())?"6268":MyApplication.app.getAppUtils().getUserId())
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // An empty response body changes nothing on screen.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        JSONArray order = jsonObject.optJSONArray("order");
                        if (order != null) {
                            ToJson toJson = new ToJson();
                            ArrayList<NewOrder> orders = (ArrayList<NewOrder>) toJson.ListTwoJosn(order.toString(), NewOrder.class);
                            if(isEmptyData(orders, MyApplication.app.getString(R.string.no_order_information))){
                                scrollViewContent.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                return;
                            }else {
                                // Clearing and refilling keeps the same list instance that the
                                // adapter was built with.
                                allOrderListArray.clear();
                                allOrderListArray.addAll(orders);
                                allOrderListAdapter.updateData(allOrderListArray);
                                if (allOrderListArray.size() > 0) {
                                    goPay.setEnabled(true);
                                    noOrderLayout.setVisibility(View.GONE);
                                    hasOrderLayout.setVisibility(View.VISIBLE);
                                    currentOrder = allOrderListArray.get(0);
                                    updateOrderDetail();
                                }
                            }
                        } else {
                            noOrderLayout.setVisibility(View.VISIBLE);
                            scrollViewContent.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged; the layouts stay as they were set before
                        // the call.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 底部详细订单数据更新
     *
     */
    public void updateOrderDetail() {
        // Fills the detail views and the request body from currentOrder, then requests a price;
        // currentOrder must be non-null when this runs.
        orderNumber.setText(getString(R.string.order_number) + currentOrder.getOrderNumber());
        orderStatus.setText(OrderStatusUtil.INSTANCE.getOrderStatusLable(currentOrder.getOrderStatus(), currentOrder.getRefundStatus(), currentOrder.getIsComent()));
        storeName.setText(currentOrder.getStoreName());
        orderPrice.setText("¥" + DoubleUtil.formatTwoDigits(currentOrder.getOrderValue()));
        // Go-pay is shown only for order status 1; any other status hides it.
        if (currentOrder.getOrderStatus() != 1) {
            goPay.setVisibility(View.GONE);
        } else {
            goPay.setVisibility(View.VISIBLE);
        }

        // The numeric order id is sent as a string by appending an empty string.
        orderPayRequestBody.setOrderId(currentOrder.getOrderId() + "");
        orderPayRequestBody.setIsBook(currentOrder.getBookStatus());
        // Card fields are written only when a card came in; otherwise the body keeps whatever card
        // values it already holds.
        if (membershipCard != null) {
            orderPayRequestBody.setCardId(membershipCard.getCardId());
            orderPayRequestBody.setCardNum(membershipCard.getCardNum());
            orderPayRequestBody.setCardName(membershipCard.getCardName());
        }
        if (currentOrder.getCouponId() != 0) {
            orderPayRequestBody.setCouponId(currentOrder.getCouponId());
        }
        orderPayRequestBody.setOrderSource(currentOrder.getOrderSource());
        orderPayRequestBody.setStoreId(currentOrder.getStoreId());
        orderPayRequestBody.setServerTime(currentOrder.getServerTime());
        orderPayRequestBody.setHideServiceTime(true);
        orderPayRequestBody.setStoreName(currentOrder.getStoreName());
        orderPayRequestBody.setStoreAddress(currentOrder.getStoreAddress());
        orderPayRequestBody.setOrderAmount(currentOrder.getOrderAmount()); //总金额
        orderPayRequestBody.setRealAmount(currentOrder.getOrderValue()); //实际支付金额
        // The pay type is reset to the extra's value on each update, which replaces the 5 a
        // previous price response may have set.
        orderPayRequestBody.setPayType(operation);
        orderPayRequestBody.setCouponId(currentOrder.getCouponId()); //优惠券
        orderPayRequestBody.setCouponValue(currentOrder.getCouponValue());
        orderPayRequestBody.setCouponName(currentOrder.getCouponName());
        orderPayRequestBody.setUserId(MyApplication.app.getAppUtils().getUserId());
        // The staff name comes from the first product, using its work name and falling back to the
        // other name when the work name is empty. With no products, the pay type label changes
        // and the staff name and product list are cleared.
        if (currentOrder.getOrderproduct() != null && currentOrder.getOrderproduct().size() > 0) {
            String staffName = currentOrder.getOrderproduct().get(0).getStaffWorkName();
            orderPayRequestBody.setStaffName(TextUtils.isEmpty(staffName) ? currentOrder.getOrderproduct().get(0).getStaffMaxName() : staffName);
            ArrayList<OrderProduct> list = ProductUtil.convertAppOrderProductToOrderProduct2(currentOrder.getOrderproduct());
            orderPayRequestBody.setOrderProductList(list);
        } else {
            payType.setText(MyApplication.app.getString(R.string.text_chg));
            orderPayRequestBody.setStaffName(null);
            orderPayRequestBody.setOrderProductList(new ArrayList<>());
        }
        // Pricing runs last because it serializes the whole body, so every field above must
        // already be filled.
        changeOrderInformationGetOrderPrice();
        mProductListAdapter.updateData(currentOrder.getOrderproduct());
        // Scrolls to the top so a newly chosen order is seen from its header.
        scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: request 11 is the scanner and 1067 the store picker,
        // and null data is ignored for both.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null) {
                        scanResult = data.getStringExtra("result");
                        handleScanResult();
                    }
                    break;
                case 1067:
                    if (data != null) {
                        StoreInfor storeInfor = (StoreInfor) data.getSerializableExtra("data");
                        // The chosen store's name and id replace earlier ones; the id unblocks
                        // hand-number entry from the keyboard.
                        changeStore.setText(storeInfor.getStoreName());
                        selectedStoreId = storeInfor.getId();
                    }
                    break;
            }
        }
    }

    /**
     * 处理扫码结果
     *
     */
    public void handleScanResult() {
        if (!TextUtils.isEmpty(scanResult)) {
            if (scanResult.startsWith("DMQR05://")) {
                String[] strShopId = scanResult.split("DMQR05://");
                scanResultOrderNumber = strShopId[strShopId.length - 1];
                getOrderDetail(scanResultOrderNumber);
            } else if (CommonUtil.isNumberAndLetter(scanResult) && scanResult.length() > 3) {
                try {
                    // All but the last three characters are the store id in base 36, and the last
                    // three are the hand number in base 10. For example, "A1005" gives store
                    // 10×36+1 = 361 and hand number 5, and the box then shows "5".
                    int storeId = Integer.parseInt(scanResult.substring(0, scanResult.length() - 3), 36);
                    int handNumber = Integer.parseInt(scanResult.substring(scanResult.length() - 3, scanResult.length()));
                    handCard.setText(String.valueOf(handNumber));
                    getOrderByHandNumber(handNumber, storeId);
                } catch (NumberFormatException ex) {
                    ToastUtil.show(getApplicationContext(), MyApplication.app.getString(R.string.please_scan_the_correct_order_number));
                }
            } else {
                ToastUtil.show(getApplicationContext(), MyApplication.app.getString(R.string.please_scan_the_correct_order_number));
            }
        }
    }

    /**
     * Fetches an order by number through Retrofit with a progress dialog attached by Transformer.
     * A result carrying both data and order goes to handleOrderData; otherwise a not-found toast
     * is shown.
     */
    private void getOrderDetail(String orderNumber) {
        RetrofitManageHelp.getAPI(OrderAPI.class)
                .getOrderDetail(ConstantAPI.GET_ORDER_DETAIL_BY_ORDER_ID, null, orderNumber)
                .compose(new Transformer<OrderDetail>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(new AbstractCommonObserver<OrderDetail>(this, mFragmentManager) {
                    @Override
                    public void onCall(OrderDetail orderDetail) {
                        if (orderDetail.getData() != null && orderDetail.getData().getOrder() != null) {
                           handleOrderData( orderDetail.getData().getOrder(), orderDetail.getData().getOrderDetailList());
                        } else {
                            ToastUtil.show(getApplicationContext(), getString(R.string.list_not_find_this_order));
                        }
                    }
                });
    }

    /**
     * 根据订单编号获取
     */
    public void getOrderByOrderNumber() {
        // Posts the user id, or "6268" when the trimmed id is empty, together with
        // scanResultOrderNumber. A parsed OrderInfo is passed to handleOrderData.
        OkHttpUtils.post().url("https://app.tigerpalm.example/venus/dtww/appOrder/changeUserOrderNew")
                .addParams("userId", TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId().trim()) ? "6268" : MyApplication.app.getAppUtils().getUserId())
                .addParams("orderNum", scanResultOrderNumber).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                OrderInfo orderInfo = ParseUtil.convertJson(response, OrderInfo.class);
                // A null parse result, such as from an unparsable body, is ignored without a
                // message.
                if (orderInfo != null) {
                   handleOrderData( orderInfo.getOrder(), orderInfo.getOrderDetailList());
                }
            }
        });
    }

    /**
     * 根据手环号及门店id获取订单号
     */
    public void getOrderByHandNumber(int handNumber, int storeId) {
        // Sends the hand number and store id as strings together with the user id, using the same
        // "6268" fallback. A parsed OrderInfo goes to handleOrderData.
        OkHttpUtils.post().url("https://app.tigerpalm.example/venus/dtww/appOrder/findFitOrderByHandNumNew")
                .addParams("handNum", handNumber + "").addParams("storeId", storeId + "")
                .addParams("userId", TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId().trim()) ? "6268" : MyApplication.app.getAppUtils().getUserId())
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                OrderInfo orderInfo = ParseUtil.convertJson(response, OrderInfo.class);
                if (orderInfo != null) {
                    handleOrderData( orderInfo.getOrder(), orderInfo.getOrderDetailList());
                }
            }
        });
    }

    /**
     * Merges a fetched order into the strip, claiming it first when it belongs to someone else; a
     * null order is ignored.
     */
    public void handleOrderData(NewOrder newOrder, ArrayList<AppOrderProduct> appOrderProduct) {
        if(newOrder != null) {
            scrollViewContent.setVisibility(View.VISIBLE);
            goPay.setEnabled(true);
            // An existing entry with the same order number is removed first so the order appears
            // once; the loop stops at the first match.
            for(int i = 0 ; i < allOrderListArray.size() ;i++){
                if(newOrder.getOrderNumber().equals(allOrderListArray.get(i).getOrderNumber())){
                    allOrderListArray.remove(i);
                    break;
                }
            }
            String  userId = MyApplication.app.getAppUtils().getUserId();
            // Logged in means the user id is non-empty after trimming.
            boolean loggedIn = !TextUtils.isEmpty(userId.trim());
            // When logged in, an order owned by the placeholder user id is claimed at once by
            // re-fetching it through the order number; an order owned by another real user is
            // claimed only after the user confirms in the dialog.
            if(loggedIn && newOrder.getUserId().equals("6268")){
                scanResultOrderNumber = newOrder.getOrderNumber();
                getOrderByOrderNumber();
            }else if(!newOrder.getUserId().equals(loggedIn ? userId : "6268")) {
                showAlertDialog(act, getString(R.string.order_belongs_to_another_user), getString(R.string.is_it_necessary_to_take_into_your_order), getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scanResultOrderNumber = newOrder.getOrderNumber();
                        getOrderByOrderNumber();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // The order is placed at index 0 and made current, and the adapter's selected
                // index moves to it, so the price callback writes into this order's entry.
                allOrderListArray.add(0, newOrder);
                currentOrder = allOrderListArray.get(0);
                allOrderListAdapter.currentSelectedItem = 0;
                // Products come in a separate list and are attached to the order before its
                // details are drawn.
                currentOrder.setOrderproduct(appOrderProduct);
                // Labels the pay type view from the order's own pay type; a successful price later
                // relabels it from operation.
                setPayType(currentOrder.getPayType(), payType);
                hasOrderLayout.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                allOrderListAdapter.updateData(allOrderListArray);
                updateOrderDetail();
            }
        }
    }

    /**
     * 获取修改后的订单信息
     */
    public void changeOrderInformationGetOrderPrice() {
        // Sends the whole request body as JSON under "productInfo" and applies the priced result
        // to the body, the price view and the selected list entry.
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_ORDER_PRICE)
                .addParams("productInfo", new Gson().toJson(orderPayRequestBody)).build().execute(new NormalStringCallBack(this, false) {
            @Override
            public void onResponse(String response) {
                OrderPrice orderPrice = ParseUtil.convertJson(response, OrderPrice.class);
                if (orderPrice != null) {
                    if (ErrorCodeUtil.isSuccess(orderPrice.getStatus())) {
                        OrderPrice.DataBean dataBean = orderPrice.getData();
                        // When the response names a card the user cannot use (isUserCard 0), the
                        // card fields are cleared, the pay type becomes 5 and the server message
                        // is shown; the amounts are left unchanged in that case.
                        if (!TextUtils.isEmpty(dataBean.getCardId()) && dataBean.getIsUserCard() == 0) {
                            orderPayRequestBody.setCardId(0);
                            orderPayRequestBody.setCardNum("");
                            orderPayRequestBody.setCardName("");
                            orderPayRequestBody.setPayType(5);
                            payType.setText("");
                            ToastUtil.show(getApplicationContext(),orderPrice.getMessage());
                        } else {
                            // Otherwise the server amounts replace those in the body, and the real
                            // amount is shown with a "¥" prefix.
                            orderPayRequestBody.setOrderAmount(dataBean.getOrderAmount());
                            orderPayRequestBody.setRealAmount(dataBean.getRealAmount());
                            OrderInformationActivity.this.orderPrice.setText("¥" + DoubleUtil.formatTwoDigits(orderPayRequestBody.getRealAmount()));
                            // Writes into the entry at currentSelectedItem, so that index must
                            // point at currentOrder for the strip to show the right value.
                            allOrderListArray.get(allOrderListAdapter.currentSelectedItem).setOrderValue(orderPayRequestBody.getRealAmount());
                            isPayTypeOk = true;
                            setPayType(operation, payType);
                            allOrderListAdapter.updateData(allOrderListArray);
                        }
                    } else {
                        // On a non-success status the body keeps the order's own amounts, and the
                        // message is shown.
                        isPayTypeOk = false;
                        ToastUtil.show(getApplicationContext(),orderPrice.getMessage());
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.title_right_edit, R.id.scan_order, R.id.store_info, R.id.go_pay, R.id.change_store,R.id.img_scan_qrcode})
    public void onViewClicked(View view) {
        // Both scan buttons share one path: request the camera permission when it is missing,
        // otherwise open the scanner under request 11.
        switch (view.getId()) {
            case R.id.img_scan_qrcode:
            case R.id.scan_order:
                // When the permission is requested, onRequestPermissionsResult opens the scanner
                // after a grant.
                if (PermissionUtil.findNeedRequestPermissions(this, new String[]{Manifest.permission.CAMERA}).length > 0)
                    PermissionUtil.requestPermission(this, new String[]{Manifest.permission.CAMERA}, REQUEST);
                else
                    MyApplication.app.startActivity(act, MyCaptureActivity.class).putExtra("operation", 25).buildStartActivityForResult(11);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.go_pay:
                // Without a user id, go-pay leads to the login screen instead.
                if (TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
                    MyApplication.app.startActivity(act, LoginActivity.class).buildIntent(false);
                } else {
                    // Pay type 4 opens CashUnionPayActivity with the order id parsed to int and
                    // the order number. Any other pay type passes the body as JSON to
                    // ConfirmOrderActivity with operation 32.
                    if(orderPayRequestBody.getPayType() == 4){
                        MyApplication.app.startActivity(act, CashUnionPayActivity.class).putExtra("orderId", CommonUtil.parseInt(orderPayRequestBody.getOrderId()))
                                .putExtra("orderNumber", currentOrder.getOrderNumber()).buildIntent(false);
                    }else {
                        MyApplication.app.startActivity(act, ConfirmOrderActivity.class).putExtra("dataJson", ParseUtil.objectToJson(orderPayRequestBody))
                                .putExtra("operation", 32).buildIntent(false);
                    }
                }
                break;
            case R.id.store_info://去门店详情
                // Opens store details by class name through the router, using the current order's
                // store; currentOrder must be set.
                RouterActivityHelper.newBuilder().putExtra("storeId", currentOrder.getStoreId()).startActivity(this, "com.norvarix.palm.appointment.module.StoreDetailActivity");
                break;
            case R.id.change_store:
                // With a card, the picker receives the card's brand id; either way the result
                // returns under request 1067.
                if(membershipCard != null){
                    MyApplication.app.startActivity(act, StoreActivity.class).putExtra("brandId",membershipCard.getBrandId()).putExtra("type", 1067).buildStartActivityForResult(1067);
                }else {
                    MyApplication.app.startActivity(act, StoreActivity.class).putExtra("type", 1067).buildStartActivityForResult(1067);
                }
                break;
            case R.id.title_right_edit:
                // checkLogin decides whether order history opens.
                if (MyApplication.app.checkLogin(act)) {
                    MyApplication.app.startActivity(act, MyOrderActivity.class).buildIntent(false);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only a grant of the first requested permission opens the scanner; a denial or an
            // empty result does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyApplication.app.startActivity(act, MyCaptureActivity.class).putExtra("operation", 25).buildStartActivityForResult(11);
            }
        }
    }

    @Subscribe
    public void onEvent(CloseBuyOrderEvent closeBuyOrderEvent) {
        // Finishes only when the event's close flag is true.
        if (closeBuyOrderEvent.isClose()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the bus stops delivering
        // events once the activity is destroyed.
        EventBusUtil.getDefault().unregister(this);
    }
}
