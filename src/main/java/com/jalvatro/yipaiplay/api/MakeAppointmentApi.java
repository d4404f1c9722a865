/*
 * Declares one operation: loading an appointment by its string id, with a Handler.
 */
package com.jalvatro.yipaiplay.api;

import android.os.Handler;

import com.jalvatro.yipaiplay.dao.pojo.ZpMakeAppointment;

public interface MakeAppointmentApi extends BaseApi<ZpMakeAppointment> {

    void loadAppointment(Handler handler, String zpMakeAppointmentId);
}
