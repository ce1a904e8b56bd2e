// Stand-in for the MSA OAID SDK (com.bun.miitmdid): reports the device as not supported.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
