/*
 * Wraps a game's user listener so it tolerates null, letting adapters call it without checking.
 * Subclasses, such as the one in FNSDK, override a method to add work and call super to forward
 * the event to the game.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/**
 * 转发给游戏的用户监听；游戏未设置监听时不做任何事。
 */
public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final SsjjFNUserListener mListener;

    public SsjjFNUserListenerImpl(SsjjFNUserListener listener) {
        // May be null; every callback then does nothing.
        mListener = listener;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        if (mListener != null) {
            mListener.onLoginSucceed(user);
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        if (mListener != null) {
            mListener.onLoginFailed(msg);
        }
    }

    @Override
    public void onLoginCancel() {
        if (mListener != null) {
            mListener.onLoginCancel();
        }
    }

    @Override
    public void onLogout() {
        if (mListener != null) {
            mListener.onLogout();
        }
    }
}
