package com.belvelio.appointment.core.model

/**
 * 选择的服务时间（日期 + 时间段），空字符串表示未选择
 */
class UpdateServiceTimeEvent(var time: String?)
