// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
// serves. The location service cannot be reached here: start() answers each listener, on the main
// thread, with a location whose type is the server's key-check refusal (no position).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final List<BDAbstractLocationListener> targets = new ArrayList<BDAbstractLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : targets) {
                    l.onReceiveLocation(new BDLocation(BDLocation.TypeServerCheckKeyError));
                }
            }
        });
    }
}
