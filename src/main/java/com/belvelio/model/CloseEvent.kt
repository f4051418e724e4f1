package com.belvelio.model

/**
 * Posted when the appointment screens are to close (isClose), e.g. after an order is paid.
 */
class CloseEvent(val isClose: Boolean)
