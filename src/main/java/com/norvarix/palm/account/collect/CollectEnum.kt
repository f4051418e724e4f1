/*
 * Four collection categories; MyCollectActivity hands one to each collection tab.
 */
package com.norvarix.palm.account.collect

enum class CollectEnum {

    STAFF,

    STORE,

    SHOW,

    BRAND

}
