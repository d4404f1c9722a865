package com.norredor.mpay.sdk;

import com.norredor.mpay.bean.MpayResponse;

/**
 * Receives the outcome of MpayTask.pay: success, failure or an error, as an MpayResponse.
 */
public interface IMpayListener {
    void onMpayResponse(MpayResponse mpayResponse);
}
