/*
 * BaseAbstractObserver.onError calls this for every request that fails with 401, so it can fire
 * several times.
 */
package com.elvelio.networklibrary;

/**
 * Told when the server answers that the login token has expired (HTTP 401).
 */
public interface TokenListener {
    void onTokenOverdue();
}
