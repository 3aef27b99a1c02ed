/*
 * Keeps at most one wake lock in a static field. start creates and acquires it only when none is
 * held, and stop releases it and clears the field, so repeated starts don't stack.
 */
package com.valvadex.fao.elocust.transfert;

import android.content.Context;
import android.os.PowerManager;

public class ScreenActivation {

    static PowerManager.WakeLock wl = null;

    public static void start(Context context){

        Utils.addLog("Start screen");
        if(wl == null){
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // full wake lock that also turns the screen on
            wl = powerManager.newWakeLock(268435482, "FAO");
            wl.acquire();
        }
    }

    public static void stop(){
        if(wl != null){
            wl.release();
            wl = null;
        }
    }
}
