/*
 * Share outcomes that onEvent maps to one OnShareListener call each.
 */
package com.belvelio.sharelibrary

enum class ShareState {

    SUCCESS,CANCLE,ERROR
}
