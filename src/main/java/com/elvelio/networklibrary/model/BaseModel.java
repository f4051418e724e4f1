/*
 * The fields have no setters. A status left unset reads 0, which isSuccess treats as a failure.
 */
package com.elvelio.networklibrary.model;

/**
 * Common part of every server answer: status 1 is success, status 0 a failure described by message.
 */
public class BaseModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
