/*
 * Pairs each property type with an integer code, read through value.
 */
package com.belvelio.appointment.model

/**
 *
 * 描述: 类型及其对应的数值
 */
enum class PropertyType(value: Int) {
    PROPERTY1(1),
    PROPERTY3(3),
    PROPERTY4(4);
    public val value = value
}
