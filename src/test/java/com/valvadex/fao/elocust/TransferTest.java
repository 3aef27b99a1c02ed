/*
 * Follows a saved report from the form to the satellite modem under Robolectric. It covers a send
 * through a bonded modem, with the bytes received and the log lines, and failures without
 * Bluetooth or without a modem that leave the report queued. It also covers a retry started by the
 * alarm receiver, and the boot and power receivers. saveQueuedReport writes a config.xml holding
 * only a connecting delay before the app starts. status and log read back the list status and the
 * log file.
 */
package com.valvadex.fao.elocust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.valvadex.fao.elocust.transfert.BootReceiver;
import com.valvadex.fao.elocust.transfert.TransfertData;
import com.valvadex.fao.elocust.transfert.TransfertData.ConnectionStatus;
import com.valvadex.fao.elocust.transfert.TransfertDataService;
import com.valvadex.fao.elocust.transfert.Utils;
import com.valvadex.fao.elocust.transfert.timer.TimerRunAutomatic;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import satmodem.SatelliteModem;

public class TransferTest extends AppTest {

	private String status(int row) {
		tap("report_list");
		ListView list = activity.findViewById(R.id.reports_list_listing);
		// status opens the reports list each time it is called, and leaves it on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.reports_list_line_status)).getText().toString();
	}

	@Test
	public void savedReportIsSentThroughTheModem() throws Exception {
		start();
		SatelliteModem modem = SatelliteModem.bond("NOVASAT 2");
		// Keeps the delivered message past a footer refresh (once a second), so the sent state shows.
		modem.removeDelay = 3000;
		// West of Greenwich.
		Tablet.fix(LocationManager.GPS_PROVIDER, Tablet.LATITUDE, -Tablet.LONGITUDE, System.currentTimeMillis());
		newReport("Sent zone");
		tap("save");
		// Runs the main thread for up to 20 s, until both the transfer state and the footer label
		// show sent.
		Tablet.idleUntil(() -> TransfertData.getConnectionStatus() == ConnectionStatus.Sended
				&& text(R.id.pied_page_state_connection).equals(activity.getString(R.string.connection_state_sended)), 20);
		assertEquals("send", value(1, "/repport/general/state"));
		assertEquals(1, modem.getMessages().size());
		// The message the modem received, boxed byte by byte and turned to hex, is what the report
		// stores as data_hex.
		assertEquals(Utils.convertToHexa(java.util.Arrays.asList(toObjects(modem.getMessages().get(0)))), value(1, "/repport/data_hex"));
		assertTrue(value(1, "/repport/data_trame_hex").startsWith("0103"));
		// After the date, id and author: latitude and longitude in thousandths of a minute on 24 bits.
		assertEquals("100590f87268", value(1, "/repport/data_hex").substring(62, 74));
		assertEquals(activity.getString(R.string.reports_list_title_status_sent), status(0));

		// The modem removes the delivered message and the transfer ends.
		Tablet.idleUntil(() -> text(R.id.pied_page_state_connection).equals(activity.getString(R.string.connection_state_idle)), 10);
		String log = log();
		assertTrue(log.contains("Report id :1 SENDING"));
		assertTrue(log.contains("Report id :1 SENT"));
		assertTrue(log.contains("End transfert"));

		// A report saved after that send has ended goes out on a new link.
		tap("back");
		newReport("Second zone");
		tap("save");
		Tablet.idleUntil(() -> "send".equals(value(2, "/repport/general/state")), 20);
		// The modem now holds both messages.
		assertEquals(2, modem.getMessages().size());
		assertEquals(activity.getString(R.string.reports_list_title_status_sent), status(0));
		// The test ends only once the second transfer is over.
		Tablet.idleUntil(() -> TransfertData.getConnectionStatus() == ConnectionStatus.Finished, 10);
	}

