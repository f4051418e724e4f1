/*
 * Only these two constants exist, so any pay type built from it is one of two names.
 */
package com.norvarix.palm.utils;

/**
 * Pay ways; the name (toString) is the value sent as the pay type.
 */
public enum AppEnums {
    WEIXIN, ZHIFUBAO
}
