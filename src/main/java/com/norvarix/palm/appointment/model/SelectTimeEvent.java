/*
 * time is fixed at construction, since there is no setter; a null time passes through unchecked.
 */
package com.norvarix.palm.appointment.model;

/**
 * Posted by SelectTimeDialog with the chosen service time ("yyyy-MM-dd HH:mm:ss").
 */
public class SelectTimeEvent {

    private String time;

    public SelectTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
