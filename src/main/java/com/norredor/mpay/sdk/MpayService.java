/*
 * Bound service that relays payment results through Messengers: a client registers its reply
 * Messenger with code 111, and a later code 112 message carrying a parcelled MpayResponse under
 * the key response is forwarded to that client as code 110.
 */
package com.norredor.mpay.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norredor.mpay.bean.MpayResponse;

public class MpayService extends Service {
    /**
     * Static, so only one client is registered at a time; each 111 message replaces the previous
     * one.
     */
    private static Messenger replyMessenger;
    private Messenger messenger;

    public MpayService() {
        messenger = new Messenger(new IncomingHandler());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // client connects and hands over its reply messenger
                case 111:
                    replyMessenger = msg.replyTo;
                    break;
                // payment result to forward to the client
                case 112:
                    try {
                        Message resultMessageToClient = Message.obtain();
                        resultMessageToClient.what = 110;
                        Bundle data = msg.getData();
                        // The class loader must be set before getParcelable so the bundle can find
                        // the SDK class when it unparcels MpayResponse.
                        data.setClassLoader(MpayResponse.class.getClassLoader());
                        MpayResponse mpayResponse = data.getParcelable("response");
                        resultMessageToClient.obj = mpayResponse;
                        replyMessenger.send(resultMessageToClient);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                default:
            }
            super.handleMessage(msg);
        }
    }
}
