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
			// The action names the service; the package keeps the intent inside this app, as Android
			// requires of a service start.
			i.setAction("TransfertData");
			i.setPackage(context.getPackageName());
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
