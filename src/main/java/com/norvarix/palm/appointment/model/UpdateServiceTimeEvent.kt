package com.norvarix.palm.appointment.model

/**
 * Posted by SelectTimeFragment: the picked slot as "<date> <hour>", or "" when the date changed;
 * tag names the posting fragment.
 */
class UpdateServiceTimeEvent(val time: String, val tag: String?)
