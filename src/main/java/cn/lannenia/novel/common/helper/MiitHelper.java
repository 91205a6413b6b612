/*
 * Requests the device's advertising identifiers (OAID, VAID, AAID) through the mdid SDK.
 * getDeviceIds initializes the SDK with this object as its listener and logs the result code it
 * gets back. Later, OnSupport reads the three ids, shuts down the supplier, and passes the ids to
 * the IdCallback.
 */
package cn.lannenia.novel.common.helper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private IdCallback _listener;

    public MiitHelper(IdCallback listener) {
        this._listener = listener;
    }

    /**
     * The int returned is the SDK's result code, which getDeviceIds only logs.
     */
    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        MdidSdk mdidSdk = new MdidSdk();
        return mdidSdk.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends the method here without calling the listener, so in that case the
        // caller gets no callback at all.
        if (_supplier == null) {
            return;
        }

        try {
            String OAID = _supplier.getOAID();
            String VAID = _supplier.getVAID();
            String AAID = _supplier.getAAID();
            // The supplier is shut down only after all three ids have been read; the fourth
            // callback argument is always passed as an empty string.
            _supplier.shutDown();

            if (_listener != null) {
                _listener.onIdsAvailable(OAID, VAID, AAID, "");
            }
        } catch (Exception exception) {
        }
    }


    public void getDeviceIds(Context cxt) {

        // One of the logged codes, by its own log text, means the result arrives later through
        // OnSupport, possibly on a worker thread, so IdCallback implementations should not assume
        // the main thread.
        int errCode = CallFromReflect(cxt);//通过反射调用
        if (errCode == 1008612) {
            Log.e("devices", "不支持的设备");
        } else if (errCode == 1008613) {
            Log.e("devices", "加载配置文件出错");
        } else if (errCode == 1008611) {
            Log.e("devices", "不支持的设备厂商");
        } else if (errCode == 1008614) {
            Log.e("devices", "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            Log.e("devices", "反射调用出错");
        }

        Log.d(MiitHelper.class.getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    public interface IdCallback {
        /**
         * 返回设备对应的抽象ID的信息(OAID、VAID、AAID)
         *
         * @param oaid oaid
         * @param vaid vaid
         * @param aaid aaid
         * @param uidd uidd
         */
        void onIdsAvailable(@NonNull String oaid, String vaid, String aaid, String uidd);
    }
}
