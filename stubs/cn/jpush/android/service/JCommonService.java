// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves. No push service
// is reached here: nothing is registered and no message ever arrives.
// JCommonService: the service the SDK binds to keep its connection; it offers no binding here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