	/** Saves a report that waits for a modem, with a short connecting delay. */
	private void saveQueuedReport(int connectingDelay) throws Exception {
		// The storage folder may not exist before the first start, so it is made before the file
		// is written.
		configFile().getParentFile().mkdirs();
		// The delay is in milliseconds, as the retry test's check of 4500 ms against 5000 shows.
		Files.write(configFile().toPath(), ("<settings><delay_time_out_connecting>" + connectingDelay + "</delay_time_out_connecting></settings>").getBytes());
		start();
		newReport("Queued zone");
		tap("save");
	}

	private static String log() throws Exception {
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "FAO/log.txt").toPath()));
	}

	@Test
	public void onATabletWithoutBluetoothTheSendEndsInABluetoothFailure() throws Exception {
		// Set before the app starts, so the run sees no Bluetooth from the beginning.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		saveQueuedReport(1000);
		Tablet.idleUntil(() -> TransfertData.getConnectionStatus() == ConnectionStatus.FailledBleuthooth, 5);
		// The failed send leaves the report waiting to be sent.
		assertEquals("sending", value(1, "/repport/general/state"));
	}

	@Test
	public void aStateLabelOfTwentyCharactersOrMoreIsLogged() throws Exception {
		start();
		// The state is set directly, with no transfer running, so only the log format is tested.
		TransfertData.setConnectionStatus(ConnectionStatus.WaitingProgressMessage);
		Utils.addLog("wait message");
		// The state's label must appear whole inside the brackets, followed by the report count
		// part.
		assertTrue(log().contains("(" + activity.getString(R.string.connection_state_waiting_progress_message) + ") (nb report"));
	}

	private static Byte[] toObjects(byte[] bytes) {
		// Boxes each byte, as convertToHexa is given a list of Byte objects.
		Byte[] result = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			result[i] = bytes[i];
		return result;
	}

	@Test
	public void withNoModemTheReportStaysQueuedAndTheAlarmRetries() throws Exception {
		// A short connecting delay, so that a retry's delay can be timed.
		saveQueuedReport(5000);
		// Saving started a Bluetooth discovery to look for the modem.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		// The Bluetooth stack ends discovery without finding a modem.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		// Within 5 s the footer must show that no Bluetooth modem was found.
		Tablet.idleUntil(() -> text(R.id.pied_page_state_connection).equals(activity.getString(R.string.connection_state_no_bt)), 5);
		assertEquals(ConnectionStatus.FailledBleuthooth, TransfertData.getConnectionStatus());
		assertEquals("sending", value(1, "/repport/general/state"));
		assertEquals(activity.getString(R.string.reports_list_title_status_queued), status(0));

		// Calls the alarm's receiver directly, as the alarm would on its next retry.
		new TimerRunAutomatic().onReceive(activity, new Intent(activity, TimerRunAutomatic.class));
		assertEquals(ConnectionStatus.Connecting, TransfertData.getConnectionStatus());
		// The retry gets the whole delay, not what the first try left of it.
		long retry = System.currentTimeMillis();
		Tablet.idleUntil(() -> TransfertData.getConnectionStatus() == ConnectionStatus.FailledBleuthooth, 10);
		// 4500 ms leaves 500 ms of margin below the 5000 ms delay.
		assertTrue(System.currentTimeMillis() - retry >= 4500);
	}

	@Test
	public void bootStartsTheServiceAndPowerSwitchesTheAlarmDelays() {
		start();
		new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		// The started intent is resolved through the package manager, so it must name a service
		// the app declares.
		assertEquals(TransfertDataService.class.getName(),
				activity.getPackageManager().resolveService(started, 0).serviceInfo.name);

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_POWER_DISCONNECTED));
		// On battery the alarm repeats every 600000 ms, ten minutes.
		assertEquals(600000, shadowOf(alarms).peekNextScheduledAlarm().interval);
		new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_POWER_CONNECTED));
		// On mains power it repeats every 60000 ms, one minute.
		assertEquals(60000, shadowOf(alarms).peekNextScheduledAlarm().interval);
	}
}
