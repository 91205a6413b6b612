// Stand-in for the MIIT/MSA device id (OAID) SDK: told whether the device supports the ids.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
