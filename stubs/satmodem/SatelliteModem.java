package satmodem;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stand-in for the satellite modem that the tablet reaches over Bluetooth, for runs under
 * Robolectric. It is a bonded device named after the Bluetooth setting; on its serial socket it
 * reads the frames the app writes (0x01 0x03, length, class, type, TU count, payload, checksum,
 * 0x04, with 0x10 escapes) and answers them: port data for the GPS fix status and the Tx queue,
 * an acknowledgement with a serial number for each message added, then that message's state
 * changes In progress, Done and, after removeDelay, Removed. No satellite is involved: a message
 * added is kept in getMessages().
 */
public class SatelliteModem {

	public static final String ADDRESS = "00:0E:0E:05:A1:7E";
	static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	static final byte[][] ESCAPES = { { 0x01, 0x21 }, { 0x04, 0x24 }, { 0x10, 0x30 }, { 0x11, 0x31 }, { 0x13, 0x33 } };
	static final int WAITING = 1, IN_PROGRESS = 2, DONE = 5, REMOVED = 6;

	final List<byte[]> messages = Collections.synchronizedList(new ArrayList<byte[]>());
	int nextSerial = 0x2A01;
	int queue = 0;
	/** Time between Done and Removed, as the modem takes to clear a delivered message. */
	public long removeDelay = 1000;

	/** Bonds a modem of this name to the tablet and starts it listening on its serial port. */
	public static SatelliteModem bond(String name) throws IOException {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		SatelliteModem modem = new SatelliteModem();
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
		Thread thread = new Thread(() -> modem.listen(device, socket), "satellite modem");
		thread.setDaemon(true);
		thread.start();
		return modem;
	}

	/**
	 * Serves one link at a time, as long as the modem stays bonded: once the app has closed a
	 * socket, Robolectric's shared socket is reset and the next one the app opens is served.
	 */
	void listen(BluetoothDevice device, BluetoothSocket socket) {
		try {
			while (true) {
				serve(socket, shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
				if (!BluetoothAdapter.getDefaultAdapter().getBondedDevices().stream().anyMatch(bonded -> bonded == device))
					return;
				ShadowBluetoothDevice.reset();
				socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			}
		} catch (IOException e) {
			// The tablet's Bluetooth refused a new socket.
		}
	}

	/** The bodies of the messages the app added, in order. */
	public List<byte[]> getMessages() {
		return messages;
	}

	/** Answers the frames the app writes until it closes the socket, then ends the app's read. */
	void serve(BluetoothSocket socket, InputStream in, OutputStream out) {
		try {
			ByteArrayOutputStream frame = null;
			boolean opened = false;
			while (!opened || socket.isConnected()) {
				opened |= socket.isConnected();
				if (in.available() == 0) {
					Thread.sleep(20);
					continue;
				}
				int b = in.read();
				if (b == 0x01)
					frame = new ByteArrayOutputStream();
				else if (frame != null && b == 0x04) {
					answer(unescape(frame.toByteArray()), out);
					frame = null;
				} else if (frame != null)
					frame.write(b);
			}
			out.close();
		} catch (IOException | InterruptedException e) {
			// The app stopped reading.
		}
	}

	/** body: the unescaped bytes between 0x01 and 0x04 (0x03, length, class, type, TU, payload, checksum). */
	void answer(byte[] body, OutputStream out) throws IOException, InterruptedException {
		int length = ((body[1] & 0xff) << 8) | (body[2] & 0xff);
		if (body.length != length + 5 || checksum(body, body.length - 2) != (((body[body.length - 2] & 0xff) << 8) | (body[body.length - 1] & 0xff)))
			return;
		int classe = body[3] & 0xff, type = body[4] & 0xff;
		byte[] payload = new byte[length - 3];
		System.arraycopy(body, 6, payload, 0, payload.length);
		if (classe == 0xc6 && type == 0x82) {
			// Port data: module, port and length, then the port's value.
			byte[] value = payload[0] == 5 && payload[1] == 30 ? new byte[] { 0x00, 0x03 } : new byte[] { (byte) queue };
			byte[] report = new byte[3 + value.length];
			System.arraycopy(payload, 0, report, 0, 3);
			System.arraycopy(value, 0, report, 3, value.length);
			write(out, 0xd6, 0x02, report);
		} else if (classe == 0xc5 && type == 0xc2) {
			// Add Tx: 19 bytes of options, the message size on two bytes, then the message.
			int size = ((payload[19] & 0xff) << 8) | (payload[20] & 0xff);
			byte[] message = new byte[size];
			System.arraycopy(payload, 21, message, 0, size);
			messages.add(message);
			byte[] serial = { (byte) (nextSerial >> 8), (byte) nextSerial };
			nextSerial++;
			queue++;
			write(out, 0xd5, 0x02, serial);
			Thread.sleep(200);
			write(out, 0xd3, 0x33, new byte[] { serial[0], serial[1], WAITING, IN_PROGRESS });
			Thread.sleep(200);
			write(out, 0xd3, 0x33, new byte[] { serial[0], serial[1], IN_PROGRESS, DONE });
			Thread.sleep(removeDelay);
			queue--;
			write(out, 0xd3, 0x33, new byte[] { serial[0], serial[1], DONE, REMOVED });
		}
	}

	/** 0xFFFF less the sum of the unescaped bytes from the 0x03 on, on 16 bits. */
	static int checksum(byte[] body, int end) {
		int sum = 0;
		for (int i = 0; i < end; i++)
			sum += body[i] & 0xff;
		return (0xffff - sum) & 0xffff;
	}

	static void write(OutputStream out, int classe, int type, byte[] payload) throws IOException {
		int length = payload.length + 3;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0x03);
		body.write(length >> 8);
		body.write(length);
		body.write(classe);
		body.write(type);
		body.write(0);
		body.write(payload);
		int checksum = checksum(body.toByteArray(), body.size());
		body.write(checksum >> 8);
		body.write(checksum);
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x01);
		byte[] raw = body.toByteArray();
		frame.write(raw[0]);
		for (int i = 1; i < raw.length; i++)
			frame.write(escape(raw[i]));
		frame.write(0x04);
		out.write(frame.toByteArray());
		out.flush();
	}

	static byte[] escape(byte b) {
		for (byte[] pair : ESCAPES)
			if (pair[0] == b)
				return new byte[] { 0x10, pair[1] };
		return new byte[] { b };
	}

	/** 0x10 starts a pair whose second byte codes the one it stands for. */
	static byte[] unescape(byte[] raw) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length; i++) {
			byte b = raw[i];
			if (b == 0x10 && i + 1 < raw.length) {
				b = raw[++i];
				for (byte[] pair : ESCAPES)
					if (pair[1] == b)
						b = pair[0];
			}
			out.write(b);
		}
		return out.toByteArray();
	}
}
