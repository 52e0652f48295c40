package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's supplier of the device's ids.
 */
public interface IdSupplier {
    String getOAID();
}
