/* Stand-in for the other key SDK (com.x4a574d), which no registry serves. */
package com.x4a574d.bellezo.callback;

import com.x4a574d.bellezo.bean.KeyInfo;
import com.x4a574d.bellezo.bean.RecordBean;
import com.x4a574d.bellezo.bean.RecordInfo;
import com.x4a574d.bellezo.bean.Result;

public interface BelleZoCallback {
    void onConnectToKey(Result result);

    void onDisconnectFromKey(Result result);

    void onSetDateTime(Result result);

    void onSetSwitchLockTime(Result result);

    void onReadKeyRecords(Result<RecordBean> resultBean);

    void onReport(Result<RecordInfo> resultBean);

    void onClearRecords(Result resultBean);

    void onSetBlankKey(Result resultBean);

    void onSetManagerKey(Result resultBean);

    void onSetUserKey(Result resultBean);

    void onSetEventsKey(Result resultBean);

    void onSetBlockListKey(Result resultBean);

    void onSetReadLockIdKey(Result resultBean);

    void onSetRegisterKey(Result resultBean);

    void onClearBlocklistFlag(Result resultBean);

    void onReadKeyInfo(Result<KeyInfo> resultBean);

    void onSetKeySecret(Result resultBean);

    void onSetOnline(Result resultBean);

    void onSetFingerprint(Result resultBean);

    void onDeleteFingerprint(Result resultBean);

    void onSetFingers(Result resultBean);
}
