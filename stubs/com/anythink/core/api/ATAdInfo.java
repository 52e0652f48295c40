/*
 * Holds only five values, where the SDK's ATAdInfo carries many more.
 */
package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) SDK's ad info: what network showed the ad and at what price.
 */
public class ATAdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;
    private final String currency;
    private final String ecpmPrecision;

    public ATAdInfo(int networkFirmId, String networkPlacementId, double ecpm, String currency, String ecpmPrecision) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
        this.currency = currency;
        this.ecpmPrecision = ecpmPrecision;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    @Override
    public String toString() {
        return "{networkFirmId=" + networkFirmId + ", networkPlacementId=" + networkPlacementId + ", ecpm=" + ecpm
                + ", currency=" + currency + ", ecpmPrecision=" + ecpmPrecision + "}";
    }
}
