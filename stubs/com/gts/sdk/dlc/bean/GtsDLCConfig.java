/** Stand-in for the GTS SDK GtsDLCConfig bean. */
package com.gts.sdk.dlc.bean;

public class GtsDLCConfig {
    private final String skuId;
    private final String name;
    private final String money;
    private final String discountMoney;
    private final long startTime;
    private final long endTime;

    public GtsDLCConfig(String skuId, String name, String money, String discountMoney,
                        long startTime, long endTime) {
        this.skuId = skuId;
        this.name = name;
        this.money = money;
        this.discountMoney = discountMoney;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "GtsDLCConfig{skuId=" + skuId + ", name=" + name + ", money=" + money
                + ", discountMoney=" + discountMoney + ", startTime=" + startTime
                + ", endTime=" + endTime + "}";
    }
}
