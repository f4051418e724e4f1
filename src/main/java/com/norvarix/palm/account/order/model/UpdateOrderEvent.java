package com.norvarix.palm.account.order.model;

/**
 * Posted when an order has changed (cancelled or commented); the order list and the order detail
 * reload on it.
 */
public class UpdateOrderEvent {
}
