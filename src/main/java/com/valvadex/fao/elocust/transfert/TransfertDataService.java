/*
 * Runs as a background Android service that picks a transfer schedule at creation: one delay pair
 * while the device charges over USB or AC, another when it does not. It keeps one TransfertData,
 * which reports are queued to and run through, and publishes itself through a static instance that
 * Utils logging and the static toast helper read. The Bluetooth methods switch the adapter on and
 * scan for devices whose name starts with the configured prefix. They pair with the first unbonded
 * one using a PIN through reflection and, once that device shows as bonded, hand over to
 * TransfertData.searchDeviceKnown. A connecting time-out and the discovery-finished broadcast end
 * the transfer, and the time-out and the pairing calls share Utils.objectLock.
 */
package com.valvadex.fao.elocust.transfert;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.valvadex.fao.elocust.R;
import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.transfert.timer.TimerRunAutomatic;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class TransfertDataService extends Service implements MyTimer {

    Timer timer;
    TimerTask timerTask;
    /**
     * Non-null only while a connecting time-out is armed; startTimerConnecting checks it so at
     * most one is scheduled at a time.
     */
    Timer timerConnecting;
    TimerTask timerConnectingTask;
    TransfertData transfertData;
    /**
     * Start delay and period last passed to TimerRunAutomatic, kept so runTimer can restart the
     * same schedule; zero means no schedule has been set yet.
     */
    long delay_time_automatic_last_start=0;
    long delay_time_automatic_last_timer=0;
    BluetoothAdapter bluetoothAdapter;
    // Each discovery receiver is registered once, by its first search, and unregistered at destroy.
    boolean bluetoothReceiverRegistered=false;
    boolean discovererReceiverRegistered=false;
    /**
     * Gates bluetoothReceiver: searchOtherDevice sets it, and a handover or the end of discovery
     * clears it, so broadcasts arriving later are ignored while the receiver stays registered.
     */
    boolean bluetoothReceiverAction=false;
    /**
     * Address of the device a bond was started with during the current search; null means none
     * yet, which limits each search to one bond attempt.
     */
    String macAddressBonded=null;
    
    /**
     * Assigned in onCreate only after the schedule is set up, so code run during that setup that
     * calls getInstance still sees the previous value, null on first creation.
     */
    static TransfertDataService instance;
    
    public TransfertData getTransfertData() {
		return transfertData;
	}

	public static  TransfertDataService getInstance()
    {
        return instance;
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void startTimerConnecting() {
		// A second call while a time-out is armed keeps the original schedule rather than
		// restarting it.
		if (timerConnecting==null)
		{
			timerConnecting = new Timer();
			timerConnectingTask = new TimerTask() {
	
				@Override
				public void run() {
					// Holding the lock makes the time-out wait for any pairing in progress. The
					// re-check skips the work if stopTimeConnecting cleared the timer while this
					// task waited.
					synchronized (Utils.objectLock) {
						if (timerConnecting!=null)
						{
				            if (bluetoothAdapter!=null)
				            {
				            	bluetoothAdapter.cancelDiscovery();
				            }
				            transfertData.endTransfert();
				            stopTimeConnecting();
						}
					}
				}
	
			};
			// Scheduled to repeat with the same delay, but the task cancels the timer on its first
			// run, so it fires once; with a delay of 30000 ms the transfer ends 30 s later unless
			// stopped first.
			timerConnecting.schedule(timerConnectingTask, Settings.getInstance().getDelay_time_out_connecting(), Settings.getInstance().getDelay_time_out_connecting());
		}
	}

	@Override
	public void stopTimeConnecting() {
		// The null check makes this safe to call repeatedly, from the time-out task, the
		// discovery-finished branch and onDestroy.
		if (timerConnecting!=null)
		{
			timerConnectingTask.cancel();
        	timerConnecting.cancel();
        	// Clearing the field lets the next startTimerConnecting arm a fresh timer.
        	timerConnecting.purge();
        	timerConnecting=null;
		}
	}
	
	@Override
    public void onCreate() {   
		// Trims an oversized log before this run writes its first line.
		Utils.checkSizeLog();
		// The power state picks the schedule: when charging, the connected delay is the period
		// with a 1000 ms start; otherwise the automatic delay serves as both.
		if (isConnected(getApplicationContext()))
	    {
			runConnected();
	    }
	    else
	    {
	    	runDisconected();
	    }
	    instance = this;
	    Utils.addLog("Application version : "+getString(R.string.version));
	    super.onCreate();
	}
	
	public static boolean isConnected(Context context)
	{
		// Passing a null receiver returns the last sticky battery intent without registering
		// anything. A missing plug extra gives -1, so a device not charging, or charging by any
		// source other than USB or AC, counts as disconnected.
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
		return acCharge || usbCharge;
	}
	
	private void setTimerAutomatic(long time)
	{
		// The schedule's first run comes 1000 ms after the call.
		setTimerAutomatic(1000, time);
	}
	
	private void setTimerAutomatic(long timeSart,long time)
	{
		// Created here, and both onCreate branches pass through this method, so transfertData
		// exists once the service has been created.
		if (transfertData==null)
		{
			transfertData = new TransfertData(this);
		}
		// The schedule restarts only when the period changes. For example, with a period of 60000
		// already running, a call with start 60000 and period 60000 records the new start but
		// keeps the running schedule.
		if (delay_time_automatic_last_timer!=time)
		{
			TimerRunAutomatic.start(getBaseContext(), timeSart,time);
		}
		delay_time_automatic_last_start=timeSart;
		delay_time_automatic_last_timer=time;
	}
	
	@Override
	public void onDestroy() {
		if (timer!=null)
		{
			timer.cancel();
		}
		stopTimeConnecting();
		// Each flag guards its unregister call, because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (bluetoothReceiverRegistered)
			unregisterReceiver(bluetoothReceiver);
		if (discovererReceiverRegistered)
			unregisterReceiver(bluetoothOnlyDiscovererReceiver);
		super.onDestroy();
	}


	public void startService()
	{
		
	}
	
	public void stopService() {
		
	}
	
	public void showMessageTest(String message)
	{
		transfertData.run(getBaseContext());

	}
	
	/**
	 * Starts the automatic timer again with the values it last had.
	 */
	@Override
	public void runTimer() {
		// Both values must be set, that is, setTimerAutomatic has run at least once, before the
		// schedule can be restarted.
		if (delay_time_automatic_last_start!=0 && delay_time_automatic_last_timer!=0)
		{
			TimerRunAutomatic.start(getBaseContext(), delay_time_automatic_last_start,delay_time_automatic_last_timer);
		}
        
	}
	
	public void runConnected()
	{
		setTimerAutomatic(Settings.getInstance().getDelay_time_automatic_connected());
	}
	
	public void runDisconected()
	{
		setTimerAutomatic(Settings.getInstance().getDelay_time_automatic(),Settings.getInstance().getDelay_time_automatic());
	}

	/**
	 * Queues the report first so that the run that follows includes it.
	 */
	public void run(Report report) {
		transfertData.addReport(report);
		transfertData.run(getBaseContext());

	}
	
	public void run(String message) {
		showMessageTest(message);
    }

	
	public void activeBluetooth()
	{
		// The adapter is fetched lazily and then shared by the Bluetooth methods and both
		// receivers.
		if (bluetoothAdapter==null)
    	{
    		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	}
		// getDefaultAdapter returns null on a device without Bluetooth: there is nothing to turn
		// on, and the connecting timer ends the transfer.
		if (bluetoothAdapter==null)
			return;
		// Si le bluetooth n'est pas activé
		if (!bluetoothAdapter.isEnabled())
		{
			// Activer le bluetooth
			bluetoothAdapter.enable();
			// Attendre 5s
			try {
				// enable() returns before the adapter is on, so the thread blocks for a fixed 5 s
				// to let it come up.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void searchOtherDevice()
    {
    	if (bluetoothAdapter==null)
    	{
    		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	}
    	// Nothing to search on a device without Bluetooth.
    	if (bluetoothAdapter==null)
    		return;
    	// Si le bluetooth n'est pas activé
    	if (!bluetoothAdapter.isEnabled())
    	{
    		// Activer le bluetooth
    		bluetoothAdapter.enable();
    		// Attendre 5s
    		try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	// Any discovery already running is cancelled so the new one starts with this search's
    	// reset state.
    	if (bluetoothAdapter.isDiscovering())
    	{
    		bluetoothAdapter.cancelDiscovery();
    	}
    	// Lancer le receiver sur les slave bluetooth disponible
    	IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
    	filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    	
    	// These resets reopen the receiver gate and allow one new bond attempt for this search.
    	bluetoothReceiverAction=true;
    	macAddressBonded=null;
    	// The receiver is registered only on the first search; later searches reuse it.
    	if (!bluetoothReceiverRegistered)
    		registerReceiver(bluetoothReceiver, filter);
    	bluetoothReceiverRegistered=true;
        // Results arrive in bluetoothReceiver until ACTION_DISCOVERY_FINISHED.
        bluetoothAdapter.startDiscovery();
    }

    

	public void activeDiscovery()
    {
    	if (bluetoothAdapter==null)
    	{
    		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	}
    	// Si le bluetooth n'est pas activé
    	if (!bluetoothAdapter.isEnabled())
    	{
    		// Activer le bluetooth
    		bluetoothAdapter.enable();
    		// Attendre 5s
    		try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	// Starts a scan only when none is running; its receiver merely cancels discovery when it
    	// finishes and does not end the transfer.
    	if (!bluetoothAdapter.isDiscovering())
    	{
    		// Lancer le receiver sur les slave bluetooth disponible
        	IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        	filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        	
        	if (!discovererReceiverRegistered)
        		registerReceiver(bluetoothOnlyDiscovererReceiver, filter);
        	discovererReceiverRegistered=true;
            bluetoothAdapter.startDiscovery();
    	}
    }
	
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

	    public void onReceive(Context context, Intent intent) {
	    	
	    		if (bluetoothReceiverAction)
	    		{
			        String action = intent.getAction();
			        // Lorsqu'un appareil Bluetooth est trouvé à proximité.
			        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			            // Obtenir l'objet BluetoothDevice de l'intent.
			            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			            // The first unbonded device with the configured name prefix is paired
			            // using the PIN, and recording its address blocks any other device in this
			            // search. Reflection errors are printed and the search continues.
			            try
			            {
				            // Essaie de s'apparier avec ce Slave si son nom correspond au préfixe configuré
				            if (device.getName()!=null && device.getName().startsWith(Settings.getInstance().getBluetooth()) && device.getBondState()==BluetoothDevice.BOND_NONE
				            		&& macAddressBonded==null)
				            {
					    	    createBondWithCodePin(device);
					            macAddressBonded=device.getAddress();
				            }
			            }
			            catch (Exception e)
			            {
			            	e.printStackTrace();
			            }
			            
			            // Checked again for the same broadcast because pairing sleeps about 6 s,
			            // so the bond may be complete by now. A bonded device with the recorded
			            // address triggers the handover, stops discovery and closes the gate.
			            try
			            {
				            // Lance la recherche des appareils connus une fois l'appariement terminé
				            if (device.getName()!=null && device.getName().startsWith(Settings.getInstance().getBluetooth())
				            		&& device.getBondState()==BluetoothDevice.BOND_BONDED
				            		&& macAddressBonded!=null
				            		&& macAddressBonded.equals(device.getAddress()))
				            {
				            	transfertData.searchDeviceKnown();
				            	bluetoothAdapter.cancelDiscovery();
				        		bluetoothReceiverAction=false;
				            }
			            }
			            catch (Exception e)
			            {
			            	e.printStackTrace();
			            }
			            
			        }
			        
			        // Reached only if no handover closed the gate first: the scan ended without a
			        // paired device, so the transfer is ended and its time-out disarmed.
			        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			        {
			        	bluetoothAdapter.cancelDiscovery();
		        		bluetoothReceiverAction=false;
		        		
		        		transfertData.endTransfert();
		        		stopTimeConnecting();
			        }
	    		}
	    }    
    };
    
    private final BroadcastReceiver bluetoothOnlyDiscovererReceiver = new BroadcastReceiver() {

	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        
	        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
	        {
	    	    bluetoothAdapter.cancelDiscovery();
	        }
	    }    
    };
    
    public boolean createBond(BluetoothDevice btDevice) throws Exception
    {
        Boolean returnValue = false;
        synchronized (Utils.objectLock) {
	        // Calls BluetoothDevice's createBond through reflection, then stops discovery, waits 5
	        // s under the lock and starts the known-device search; it returns what createBond
	        // returned.
	        Method createBondMethod = btDevice.getClass().getMethod("createBond");
	        returnValue = (Boolean) createBondMethod.invoke(btDevice);
	        
	        bluetoothAdapter.cancelDiscovery();
	        Thread.sleep(5000);
	        transfertData.searchDeviceKnown();
        }
        return returnValue.booleanValue();
    }
    
    
    public boolean createBondWithCodePin(BluetoothDevice btDevice) throws Exception
    {
    	Utils.addLog("action for set code pin");
        Boolean returnValue = false;
        synchronized (Utils.objectLock) {
	        // The fixed PIN string is converted with the hidden convertPinToBytes; the bond is
	        // then started and setPin, looked up by the byte[] type, is applied 3 s after
	        // discovery stops. The whole sequence holds Utils.objectLock for at least 6 s,
	        // delaying a connecting time-out.
	        Method m = BluetoothDevice.class.getMethod("convertPinToBytes", String.class); 
	        byte[] pin = (byte[])m.invoke(btDevice, "9870"); 
	        
	        Method createBondMethod = btDevice.getClass().getMethod("createBond");
	        createBondMethod.invoke(btDevice);
	        
	        Method setPinMethod = btDevice.getClass().getMethod("setPin", pin.getClass());
	        bluetoothAdapter.cancelDiscovery();
	        Thread.sleep(3000);
	        returnValue = (Boolean) setPinMethod.invoke(btDevice, pin);
	        
	        Thread.sleep(3000);
        }
        return returnValue.booleanValue();
    }
	
	private void setCodePin(BluetoothDevice btDevice,byte[] pin) throws Exception
    {
        // Calls setPin again every 500 ms, recursively, until it returns true.
        Method setPinMethod = btDevice.getClass().getMethod("setPin", pin.getClass());
        Boolean value = (Boolean) setPinMethod.invoke(btDevice, pin);
        if (value.booleanValue()!=true)
        {
        	Thread.sleep(500);
	        setCodePin(btDevice,pin);
        }
        
    }
	
	public static void showMessage(String message)
    {
    	// Static entry point that does nothing until the service has been created.
    	if (getInstance()!=null)
    	{
    		getInstance().showMessageLocal(message);
    	}
    }
	private void showMessageLocal(String message)
    {
    	// A Handler built without a looper argument binds to the thread that constructed the
    	// service, so the toast shows on that thread whichever thread calls showMessage.
    	Message msg = toastHandler.obtainMessage();
	    Bundle b = new Bundle(); 
	    b.putString("message",message);
	    msg.setData(b);
        toastHandler.sendMessage(msg);
    }
	
	private final Handler toastHandler = new Handler() { @Override
		public void handleMessage(Message msg) {
			String value = msg.getData().getString("message");
			// A message without text shows as an empty toast.
			if (value==null)
			{
				value="";
			}
			Toast.makeText(getInstance().getApplicationContext(), value, Toast.LENGTH_SHORT).show(); }
	};
}
