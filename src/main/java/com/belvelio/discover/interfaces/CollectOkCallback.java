/*
 * Single-method callback that lets a caller react once favouriting succeeds.
 */
package com.belvelio.discover.interfaces;

/**
 * 收藏成功回调
 */
public interface CollectOkCallback {
    void getData();
}
