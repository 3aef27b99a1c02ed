package com.valvadex.fao.elocust.transfert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent i=new Intent();
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			// Implicit action: only a component declaring this action receives the start.
			i.setAction("TransfertData");
			context.startService(i);
		}
		if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
		{
			// Power events reach the service only while it is running; with no instance, the event
			// is dropped.
			if(TransfertDataService.getInstance()!=null)
				TransfertDataService.getInstance().runConnected();
		}
		if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED))
		{
			if(TransfertDataService.getInstance()!=null)
			TransfertDataService.getInstance().runDisconected();
		}
	}

}
