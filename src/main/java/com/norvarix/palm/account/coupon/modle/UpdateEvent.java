/*
 * Empty class with no members; only its type tells one instance apart from another.
 */
package com.norvarix.palm.account.coupon.modle;

public class UpdateEvent {
}
