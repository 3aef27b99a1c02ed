package com.valvadex.fao.elocust.transfert;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serial link to the satellite modem over Bluetooth RFCOMM. The connection state goes to the status
 * handler (arg1 = 1 connected, 0 failed or lost), and each block of bytes read is appended to
 * getListMessageReceived before the received-data handler is signalled.
 */
public class BtInterface {

	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	BluetoothDevice device;
	BluetoothSocket socket;
	Handler handlerStatus;
	Handler handlerReceived;
	List<Byte> listMessageReceived = new ArrayList<Byte>();

	/**
	 * Picks the first bonded device whose name starts with prefix and whose address is not in
	 * addressTested.
	 */
	public BtInterface(String prefix, Handler handlerStatus, Handler handlerReceived, List<String> addressTested) {
		this.handlerStatus = handlerStatus;
		this.handlerReceived = handlerReceived;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.getBondedDevices() != null) {
			for (BluetoothDevice item : adapter.getBondedDevices()) {
				if (item.getName() != null && item.getName().startsWith(prefix)
						&& (addressTested == null || !addressTested.contains(item.getAddress()))) {
					device = item;
					break;
				}
			}
		}
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public List<Byte> getListMessageReceived() {
		return listMessageReceived;
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	/**
	 * Connects and then reads on a background thread until the link closes.
	 */
	public void connect() {
		new Thread(new Runnable() {
			public void run() {
				InputStream in;
				try {
					socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					socket.connect();
					in = socket.getInputStream();
				} catch (IOException e) {
					sendStatus(0);
					return;
				}
				sendStatus(1);
				byte[] buffer = new byte[1024];
				try {
					int length;
					while ((length = in.read(buffer)) > 0) {
						synchronized (Utils.objectLock) {
							for (int i = 0; i < length; i++)
								listMessageReceived.add(buffer[i]);
						}
						handlerReceived.obtainMessage().sendToTarget();
					}
				} catch (IOException e) {
				}
				sendStatus(0);
			}
		}).start();
	}

	private void sendStatus(int status) {
		Message msg = handlerStatus.obtainMessage();
		msg.arg1 = status;
		handlerStatus.sendMessage(msg);
	}

	public void sendData(byte[] data) {
		try {
			if (isConnected())
				socket.getOutputStream().write(data);
		} catch (IOException e) {
			Utils.addLog("send failed : " + e.getMessage());
		}
	}

	public void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}
}
