/*
 * Five plain constants with no fields or methods: STAFF, STORE, SHOW, BRAND and PRODUCT.
 */
package com.belvelio.discover.util;

public enum CollectEnum {
    STAFF,STORE,SHOW,BRAND,PRODUCT
}
