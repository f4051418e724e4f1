/*
 * Defines the filter's four fixed sort tabs, each built with a sort-key string.
 */
package com.belvelio.appointment.model

/**
 *
 * 描述: 筛选器固定的4个排序tab
 */
enum class FilterStore(sortKey: String) {
    COMPREHENSIVE_RANKING("syntheticallySort"),
    MOHTH_ORDER_MAX("orderNumberSort"),
    COMMONT_MAX("commentSort"),
    GRADE_MAX("starsSort");
}
