/*
 * Empty class: an instance carries no data, only its type.
 */
package com.norvarix.palm.account.coupon.modle;

public class ResetUpdateEvent {
}
