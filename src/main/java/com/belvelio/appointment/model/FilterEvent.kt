package com.belvelio.appointment.model

/**
 * 描述 :筛选器事件
 */
class FilterEvent(
    var mSelectArea: String?,
    var mSelectDistance: Double?,
    var mSelectBrand: String?
) {

}
