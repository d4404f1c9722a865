/*
 * Fetches a single appointment record by id through the base-class cached loader; init must run
 * first to set up the base class and sysConfig.
 */
package com.jalvatro.yipaiplay.request;

import android.content.Context;
import android.os.Handler;

import com.jalvatro.yipaiplay.api.MakeAppointmentApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.dao.pojo.ZpMakeAppointment;
import com.jalvatro.yipaiplay.utils.DaoFactory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ZpMakeAppointmentRequest extends AbstractRequest<ZpMakeAppointment> implements
        MakeAppointmentApi {

    /**
     * The list TypeToken and beanClass tell the base-class loaders how to parse ZpMakeAppointment
     * data.
     */
    public ZpMakeAppointmentRequest(String daoName) {
        this.cacheName = daoName;
        this.listType = new TypeToken<List<ZpMakeAppointment>>() {
        }.getType();
        this.beanClass = ZpMakeAppointment.class;
    }

    @Override
    public void init(Context context) {
        // Unlike the job and resume requests, init binds no DAO here; it only initialises the base
        // class and fetches sysConfig.
        super.init(context);
        this.sysConfig = (SysConfigApi) DaoFactory.selectModel("SysConfig", context);
    }

    /**
     * 根据id获取ZpMakeAppointment对象
     */
    @Override
    public void loadAppointment(Handler handler, String zpMakeAppointmentId) {
        String subUrl = "http://api.recruit.example/mobilePhone/zpResume/getZpMakeAppointment?reqFrom=2";
        subUrl += "&zpMakeAppointmentId=" + zpMakeAppointmentId;
        loadCached(subUrl, handler);
    }

}
