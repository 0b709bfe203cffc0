/* Stand-in for the type-B key SDK, which no registry serves. */
package com.bellezo.sdk.ble;

import com.bellezo.sdk.bean.KeyInfoBean;
import com.bellezo.sdk.bean.KeyReportInfoBean;
import com.bellezo.sdk.bean.ResultBean;
import com.bellezo.sdk.data.KeyEventInfo;

public interface BelleZoSdkCallback {
    void init(ResultBean result);

    void connect(ResultBean result);

    void disConnect(ResultBean result);

    void rssi(int rssi);

    void getKeyInfo(ResultBean<KeyInfoBean> resultBean);

    void registerKey(ResultBean resultBean);

    void resetKey(ResultBean result);

    void setSettingKey(ResultBean result);

    void setRegisterKey(ResultBean resultBean);

    void setAdvancedKey(ResultBean result);

    void setAuxiliaryKey(ResultBean result);

    void setConstructionKey(ResultBean resultBean);

    void setEmergencyKey(ResultBean resultBean);

    void setAuditKey(ResultBean resultBean);

    void setVerifyKey(ResultBean resultBean);

    void setTraceKey(ResultBean resultBean);

    void setBlackListKey(ResultBean resultBean);

    void setUserKey(ResultBean resultBean);

    void setOnlineOpen(ResultBean resultBean);

    void setElectricityKey(ResultBean resultBean);

    void onReport(ResultBean<KeyReportInfoBean> resultBean);

    void readKeyEvent(ResultBean<KeyEventInfo> result);

    void cleanKeyEvent(ResultBean<KeyReportInfoBean> result);
}
