/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.norvarix.palm.account.vipcard.mode;

public class ReFreshVIPCardEvent {
}
