/*
 * Books an appointment against a prepaid course and submits it as an order, collecting the course,
 * store, staff member, time and memo into one OrderPayRequestBody that is sent as JSON at the end.
 * The "appType" extra decides how the course is filled in: 102 uses values passed in the intent,
 * 1036 uses a card type and asks the server about the product, and any other value loads the
 * user's default course from the server. Store and staff choices return through onActivityResult,
 * and the time arrives as a SelectTimeEvent on the EventBus. Each earlier choice clears the labels
 * of the later ones, and submit checks those labels. Payment then waits for fingerprint or
 * password confirmation before vipCardPay posts the body.
 */
package com.norvarix.palm.appointment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelio.GlideApp;
import com.norvarix.palm.R;
import com.google.gson.Gson;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.ServiceAPI;
import com.norvarix.palm.appointment.adpater.RecommendCourseAdapter;
import com.norvarix.palm.appointment.model.SelectTimeEvent;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Config;
import com.norvarix.palm.bean.Course;
import com.norvarix.palm.bean.OrderPayRequestBody;
import com.norvarix.palm.bean.OrderPayResultEntity;
import com.norvarix.palm.bean.OrderProduct;
import com.norvarix.palm.bean.ProductDetail;
import com.norvarix.palm.bean.ProductPackage;
import com.norvarix.palm.bean.RecommendCourse;
import com.norvarix.palm.bean.eventbus.FingerprintEventbus;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.paybill.FingerDialogFragment;
import com.norvarix.palm.store.StoreListActivity;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ProductUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.ToastUtil;
import com.norvarix.palm.view.CircleImageView;
import com.norvarix.palm.view.MyListView;
import com.norvarix.palm.view.popup.PasswordAuthPop;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.commonlibrary.util.TimeUtil;
import com.elvelio.networklibrary.Transformer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VVIPAppointmentActivity extends BaseFragmentActivity {

    /**
     * Set only when the user confirms buying a recommended course, and read right away for its
     * card type id.
     */
    RecommendCourse recommendCourse;
    @BindView(2131230817)
    TextView back;
    @BindView(2131231008)
    LinearLayout courseLayout;
    @BindView(2131231258)
    LinearLayout layout;
    /**
     * Anchor view for every PasswordAuthPop shown by this activity.
     */
    @BindView(R.id.bottom)
    View mBottom;
    /**
     * Made invisible in the appType 1036 mode, together with the arrow view below, because the
     * course cannot be changed there.
     */
    @BindView(2131231502)
    View mProjectImage;
    @BindView(2131231009)
    View mCoureMore;
    @BindView(2131231693)
    LinearLayout staffLayout;
    @BindView(2131231725)
    LinearLayout storeLayout;
    @BindView(2131231789)
    LinearLayout timeLayout;
    @BindView(2131231490)
    TextView productName;
    @BindView(2131231511)
    TextView projectTotalNumber;
    @BindView(2131231261)
    TextView leftTimes;
    @BindView(2131231727)
    TextView storeName;
    @BindView(2131231695)
    TextView staffName;
    @BindView(2131231420)
    TextView orderTime;
    @BindView(2131231414)
    EditText orderMemo;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(2131231412)
    MyListView orderList;
    @BindView(2131231801)
    TextView titleName;
    @BindView(2131231692)
    CircleImageView staffIconCircleImageView;
    @BindView(2131231802)
    TextView titleRightEdit;
    @BindView(2131231738)
    Button submitOrder;
    @BindView(2131231536)
    RecyclerView recommendCourseRecyclerView;
    /**
     * Renders recommendCorseArray, the same list instance that getReCommendCourse fills through
     * AppUtil.handleListData.
     */
    private RecommendCourseAdapter selectedRecommendCourseAdapter;
    @BindView(2131231002)
    LinearLayout couponNumberLayout;
    private ArrayList<RecommendCourse> recommendCorseArray;
    @BindView(2131231327)
    TextView more;
    @BindView(2131231833)
    TextView tvCardTypeName;
    /**
     * Replaced as a whole each time getCourseData receives a non-empty list.
     */
    private ArrayList<Course> courseList;
    /**
     * The course being booked. It stays null until an init branch or getCourseData sets it. The
     * click handlers check it for null, but initCurrentOrderUi, setCourse and the recommend-course
     * dialog read it directly, so they may only run after it is set.
     */
    private Course currentCourse = null;
    /**
     * Cached time picker. The staff result sets it to null so that the next time pick is built
     * with the new staff id.
     */
    private SelectTimeDialog mSelectTimeDialog;
    /**
     * The single order request built up across the whole screen and serialized whole by
     * vipCardPay.
     */
    OrderPayRequestBody orderPayRequestBody;
    /**
     * Message codes handled by handler. Code 1049 is used as a literal because it is also the code
     * handed to PasswordAuthPop.
     */
    private final int GET_RECOMMEND_COURSE = 101;
    private final int UPDATE_COURSE_LIST = 103;
    /**
     * After init this is only ever 32 or 1036. For example, an extra of 102 or 0 becomes 32, and
     * 1036 stays 1036.
     */
    private int appType = 0;
    @BindView(2131231834)
    TextView tvCourse;
    /**
     * The runtime class name, passed to SelectTimeDialog as its "tag" argument.
     */
    private String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘始终隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(2131427436);
        ButterKnife.bind(this);
        // Registered before init so the fingerprint and time events reach this activity; onDestroy
        // unregisters it.
        EventBusUtil.getDefault().register(this);
        // Must exist before init, which writes the fixed order fields and the product list into
        // it.
        orderPayRequestBody = new OrderPayRequestBody();
        init();
    }

    private void init() {
        recommendCorseArray = new ArrayList<>();
        courseList = new ArrayList<>();
        // The backing list has to be created before the adapter is built over it on the next
        // lines.
        RecyclerView.LayoutManager cardLayoutManager = new LinearLayoutManager(act);
        recommendCourseRecyclerView.setLayoutManager(cardLayoutManager);
        selectedRecommendCourseAdapter = new RecommendCourseAdapter(act, recommendCorseArray);
        // Asks for confirmation before buying a recommended course. On confirm it buys using the
        // clicked item's card type id and currentCourse's card id. Recommendations are only loaded
        // once currentCourse is set, so currentCourse is present by the time an item can be
        // clicked.
        selectedRecommendCourseAdapter.setOnItemClickListeners((pos, itemView) -> {
            showAlertDialog(act, MyApplication.app.getString(2131623954),
                    MyApplication.app.getString(2131624207), MyApplication.app.getString(2131623953),
                    (dialog, which) -> {
                        dialog.dismiss();
                        recommendCourse = recommendCorseArray.get(pos);
                        buyCourse(recommendCourse.getCardTypeId(), currentCourse.getCardId());
                    }, MyApplication.app.getString(2131624024), (dialog, which) -> {
                        dialog.dismiss();
                    });
        });
        recommendCourseRecyclerView.setAdapter(selectedRecommendCourseAdapter);
        recommendCourseRecyclerView.setHasFixedSize(true);
        // Turns off the list's own nested scrolling so it moves with the enclosing ScrollView. The
        // call is guarded to API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            recommendCourseRecyclerView.setNestedScrollingEnabled(false);
        titleName.setText("疗程" + MyApplication.app.getString(2131624297));
        // Fixed order fields for every mode: pay type 1, a booking flag of 1, source codes 2, and
        // the booker's phone and nickname from the stored account. The user id is turned into a
        // String by concatenation.
        orderPayRequestBody.setPayType(1);
        orderPayRequestBody.setUserId("" + MyApplication.app.getAppUtils().getUserId());
        orderPayRequestBody.setIsBook(1);
        orderPayRequestBody.setOrderPaymentSource(2);
        orderPayRequestBody.setOrderSource(2);
        orderPayRequestBody.setBookPhone(MyApplication.app.getAppUtils().getBoundMobile());
        orderPayRequestBody.setBookName(MyApplication.app.getAppUtils().getNickname());
        appType = getIntent().getIntExtra("appType", 0);
        // Intent-driven mode. It is stored as 32 afterwards, so later checks treat it like the
        // default mode.
        if (appType == 102) {
            appType = 32;
            // Each string extra falls back to "" so the labels and the concatenation further down
            // never receive null. Each missing int or double extra reads as 0.
            String cardTypeName = getIntent().getStringExtra("cardTypeName") == null ? "" : getIntent().getStringExtra("cardTypeName");
            String cardSubNum = getIntent().getStringExtra("cardSubNum") == null ? "" : getIntent().getStringExtra("cardSubNum");
            int cardId = getIntent().getIntExtra("cardId", 0);
            int productId = getIntent().getIntExtra("productId", 0);
            String productName = getIntent().getStringExtra("productName") == null ? "" : getIntent().getStringExtra("productName");
            double price = getIntent().getDoubleExtra("price", 0);
            String storeName = getIntent().getStringExtra("storeName") == null ? "" : getIntent().getStringExtra("storeName");
            int staffId = getIntent().getIntExtra("staffId", 0);
            int storeId = getIntent().getIntExtra("storeId", 0);
            int totalNumber = getIntent().getIntExtra("totalNumber", 0);
            int remainNumber = getIntent().getIntExtra("remainNumber", 0);
            String staffNickName = getIntent().getStringExtra("staffNickName") == null ? "" : getIntent().getStringExtra("staffNickName");
            String companyRankName = getIntent().getStringExtra("companyRankName") == null ? "" : getIntent().getStringExtra("companyRankName");
            String storeAddress = getIntent().getStringExtra("storeAddress") == null ? "" : getIntent().getStringExtra("storeAddress");
            String staffIcon = getIntent().getStringExtra("staffIcon") == null ? "" : getIntent().getStringExtra("staffIcon");
            int cardSubId = getIntent().getIntExtra("cardSubId", 0);
            orderPayRequestBody.setStoreId(storeId);
            orderPayRequestBody.setStaffId(staffId);
            // The order carries exactly one product: the course product, with quantity 1, marked
            // as a course and not as a package product.
            OrderProduct orderProduct = new OrderProduct();
            orderProduct.setProductId(productId);
            orderProduct.setIsCourse(1);
            orderProduct.setProductNumber(1);
            orderProduct.setIsPackageProduct(0);
            ArrayList<OrderProduct> oderProductList = new ArrayList<>();
            oderProductList.add(orderProduct);
            orderPayRequestBody.setOrderProductList(oderProductList);
            currentCourse = new Course();
            currentCourse.setCardSubNum(cardSubNum);
            currentCourse.setCardId(cardId);
            currentCourse.setProductListId(productId);
            currentCourse.setProductName(productName);
            currentCourse.setOncePrice(price);
            currentCourse.setPayType(1);
            currentCourse.setTotalNumber(totalNumber);
            currentCourse.setCardTypeName(cardTypeName);
            currentCourse.setRemainNumber(remainNumber);
            currentCourse.setCardSubId(cardSubId);
            // Copied after currentCourse is filled, so the order item uses the card sub id that
            // was passed in.
            orderProduct.setCouponSubId(currentCourse.getCardSubId());
            // initCurrentOrderUi clears the store, staff and time labels, so the passed store and
            // staff follow it.
            initCurrentOrderUi(false);
            this.storeName.setText(storeName);
            // The staff label becomes "nickname rank", or the nickname alone when there is no
            // rank. For example, "Ann" with rank "Senior" shows "Ann Senior". With no nickname the
            // label stays empty, so submit will still ask for a staff member.
            if (!TextUtils.isEmpty(staffNickName)) {
                if (!TextUtils.isEmpty(companyRankName)) {
                    this.staffName.setText(staffNickName + " " + companyRankName);
                } else {
                    this.staffName.setText(staffNickName);
                }
            }
            // Loads the staff avatar into the circle image, with a placeholder drawable used when
            // loading fails.
            GlideApp.with(act).load(AppUtil.getUserIcon(staffIcon)).error(2131165387).into(staffIconCircleImageView);
        } else if (appType == 1036) {
            mProjectImage.setVisibility(View.INVISIBLE);
            mCoureMore.setVisibility(View.GONE);
            tvCourse.setText(getString(2131624526));
            titleName.setText(getString(2131624297));

            String cardTypeName = getIntent().getStringExtra("cardTypeName") == null ? "" : getIntent().getStringExtra("cardTypeName");
            int cardTypeId = getIntent().getIntExtra("cardTypeId", 0);
            int productId = getIntent().getIntExtra("productId", 0);
            String productName = getIntent().getStringExtra("productName") == null ? "" : getIntent().getStringExtra("productName");
            int storeId = getIntent().getIntExtra("storeId", 0);
            int cardSubId = getIntent().getIntExtra("cardSubId", 0);
            // Only the store id is taken from the intent here. The staff must still be picked on
            // this screen.
            orderPayRequestBody.setStoreId(storeId);
            OrderProduct orderProduct = new OrderProduct();
            orderProduct.setProductId(productId);
            orderProduct.setProductNumber(1);
            orderProduct.setIsPackageProduct(0);
            ArrayList<OrderProduct> oderProductList = new ArrayList<>();
            oderProductList.add(orderProduct);
            orderPayRequestBody.setOrderProductList(oderProductList);
            this.orderTime.setText("");
            currentCourse = new Course();
            currentCourse.setCardTypeId(cardTypeId);
            currentCourse.setPayType(9);
            currentCourse.setCardTypeName(cardTypeName);
            currentCourse.setProductListId(productId);
            currentCourse.setProductName(productName);
            currentCourse.setCardSubId(cardSubId);
            orderProduct.setCouponSubId(currentCourse.getCardSubId());
            initCurrentOrderUi(false);
            // May replace the order's product list with a package product and its sub-products
            // once the server replies.
            isPurchasedCard(productId);
        } else {
            // Any other value falls back to the default mode, where the course comes from
            // getCourseData.
            appType = 32;
            getCourseData();
        }

    }

    /**
     * Posts the product id and user id. It acts only when the reply has a non-empty "cardSub" and
     * its "product" parses to a non-course product with a non-zero id. Only a package product
     * (isPackage 1) goes on to getPackageInformation, which is the only place this path changes
     * the order body.
     */
    public void isPurchasedCard(int productId) {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_COURSE_INFO)
                .addParams("productId", "" + productId)
                .addParams("userId", "" + MyApplication.app.getAppUtils().getUserId())
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // Stops quietly when checkLogin returns false for this activity.
                if (!MyApplication.app.checkLogin(act))
                    return;
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" for a missing key, so a reply without "cardSub" falls
                    // through without doing anything.
                    String cardSub = jsonObject.optString("cardSub");
                    String productJson = jsonObject.optString("product");
                    if (!TextUtils.isEmpty(cardSub)) {
                        ProductDetail productDetail = (ProductDetail)
                                new ToJson().ListTwoJosn(productJson, ProductDetail.class);
                        if (productDetail.getIsCourse() == 0 && productId != 0) {
                            OrderProduct orderProduct = new OrderProduct();
                            orderProduct.setProductName(productDetail.getProductName());
                            orderProduct.setProductId(productId);
                            orderProduct.setProductNumber(1);
                            orderProduct.setProductIcon(productDetail.getProductIcon());
                            orderProduct.setProductImage(productDetail.getProductIcon());
                            orderProduct.setPrice(productDetail.getPrice());
                            orderProduct.setProductPrice(productDetail.getPrice());
                            orderProduct.setProductTypeid(1);
                            orderProduct.setIsPackage(productDetail.getIsPackage());
                            orderProduct.setSubnumberLimit(productDetail.getSubnumberLimit());
                            orderProduct.setIsPackageProduct(productDetail.getIsPackage());
                            if (productDetail.getIsPackage() == 1) {
                                // currentCourse was set in the 1036 branch before this request was
                                // sent, so its card sub id is available here.
                                orderProduct.setCouponSubId(currentCourse.getCardSubId());
                                getPackageInformation(orderProduct);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取子项目
     */
    private void getPackageInformation(OrderProduct orderProduct) {
        // Fetches the package's sub-products and turns them into work orders with
        // ProductUtil.getSubProduct, limited by the product's subnumberLimit. On success the
        // order's product list is replaced by this single product. An empty or unparsable reply
        // only shows a toast and leaves the body as it was.
        if (orderProduct == null) {
            return;
        }
        OkHttpUtils.post().url(ConstantAPI.GET_SUB_PRODUCT)
                .addParams("productId", String.valueOf(orderProduct.getProductId()))
                .build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                ArrayList<ProductPackage> mProductPackages = (ArrayList<ProductPackage>)
                        new ToJson().ListTwoJosn(response, ProductPackage.class);
                if (mProductPackages != null && mProductPackages.size() > 0) {
                    orderProduct.setWorkOrders(
                            ProductUtil.getSubProduct(orderProduct.getSubnumberLimit(), mProductPackages));
                    ArrayList<OrderProduct> oderProductList = new ArrayList<>();
                    oderProductList.add(orderProduct);
                    orderPayRequestBody.setOrderProductList(oderProductList);
                } else {
                    ToastUtil.show(getApplicationContext(), "该项目子项目出错");
                }

            }
        });
    }

    //指纹验证结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FingerprintEventbus fingerprintEventbus) {
        // A successful fingerprint check pays straight away. A failure falls back to the password
        // popup, whose code 1049 leads to vipCardPay through handler.
        if (fingerprintEventbus.isSuccess()) {
            vipCardPay();
        } else {
            new PasswordAuthPop(act, handler, 1049).showAtLocation(mBottom, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_RECOMMEND_COURSE:
                    getReCommendCourse();
                    break;
                case 1049:
                    vipCardPay();

                    break;
                case UPDATE_COURSE_LIST:
                    getCourseData();
                    break;
            }
        }

    };

    /**
     * Chooses how payment is confirmed. If fingerprint is enabled for this user, the fingerprint
     * dialog is shown and its result arrives as a FingerprintEventbus. Otherwise the user's
     * password setting is fetched: the password popup is shown if a password is needed, and
     * payment runs directly if not. A reply without data or param returns and nothing is paid. A
     * request error falls back to the password popup.
     */
    private void checkFinger() {
        boolean fingerPrint = AppConfig.isOpenFingerprint(MyApplication.app.getAppUtils().getUserId(), this);
        if (fingerPrint) {
            new FingerDialogFragment().show(getSupportFragmentManager(), "com.norvarix.palm.paybill.FingerDialogFragment");
        } else {
            RetrofitManageHelp.getAPI(ServiceAPI.class)
                    .getConfig("https://app.service.example/venus/user/getUserPwdSetting")
                    .compose(new Transformer<Config>().iOMainHasProgress(this, mFragmentManager))
                    .subscribe(new AbstractCommonObserver<Config>(this, mFragmentManager, false) {
                        @Override
                        public void onCall(Config info) {
                            if (info.getData() == null || info.getData().getParam() == null) {
                                return;
                            }
                            if (info.getData().getParam().isIsNeedPassWord()) {
                                new PasswordAuthPop(act, handler, 1049).showAtLocation(mBottom, Gravity.NO_GRAVITY, 0, 0);
                            } else {
                                vipCardPay();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            new PasswordAuthPop(act, handler, 1049).showAtLocation(mBottom, Gravity.NO_GRAVITY, 0, 0);
                        }
                    });
        }
    }

    /**
     * 购买推荐课程
     *
     * @param cardTypeId 课程包类型
     * @param cardId     用户卡包ID
     */
    public void buyCourse(int cardTypeId, int cardId) {
        // Posts the card type id, the card id and the user id. A status of 1 shows a success
        // toast, and any other status shows the server's message. A reply that cannot be parsed is
        // only logged.
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.BUY_COURSE)
                .addParams("cardTypeId", "" + cardTypeId)
                .addParams("cardId", "" + cardId)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    if (status == 1) {
                        MyApplication.app.showToast(getString(2131624412));
                    } else {
                        String message = object.optString("message");
                        MyApplication.app.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getReCommendCourse() {
        // Requests the first page (index 1) of recommendations for the current card, and hands the
        // parsed list to AppUtil.handleListData as page 1 so the adapter updates. Without a
        // current course nothing is requested.
        if (currentCourse != null) {
            showDialog();
            OkHttpUtils.post().url(ConstantAPI.GET_RECOMMEND_COURSE)
                    .addParams("cardId", "" + currentCourse.getCardId()).addParams("identifier", "" + 1)
                    .addParams("index", "" + 1).build().execute(new StringCallback(act) {
                @Override
                public void onResponse(String response) {
                    ArrayList<RecommendCourse> list = (ArrayList<RecommendCourse>) new ToJson().ListTwoJosn(response, RecommendCourse.class);
                    AppUtil.handleListData(list, recommendCorseArray, 1, selectedRecommendCourseAdapter);
                }
            });
        }
    }

    /**
     * 支付下单
     */
    public void vipCardPay() {
        // Sends the whole accumulated body as the "productInfo" JSON field. A status of 1 with
        // needPay 0 opens MainActivity with option 1999 and the new order id. A status of 1 with
        // needPay not zero shows "支付失败". Any other status shows the server's message.
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.ORDER_PAY).addParams("productInfo", new Gson().toJson(orderPayRequestBody)).build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        OrderPayResultEntity entity = (OrderPayResultEntity) new ToJson().ListTwoJosn(jsonObject.optString("data"), OrderPayResultEntity.class);
                        int needPay = entity.getNeedPay();
                        if (needPay == 0) {
                            MyApplication.app.startActivity(act, MainActivity.class)
                                    .putExtra("option", 1999)
                                    .putExtra("orderId", entity.getOrderId())
                                    .buildIntent(false);
                        } else {
                            MyApplication.app.showToast("支付失败");
                        }
                    } else {
                        String message = jsonObject.optString("message");
                        MyApplication.app.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || "".equals(data))
                return;
            switch (requestCode) {
                case 1025:
                    // A course picked from CourseListActivity replaces the product list through
                    // setCourse, then the labels are reset. The body keeps its previous store and
                    // staff ids, but the cleared labels make submit and time selection require new
                    // choices, and those choices overwrite the ids.
                    currentCourse = (Course) data.getSerializableExtra("course");
                    setCourse();
                    initCurrentOrderUi(false);
                    break;
                // 选择员工
                case 457:
                    // Stores the chosen staff id and drops the cached time dialog so its arguments
                    // are rebuilt. The time label is cleared because available times depend on the
                    // staff member, which forces a new time pick before submit.
                    int staffIdtemp = data.getIntExtra("staffId", 0);
                    String staffNameTemp = data.getStringExtra("staffName");
                    String companyRankName = data.getStringExtra("companyRankName");
                    String staffIcon = data.getStringExtra("staffIcon");
                    String staffNickName = data.getStringExtra("staffNickName");
                    String roleName = data.getStringExtra("roleName");
                    orderPayRequestBody.setStaffId(staffIdtemp);
                    mSelectTimeDialog = null;
                    staffName.setText(staffNameTemp + " " + companyRankName);
                    orderTime.setText("");
                    GlideApp.with(act).load(AppUtil.getUserIcon(staffIcon)).error(2131165387).into(staffIconCircleImageView);
                    break;
                // 选择门店
                case 456:
                    // A store is accepted only once a course product name is shown. Otherwise the
                    // result is ignored and a toast is shown.
                    if (TextUtils.isEmpty(productName.getText().toString().trim())) {
                        MyApplication.app.showToast(MyApplication.app.getString(2131624104));
                        return;
                    }
                    int storeId = data.getIntExtra("storeId", 0);
                    String storeNameTemp = data.getStringExtra("storeName");
                    String storeAddress = data.getStringExtra("storeAddress");
                    // A new store clears the staff, time and memo fields and the avatar. The body
                    // still holds the old staff id, but the empty staff label forces a new staff
                    // pick before submit.
                    orderPayRequestBody.setStoreId(storeId);
                    storeName.setText(storeNameTemp);
                    staffName.setText("");
                    orderTime.setText("");
                    orderMemo.setText("");
                    staffIconCircleImageView.setImageResource(2131165387);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Rebuilds the order's single product from currentCourse: the course's product id, quantity 1,
     * the card sub id as coupon sub id, and the course flag set. currentCourse must be non-null.
     */
    public void setCourse() {
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.setProductId(currentCourse.getProductListId());
        orderProduct.setProductNumber(1);
        orderProduct.setCouponSubId(currentCourse.getCardSubId());
        orderProduct.setIsCourse(1);
        ArrayList<OrderProduct> oderProductList = new ArrayList<>();
        oderProductList.add(orderProduct);
        orderPayRequestBody.setOrderProductList(oderProductList);
    }

    /**
     * 查询默认课程
     */
    public void getCourseData() {
        // Loads the user's default courses. An empty or unparsable list shows a dialog whose two
        // buttons both close this screen, and one of them opens VipCardActivity first. A non-empty
        // list fills courseList, then sets the product, refreshes the labels and queues the
        // recommendation load.
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_DEFAULT_COURSE)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId()).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                ArrayList<Course> list = (ArrayList<Course>) new ToJson().ListTwoJosn(response, Course.class);
                if (list == null || list.size() == 0) {

                    showAlertDialog(act, MyApplication.app.getString(2131624192),
                            MyApplication.app.getString(2131624215), MyApplication.app.getString(2131624422),
                            (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }, MyApplication.app.getString(2131623953), (dialog, which) -> {
                                startActivity(new Intent(act, VipCardActivity.class));
                                dialog.dismiss();
                                finish();
                            }, false);
                }
                if (list != null && list.size() > 0) {
                    courseList.clear();
                    courseList.addAll(list);
                    // An already chosen course is kept, so a reload only falls back to the first
                    // course when none is set.
                    if (currentCourse == null)
                        currentCourse = list.get(0);
                    setCourse();
                    initCurrentOrderUi(true);

                }
            }
        });
    }

    /**
     * 更新UI
     *
     * @param isLoadCarousel 是否加载推荐疗程
     */
    public void initCurrentOrderUi(boolean isLoadCarousel) {
        // Fills the course labels from currentCourse and clears the store, staff and time labels
        // and the avatar. In 1036 mode the count layout is hidden instead of showing the total.
        // The remaining count is always written.
        productName.setText(currentCourse.getProductName());
        tvCardTypeName.setText(currentCourse.getCardTypeName());
        if (appType == 1036) {
            couponNumberLayout.setVisibility(View.GONE);
        } else {
            projectTotalNumber.setText("" + currentCourse.getTotalNumber());
        }
        leftTimes.setText("" + currentCourse.getRemainNumber());
        staffName.setText("");
        storeName.setText("");
        orderTime.setText("");
        staffIconCircleImageView.setImageResource(2131165387);
        // The recommendation request goes through handler as message 101, so it runs after the
        // current main-thread work instead of inside it.
        if (isLoadCarousel)
            handler.sendEmptyMessage(GET_RECOMMEND_COURSE);
    }

    /**
     * Each id bound here should match one of the R.id cases below. A clicked id with no matching
     * case falls to default and does nothing.
     */
    @OnClick({2131230817, 2131231008, 2131231725, 2131231693, 2131231327, 2131231738, 2131231789})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.course_layout: //点击选择疗程
                // In 1036 mode the course comes from the intent and cannot be changed.
                if (appType == 1036) {
                    return;
                }
                startActivityForResult(new Intent(act, CourseListActivity.class), 1025);

                break;
            case R.id.store_layout://点击选择门店
                // In 1036 mode the store list gets only the card sub id. Other modes also pass the
                // product id and the card id.
                if (appType == 1036) {
                    if (currentCourse != null)
                        MyApplication.app.startActivity(act, StoreListActivity.class)
                                .putExtra("cardSubId", currentCourse.getCardSubId())
                                .buildStartActivityForResult(456);
                } else {
                    if (currentCourse != null)
                        MyApplication.app.startActivity(act, StoreListActivity.class)
                                .putExtra("productId", currentCourse.getProductListId())
                                .putExtra("cardId", currentCourse.getCardId())
                                .putExtra("cardSubId", currentCourse.getCardSubId())
                                .buildStartActivityForResult(456);
                }

                break;
            case R.id.staff_layout:
                // Picking a staff member requires a store label first. The store id for the staff
                // list is read from the body.
                if ("".equals(storeName.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131625015));
                    return;
                }
                if (currentCourse != null) {
                    Intent intent = new Intent(act, ChooseStaffListActivity.class);
                    intent.putExtra("productId", currentCourse.getProductListId());
                    intent.putExtra("storeId", orderPayRequestBody.getStoreId());
                    startActivityForResult(intent, 457);
                    overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                }
                break;
            case R.id.more:
                if (currentCourse != null) {
                    startActivity(new Intent(act, RecommendCrouseActivity.class).putExtra("cardId", currentCourse.getCardId()));
                    overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                }
                break;
            case R.id.submitOrder:
                // Checks run in order: store label, then staff label, then the time label, which
                // must be non-empty and differ from the placeholder resource string. The first
                // failing check shows its toast and stops.
                if ("".equals(storeName.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131625015));
                    return;
                }
                if ("".equals(staffName.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131625013));
                    return;
                }

                if ("".equals(staffName.getText().toString().trim()) || "".equals(storeName.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624103));
                    return;
                }

                if ("".equals(orderTime.getText().toString().trim()) || getResources().getString(2131624965).equals(orderTime.getText().toString().trim())) {

                    MyApplication.app.showToast(MyApplication.app.getString(2131625017));

                    return;
                }


                // The memo is copied at submit time, so edits made before this point are included.
                // Confirmation and payment then start in checkFinger.
                orderPayRequestBody.setMemo(orderMemo.getText().toString());
                checkFinger();
                break;
            case R.id.time_layout: //点击选择时间
                // A time can be picked only once both the store and staff labels are filled.
                if ("".equals(staffName.getText().toString().trim()) || "".equals(storeName.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624103));

                    return;
                }
                // The dialog and its arguments are created once per chosen staff member (a new
                // staff result drops it), with the staff and store ids in the body.
                if (mSelectTimeDialog == null) {
                    mSelectTimeDialog = new SelectTimeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("staffId", orderPayRequestBody.getStaffId());
                    bundle.putInt("storeId", orderPayRequestBody.getStoreId());
                    bundle.putString("tag", TAG);
                    mSelectTimeDialog.setArguments(bundle);//传递参数
                }
                mSelectTimeDialog.show(mFragmentManager, mSelectTimeDialog.getTAG());
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SelectTimeEvent selectTimeEvent) {


        // The raw time goes into the body, and the label shows it formatted by TimeUtil. That
        // label is what submit checks.
        orderPayRequestBody.setServerTime(selectTimeEvent.getTime());
        orderTime.setText(TimeUtil.formatTime444(orderPayRequestBody.getServerTime()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that no events reach the destroyed activity.
        EventBusUtil.getDefault().unregister(this);
    }
}
