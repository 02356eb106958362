/*
 * User data passed to onLoginSucceed: uid, name and platform login data.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    /** 平台登录信息（JSON） */
    public String ext;
}
