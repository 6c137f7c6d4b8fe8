/*
 * A single shared PayManager starts GooglePlayActivity from the caller's activity. The order and
 * role info go in as intent extras under "orderInfo" and "roleInfo". The putExtra overloads used
 * require both bean types to be Parcelable or Serializable.
 */
package com.torrora.android.sdk.pay;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.utils.log.QGLog;

public class PayManager {

    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile PayManager instance;
    private PayManager(){}

    public static PayManager getInstance(){
        if(instance==null){
            synchronized(PayManager.class){
                // Checked again inside the lock so two threads that both passed the first check
                // still create only one instance.
                if(instance==null){
                    instance=new PayManager();
                }
            }
        }
        return instance;
    }

    private void startGooglePlayActivity(Activity context, QGOrderInfo order, QGRoleInfo roleInfo){
        Intent intent=new Intent(context, GooglePlayActivity.class);
        intent.putExtra("orderInfo", order);
        intent.putExtra("roleInfo", roleInfo);
        // Started from the given Activity, so the new activity joins that activity's task.
        context.startActivity(intent);
    }
    public void launchGooglePlay(Activity context, QGOrderInfo order, QGRoleInfo roleInfo){
        QGLog.d("PayManager", "callGooglePlay");
        startGooglePlayActivity(context, order, roleInfo);
    }

}
