package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.ZpMakeAppointment;

/**
 * sendAppointment returns void, so the Handler is the only way its signature offers for a result
 * to come back.
 */
public interface MakeAppointmentApi extends BaseApi<ZpMakeAppointment> {

    void sendAppointment(Handler handler, String type);
}
