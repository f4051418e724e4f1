/*
 * Mutable holder for a height, a position and a data size.
 */
package com.belvelio.appointment.staff.model

class FragmentHighEvent(var high: Int, var position: Int, var dataSize: Int)
