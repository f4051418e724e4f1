package com.belvelio.appointment.core.model

/**
 * 筛选条件在对话框中的真实位置：i 为条件下标，j 为条件值下标
 */
class ConditionPosition(var i: Int, var j: Int)
