// Stand-in for the MIIT/MSA device id (OAID) SDK: gives the device's anonymous ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
