// Stands in for the agoo Meizu channel (not served by a registry): the receiver of Meizu pushes,
// which hands each message text to the Umeng push service.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageService;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PushAgent.getInstance(context).deliver(context, intent.getStringExtra(UmengMessageService.EXTRA_BODY));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
