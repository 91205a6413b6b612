// Stand-in for the Ximalaya open SDK: the result of an authorisation.
package com.ximalaya.ting.android.opensdk.auth.call;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

public interface IXmlyAuthListener {
    void onComplete(Bundle values);

    void onXmlyException(XmlyException e);

    void onCancel();
}
