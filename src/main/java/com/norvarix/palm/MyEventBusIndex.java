/*
 * Lookup table from subscriber classes to their handler descriptions, which EventBus uses when
 * MyApplication builds the default bus with addIndex. With it, EventBus can find handler methods
 * without scanning each class by reflection. The static block fills the map once, at class load,
 * and getSubscriberInfo answers each lookup from it. Each entry names the handler methods, the
 * event type each one takes and, where given, a thread mode; otherwise EventBus uses POSTING,
 * priority 0 and non-sticky. The names and parameter types must match real methods, because
 * EventBus throws at registration when it cannot find a listed method.
 */
package com.norvarix.palm;

import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.account.MeFragment;
import com.norvarix.palm.account.coupon.CouponListFragment;
import com.norvarix.palm.account.coupon.modle.ResetUpdateEvent;
import com.norvarix.palm.account.coupon.modle.UpdateEvent;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.account.order.OrderListFragment;
import com.norvarix.palm.account.order.model.UpdateOrderEvent;
import com.norvarix.palm.account.vipcard.RechargeVipCardActivity;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.account.vipcard.VipCardDetailActivity;
import com.norvarix.palm.account.vipcard.mode.ReFreshVIPCardEvent;
import com.norvarix.palm.appointment.ConfirmOrderActivity;
import com.norvarix.palm.appointment.ConfirmOrderTicketDialog;
import com.norvarix.palm.appointment.ConfirmPayDialog;
import com.norvarix.palm.appointment.SelectTimeDialog;
import com.norvarix.palm.appointment.VVIPAppointmentActivity;
import com.norvarix.palm.appointment.model.SelectTimeEvent;
import com.norvarix.palm.appointment.model.SelectVoucherEvent;
import com.norvarix.palm.appointment.model.SubmitVoucherEvent;
import com.norvarix.palm.appointment.model.UpdateServiceTimeEvent;
import com.norvarix.palm.bean.MembershipCard;
import com.norvarix.palm.bean.PayFailEvent;
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent;
import com.norvarix.palm.bean.eventbus.ExitSuccess;
import com.norvarix.palm.bean.eventbus.FingerprintEventbus;
import com.norvarix.palm.bean.eventbus.LocationSuccess;
import com.norvarix.palm.bean.eventbus.LoginSuccess;
import com.norvarix.palm.bean.eventbus.PaySuccesEvent;
import com.norvarix.palm.bean.eventbus.RefuseSuccessEvent;
import com.norvarix.palm.bean.eventbus.RepayCardEventBus;
import com.norvarix.palm.common.photopicker.PhotoFolder;
import com.norvarix.palm.common.photopicker.PhotoPickerActivity;
import com.norvarix.palm.home.HomeFragment;
import com.norvarix.palm.home.SwitchMapActivity;
import com.norvarix.palm.home.model.PopMarketEvent;
import com.norvarix.palm.message.NoticeListFragment;
import com.norvarix.palm.message.attr.NewMessageEvent;
import com.norvarix.palm.paybill.OrderInformationActivity;
import com.norvarix.palm.paybill.PayBillActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index of the app.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; one entry per class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The flag true lets EventBus also consult the superclass's entry while walking the class
        // hierarchy.
        putIndex(new SimpleSubscriberInfo(SwitchMapActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocationSuccess.class),
        }));

        // Dispatch is by event type; the method name such as showNoticeTip is used only to locate
        // the method.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ExitSuccess.class),
            new SubscriberMethodInfo("onEvent", LoginSuccess.class),
            new SubscriberMethodInfo("showNoticeTip", MessageBodyAttr.class),
        }));

        // CloseBuyOrderEvent has five subscribers here (this, OrderListFragment,
        // OrderInformationActivity, PayBillActivity, OrderDetailActivity); one post reaches each
        // of them that is registered at the time.
        putIndex(new SimpleSubscriberInfo(ConfirmOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SubmitVoucherEvent.class),
            new SubscriberMethodInfo("onEvent", SelectTimeEvent.class),
            new SubscriberMethodInfo("onEvent", CloseBuyOrderEvent.class),
        }));

        // Takes String events, as ConfirmPayDialog does, so any posted String reaches both if both
        // are registered.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", String.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateOrderEvent.class),
            new SubscriberMethodInfo("onEvent", RefuseSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", CloseBuyOrderEvent.class),
        }));

        // The only explicit MAIN mode: FingerprintEventbus is delivered here on the main thread,
        // but to ConfirmPayDialog on the posting thread.
        putIndex(new SimpleSubscriberInfo(VVIPAppointmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FingerprintEventbus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SelectTimeEvent.class),
        }));

        // Dialog classes subscribe like activities; they receive events only while registered.
        putIndex(new SimpleSubscriberInfo(ConfirmPayDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", String.class),
            new SubscriberMethodInfo("onEvent", PaySuccesEvent.class),
            new SubscriberMethodInfo("onEvent", PayFailEvent.class),
            new SubscriberMethodInfo("onEvent", FingerprintEventbus.class),
        }));

        putIndex(new SimpleSubscriberInfo(NoticeListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", NewMessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrderInformationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CloseBuyOrderEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(VipCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ReFreshVIPCardEvent.class),
        }));

        // MainActivity sits in this package, so it needs no import.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PopMarketEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PhotoPickerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PhotoFolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(ConfirmOrderTicketDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SelectVoucherEvent.class),
        }));

        // RepayCardEventBus also goes to RechargeVipCardActivity below.
        putIndex(new SimpleSubscriberInfo(VipCardDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RepayCardEventBus.class),
        }));

        putIndex(new SimpleSubscriberInfo(PayBillActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MembershipCard.class),
            new SubscriberMethodInfo("onEvent", CloseBuyOrderEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CouponListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateEvent.class),
            new SubscriberMethodInfo("onEvent", ResetUpdateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateOrderEvent.class),
            new SubscriberMethodInfo("onEvent", RefuseSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", CloseBuyOrderEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(RechargeVipCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RepayCardEventBus.class),
        }));

        putIndex(new SimpleSubscriberInfo(SelectTimeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateServiceTimeEvent.class),
        }));

        // LocationSuccess reaches both this and SwitchMapActivity.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LocationSuccess.class),
        }));

    }

    /**
     * A second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result makes EventBus fall back to finding that class's handlers by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
