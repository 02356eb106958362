/** Stand-in for the TapTap SDK's TapTapAccount: the signed-in player and the token of this sign-in. */
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String openId;
    private final String unionId;
    private final String name;
    private final AccessToken accessToken;

    public TapTapAccount(String openId, String unionId, String name, AccessToken accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
