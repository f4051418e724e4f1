package com.belvelio.appointment.core.model

/**
 * 筛选条件在对话框中的真实位置：conditionIndex 为条件下标，valueIndex 为条件值下标
 */
class ConditionPosition(var conditionIndex: Int, var valueIndex: Int)
