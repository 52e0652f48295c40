package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's listener of the device's ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
