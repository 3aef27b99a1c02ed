/*
 * Drives one upload of unsent reports to a satellite antenna over Bluetooth. run collects the
 * reports not yet sent, then searchDeviceKnown connects. handlerStatus reacts to the link coming
 * up by asking the antenna for a GPS fix, retried by a timer. handlerReceiptMessage parses
 * incoming frames and, for each report, steps through a queue check, a message push and the
 * antenna's state changes; a report is pushed only when the antenna reports an empty transmit
 * queue. Timers and handlers share connectionStatus, listReport and currentReport under
 * Utils.objectLock, and endTransfert tears everything down and sets the final status.
 */
package com.valvadex.fao.elocust.transfert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvadex.fao.elocust.business.Report;
import com.valvadex.fao.elocust.business.ReportManager;
import com.valvadex.fao.elocust.business.Settings;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrame;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameAddTx;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameConverter;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameError;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFramePortData;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameTxMessageStateChanged;
import com.valvadex.fao.elocust.transfert.drmprotocol.PortData;
import com.valvadex.fao.elocust.transfert.drmprotocol.PortData.PortDataEnum;
import com.valvadex.fao.elocust.transfert.timer.TimerRunAutomatic;
import com.valvadex.fao.elocust.utils.Xml;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

public class TransfertData {

	/**
	 * Unsent reports of the current run; null means no transfer is running, which is what run and
	 * addReport test.
	 */
	List<Report> listReport = null;
	/**
	 * Report whose message has been pushed to the antenna and not yet removed from its queue;
	 * while set, TxQueue replies do not start another push.
	 */
	Report currentReport = null;
	/**
	 * Addresses whose connection attempt failed during this run, passed to each new BtInterface;
	 * reset by run.
	 */
	List<String> macAdressTested = null;
	BtInterface bi;
	MyTimer timerConnecting = null;
	/**
	 * Counts GPS timer ticks since the link came up; reset in beginSendData.
	 */
	Integer numberTestOfConnectionSatellite = 0;

	/**
	 * Each Timer/TimerTask pair is null when not scheduled; the setters for the GPS and status
	 * timers do nothing while one already exists.
	 */
	Timer timerAskGps;
	TimerTask timerAskGpsTask;

	Timer timerAskStatus;
	TimerTask timerAskStatusTask;

	Timer timerDelayMessage;
	TimerTask timerDelayMessageTask;

	/**
	 * True from the first message push until endTransfert finishes; decides whether a non-empty
	 * queue reply restarts the message watchdog every time or only once.
	 */
	boolean transfertIsStart = false;

	Date state_date = null;

	/**
	 * Static, so the status is shared by all instances and read through the static getter.
	 */
	static ConnectionStatus connectionStatus = ConnectionStatus.None;

	public TransfertData(MyTimer timer) {
		timerConnecting = timer;
	}

	public List<Report> getListReport() {
		return listReport;
	}

	public static ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}

	public static void setConnectionStatus(ConnectionStatus connectionState) {
		connectionStatus = connectionState;
	}

	/**
	 * Starts only when no transfer is active. hasReportToTransfert fills listReport even when it
	 * finds nothing, so the else branch puts it back to null to let a later call try again.
	 */
	public void run(Context context) {
		if (listReport == null) {
			if (hasReportToTransfert()) {
				TimerRunAutomatic.stop(context);
				ScreenActivation.start(context);
				Utils.addLog("Begin action for transfert");
				connectionStatus = ConnectionStatus.Connecting;
				macAdressTested = new ArrayList<String>();
				timerConnecting.startTimerConnecting();
				searchDeviceKnown();
			} else {
				listReport = null;
				connectionStatus = ConnectionStatus.None;
			}
		}
	}

	/**
	 * Retries the GPS fix request at the configured period while the link is Connected. Ticks 1 to
	 * 3 resend it; on the 4th tick the counter reaches 4 and the transfer ends, which with reports
	 * still pending gives failledSatellite. The first GPS_Fix_Status reply stops this timer.
	 */
	private void setTimerAskGps() {
		if (timerAskGps == null) {
			timerAskGps = new Timer();
			timerAskGpsTask = new TimerTask() {
				public void run() {
					if (connectionStatus == ConnectionStatus.Connected) {
						synchronized (Utils.objectLock) {
							Utils.addLog("Run time out ask GPS");
							numberTestOfConnectionSatellite++;
							if (numberTestOfConnectionSatellite < 4)
								sendFrame(getByteForPortData(PortDataEnum.GPS_Fix_Status));
							else
								endTransfert();
						}
					}
				}
			};
			timerAskGps.schedule(timerAskGpsTask,
					Settings.getInstance().getDelay_time_out_ask_gps(),
					Settings.getInstance().getDelay_time_out_ask_gps());
		}
	}

	/**
	 * Polls the antenna's transmit queue periodically once a GPS fix was seen; the replies drive
	 * the send loop in doActionForDrmFramePortData. Nothing is sent while still Connecting.
	 */
	private void setTimerAskStatus() {

		if (timerAskStatus == null) {
			timerAskStatus = new Timer();
			timerAskStatusTask = new TimerTask() {
				public void run() {
					synchronized (Utils.objectLock) {
						if (connectionStatus != ConnectionStatus.Connecting) {
							Utils.addLog("ask automatic TxQueue");
							sendFrame(getByteForPortData(PortDataEnum.TxQueue));
						}
					}
				}
			};
			timerAskStatus.schedule(timerAskStatusTask,
					Settings.getInstance().getDelay_time_out_ask(),
					Settings.getInstance().getDelay_time_out_ask());
		}
	}

	/**
	 * Watchdog: any earlier instance is cancelled first, so each call restarts the full delay; if
	 * it fires before the next call, endTransfert runs from the timer thread.
	 */
	private void setTimerDelayMessage() {
		stopTimerDelayMessage();
		if (timerDelayMessage == null) {
			timerDelayMessage = new Timer();
			timerDelayMessageTask = new TimerTask() {
				public void run() {
					Utils.addLog("Timer out end transfert");
					endTransfert();
				}
			};
			timerDelayMessage.schedule(timerDelayMessageTask, Settings
					.getInstance().getDelay_time_out_message(), Settings
					.getInstance().getDelay_time_out_message());
		}
	}

	private void stopTimerDelayMessage() {
		if (timerDelayMessage != null) {
			timerDelayMessageTask.cancel();
			timerDelayMessage.cancel();
			timerDelayMessage.purge();
			timerDelayMessage = null;
		}
	}

	/**
	 * Final status is Finished when no report is left, otherwise Failled refined by the status at
	 * the moment of the call: Connecting gives FailledBleuthooth, and Connected, InProgress or
	 * WaitingProgressMessage give failledSatellite. Any other status stays Failled.
	 */
	public void endTransfert() {
		synchronized (Utils.objectLock) {
			// Exceptions in the teardown are swallowed, so the pause and the reset of
			// transfertIsStart below still happen.
			try {
				Utils.addLog("Ending transfert");
				if (listReport == null || listReport.size() <= 0) {
					connectionStatus = ConnectionStatus.Finished;
				} else {
					Utils.addLog("End no normal");
					ConnectionStatus connectionStatusOld = connectionStatus;
					connectionStatus = ConnectionStatus.Failled;

					if (connectionStatusOld == ConnectionStatus.Connecting) {
						connectionStatus = ConnectionStatus.FailledBleuthooth;
						Utils.addLog("no connection bluethooth");
					}
					if (connectionStatusOld == ConnectionStatus.Connected) {
						Utils.addLog("no communication with the antenna");
						connectionStatus = ConnectionStatus.failledSatellite;
					}
					if (connectionStatusOld == ConnectionStatus.InProgress) {
						Utils.addLog("time out in progess");
						connectionStatus = ConnectionStatus.failledSatellite;
					}
					if (connectionStatusOld == ConnectionStatus.WaitingProgressMessage) {
						Utils.addLog("time out wait progrsse message");
						connectionStatus = ConnectionStatus.failledSatellite;
					}
				}

				if (bi != null)
					bi.close();

				stopTimeAskGps();

				if (timerAskStatus != null) {
					timerAskStatusTask.cancel();
					timerAskStatus.cancel();
					timerAskStatus.purge();
					timerAskStatus = null;
				}
				if (timerDelayMessage != null) {
					timerDelayMessageTask.cancel();
					timerDelayMessage.cancel();
					timerDelayMessage.purge();
					timerDelayMessage = null;
				}
				Utils.addLog("End transfert");
				// Clearing listReport lets the next run call start a new transfer and makes
				// addReport ignore reports until then.
				listReport = null;
				currentReport = null;
				ScreenActivation.stop();
				timerConnecting.runTimer();

				TimerRunAutomatic
						.reStart(TransfertDataService.getInstance().getBaseContext());

			} catch (Exception ex) {
			}
			// The pause holds Utils.objectLock, so handlers and timer tasks waiting on it are held
			// back for that second.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			transfertIsStart = false;
		}
	}

	/**
	 * Reports given while no transfer is running are dropped, not queued.
	 */
	public void addReport(Report report) {
		if (listReport != null) {
			synchronized (Utils.objectLock) {
				listReport.add(report);
			}
		}
	}

	private void stopTimeAskGps() {
		if (timerAskGps != null) {
			timerAskGpsTask.cancel();
			timerAskGps.cancel();
			timerAskGps.purge();
			timerAskGps = null;
		}
	}

	final Handler handlerReceiptMessage = new Handler() {
		// The error details are not used; any error frame ends the transfer.
		private void doActionForDMRFrameError(DMRFrame frame) {
			if (frame instanceof DMRFrameError) {
				DMRFrameError drmError = (DMRFrameError) frame;
				endTransfert();
			}
		}

		private void doActionForDrmFramePortData(DMRFrame frame) {
			// Received frame portData
			if (frame instanceof DMRFramePortData) {
				DMRFramePortData portData = (DMRFramePortData) frame;
				// Only the first fix reply acts, since it stops and nulls the GPS timer; it asks
				// for the queue at once and starts the periodic queue poll.
				if (portData.Port.Type == PortDataEnum.GPS_Fix_Status) {
					if (timerAskGps != null) {
						sendFrame(getByteForPortData(PortDataEnum.TxQueue));
						stopTimeAskGps();
						setTimerAskStatus();
						Utils.addLog("GPS fix");
					}
				}
				if (portData.Port.Type == PortDataEnum.TxQueue
						&& listReport != null && currentReport == null) {
					// The first data byte is the antenna's queue length. 0 means the queue is
					// empty, so the first pending report is pushed, with the full frame logged in
					// its backup file before sending.
					int value = portData.Donnees[0];
					Utils.addLog("Tx queue : " + value);
					if (value == 0) {
						if (listReport.size() != 0) {
							connectionStatus = ConnectionStatus.InProgress;
							transfertIsStart = true;
							// getByteForMessage also sets currentReport, so later TxQueue replies
							// take the logging-only branch until the report is removed.
							Report report = listReport.get(0);
							DMRFrame frameTx = new DMRFrameAddTx(
									getByteForMessage(report));

							Utils.addLog("add message step 1");

							byte[] listByteToSend = DMRFrameConverter
									.Write(frameTx);

							Utils.addLog("add message step 2");

							saveValueInReport(
									report,
									"/repport/data_trame_hex",
									Utils.convertToHexa(listByteToSend));

							Utils.addLog("add message step 3");

							sendFrame(listByteToSend);

							Utils.addLog("Report id :" + report.getIdReport() + " SENDING");

							Utils.addLog("add message step 4");
							setTimerDelayMessage();

						} else {
							endTransfert();
						}
					} else {
						// Queue not empty: before any push in this run, the watchdog is started
						// once and the status guard keeps repeated replies from restarting it;
						// after a push each such reply restarts it, so the transfer ends only when
						// replies stop for the configured delay.
						if (!transfertIsStart) {
							if ((currentReport == null)
									&& (connectionStatus != ConnectionStatus.WaitingProgressMessage)) {
								connectionStatus = ConnectionStatus.WaitingProgressMessage;
								setTimerDelayMessage();
							}
						} else {
							setTimerDelayMessage();
						}
					}
				} else if (portData.Port.Type == PortDataEnum.TxQueue) {
					// TxQueue replies while a report is in flight are only logged.
					int value = portData.Donnees[0];
					Utils.addLog("Tx queue : " + value);
				}
			}
		}

		private void doActionForDrmFramDMRFrameAddTx(DMRFrame frame) {
			if (frame instanceof DMRFrameAddTx) {
				Utils.addLog("message added in antenna");
				DMRFrameAddTx drmAddTx = (DMRFrameAddTx) frame;

				// The serial number the antenna assigns is kept so the later Done state can be
				// matched to this report.
				if (currentReport != null) {
					currentReport.setSerialNumber(drmAddTx.SerialNumber);
					connectionStatus = ConnectionStatus.InProgress;
				} else
					connectionStatus = ConnectionStatus.WaitingProgressMessage;

			}
		}

		private void doActionForDrmtxMessageStateChanged(DMRFrame frame) {
			if (frame instanceof DMRFrameTxMessageStateChanged) {
				DMRFrameTxMessageStateChanged changed = (DMRFrameTxMessageStateChanged) frame;
				if (changed.getState(changed.CurrentState) == DMRFrameTxMessageStateChanged.State.InProgress) {
					if (currentReport == null) {
						connectionStatus = ConnectionStatus.WaitingProgressMessage;
						Utils.addLog("wait message");
					} else {
						connectionStatus = ConnectionStatus.InProgress;
						Utils.addLog("message in progress");
					}
				}

				// Done counts only if the serial matches the report in flight; the report is then
				// marked sent in memory and in its backup file.
				if (changed.getState(changed.CurrentState) == DMRFrameTxMessageStateChanged.State.Done) {
					if (currentReport != null
							&& equalsSerialNumber(currentReport,
									changed.SerialNumber)) {
						connectionStatus = ConnectionStatus.Sended;
						currentReport.setIsSend(true);
						saveStateReport(currentReport);

						Utils.addLog("Report id :" + currentReport.getIdReport() + " SENT");
						
						List<Report> lLocal = ReportManager.getListReport();
						// If the manager's list holds a different object for this report, the
						// entry with the same id is flagged instead.
						if (!lLocal.contains(currentReport)) {
							for (Report r : lLocal) {
								if (r.getIdReport().equals(
										currentReport.getIdReport())) {
									// mark the matching report of the manager list as read
									r.setIsReading(true);
									break;
								}
							}
						}
					}
				}

				// Removed frees the antenna queue: a sent report leaves listReport, and a fresh
				// queue request either starts the next push through the empty-queue path or, when
				// nothing is left, ends the transfer as Finished.
				if (changed.getState(changed.CurrentState) == DMRFrameTxMessageStateChanged.State.Removed) {
					Utils.addLog("message removed");
					if (currentReport != null && currentReport.getIsSend()) {
						listReport.remove(currentReport);
						currentReport = null;
					}
					if (listReport.size() != 0)
						sendFrame(getByteForPortData(PortDataEnum.TxQueue));
					else
						endTransfert();
				}
			}

		}

		// Drains every complete frame in the buffer per message. When no frame remains, frame is
		// null and the four calls do nothing since each checks instanceof, then the loop stops.
		// Reading is skipped once the status is Failled or Finished.
		public void handleMessage(Message msg) {
			synchronized (Utils.objectLock) {
				if (connectionStatus != ConnectionStatus.Failled
						&& connectionStatus != ConnectionStatus.Finished) {
					boolean canContinueRead = true;
					while (canContinueRead) {
						DMRFrame frame = null;
						List<Byte> frameByte = getFirstFrame();
						if (frameByte == null) {
							canContinueRead = false;
						} else {
							frame = DMRFrameConverter.actionInFrame(frameByte);
						}
						doActionForDrmFramePortData(frame);
						doActionForDrmFramDMRFrameAddTx(frame);
						doActionForDrmtxMessageStateChanged(frame);
						doActionForDMRFrameError(frame);
					}
				}
			}
		}

		/*
		 * save state report : marks the backup report file as sent
		 */
		private void saveStateReport(Report report) {
			// Writes the same report_<id>.txt backup file that saveValueInReport updates.
			Utils.addLog("updating file");
			String directory = Settings.getInstance()
					.getReportDirectoryBackup();
			File destFile = new File(directory, "report_"
					+ report.getIdReport() + ".txt");

			Document document = Xml.getDocument(destFile);
			Xml.setValue(document, "repport/general/state", "send");
			Xml.saveDocument(document, destFile);
			Utils.addLog("updated file");
		}

		// Side effect: makes report the in-flight currentReport and stores the payload hex in its
		// backup file before the frame is wrapped.
		private List<Byte> getByteForMessage(Report report) {
			currentReport = report;
			List<Byte> listByte = ConvertReportToByte.convertToByte(report);
			saveValueInReport(report, "/repport/data_hex",
					Utils.convertToHexa(listByte));
			return listByte;
		}

		private void saveValueInReport(Report report, String key, String value) {
			String directory = Settings.getInstance()
					.getReportDirectoryBackup();
			File destFile = new File(directory, "report_"
					+ report.getIdReport() + ".txt");

			Document document = Xml.getDocument(destFile);
			Xml.setValue(document, key, value);
			Xml.saveDocument(document, destFile);
		}

		// False on any null or length mismatch, otherwise compared byte by byte; isEquals is
		// reached only when all bytes match.
		private boolean equalsSerialNumber(Report report,
				byte[] serialNumber) {
			boolean isEquals = true;
			if (report == null
					|| report.getSerialNumber() == null
					|| serialNumber == null
					|| report.getSerialNumber().length != serialNumber.length)
				return false;

			for (int i = 0; i < serialNumber.length; i++) {
				if (report.getSerialNumber()[i] != serialNumber[i])
					return false;
			}

			return isEquals;
		}

		// Frames run from a 0x01 start byte to the first 0x04 after it, and bytes before the first
		// 0x01 are never added. If no closing 0x04 has arrived yet, the buffer is left untouched
		// and null is returned, so a partial frame waits for the next message. Otherwise the bytes
		// read, those ahead of the frame included, are removed.
		private List<Byte> getFirstFrame() {
			// Example: buffer 07 01 05 04 01 gives frame 01 05 04 with read at 4, so four bytes
			// are removed and 01 stays as the start of the next frame.
			boolean trameComplet = false;
			List<Byte> frameByte = new ArrayList<Byte>();
			int read = 0;
			for (Byte by : bi.getListMessageReceived()) {
				read++;
				if (frameByte.size() == 0) {
					if (by == 0x01) {
						frameByte.add(by);
					}
				} else if (frameByte.size() > 0) {
					frameByte.add(by);
					if (by == 0x04) {
						trameComplet = true;
						break;
					}
				}
			}

			if (!trameComplet)
				frameByte = null;
			else
				for (int i = 0; i < read; i++) {
					bi.getListMessageReceived().remove(0);
				}

			return frameByte;
		}
	};

	/**
	 * arg1 1 means the link came up and 0 that it is down; inited tells a failed first attempt
	 * from a later loss of an established link.
	 */
	final Handler handlerStatus = new Handler() {
		boolean inited = false;

		public void handleMessage(Message msg) {
			synchronized (Utils.objectLock) {
				int co = msg.arg1;
				if (co == 1) {
					inited = true;
					Utils.addLog("connected to bluetooth");
					connectionStatus = ConnectionStatus.Connected;
					beginSendData();
				} else if (co == 0) {
					// A failed first attempt records the device address and searches again with a
					// new BtInterface that receives the list; a later loss is only logged.
					if (!inited) {
						Utils.addLog("no connected to bluetooth");
						if (macAdressTested != null && bi != null
								&& bi.getDevice() != null)
							macAdressTested.add(bi.getDevice().getAddress());
						searchDeviceKnown();
					} else {
						Utils.addLog("lost connection to bluetooth");
					}
				}
			}
		}
	};

	/**
	 * Called from handlerStatus while it holds Utils.objectLock, so the three-second pause before
	 * the first GPS request also holds the lock.
	 */
	private void beginSendData() {
		timerConnecting.stopTimeConnecting();
		numberTestOfConnectionSatellite = 0;
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		sendFrame(getByteForPortData(PortDataEnum.GPS_Fix_Status));
		setTimerAskGps();
	}

	/**
	 * Reconnects first if the link dropped; without a device the frame is only logged as not sent.
	 */
	private void sendFrame(byte[] b) {
		if (bi != null && bi.getDevice() != null) {
			if (!bi.isConnected()) {
				TransfertDataService.getInstance().activeDiscovery();
				bi.connect();
			}

			bi.sendData(b);
			Utils.addLog("send data in bluetooth");

		} else {
			Utils.addLog("can't send data : no bluettoth");
		}
	}

	/**
	 * Builds a port-data request frame for the given port, used here for the GPS fix and queue
	 * length queries.
	 */
	private byte[] getByteForPortData(PortDataEnum portDataEnum) {
		PortData pd = PortData.getData(portDataEnum);
		DMRFrame frame = new DMRFramePortData(pd);
		return DMRFrameConverter.Write(frame);
	}

	/**
	 * Each call replaces bi. If a known device is returned it connects directly, otherwise
	 * discovery is left to the service.
	 */
	public void searchDeviceKnown() {
		TransfertDataService.getInstance().activeBluetooth();

		bi = new BtInterface(Settings.getInstance().getBluetooth(),
				handlerStatus, handlerReceiptMessage, macAdressTested);

		if (bi.getDevice() != null) {
			TransfertDataService.getInstance().activeDiscovery();
			bi.connect();
		} else {
			Utils.addLog("begin discovery bluetooth");
			TransfertDataService.getInstance().searchOtherDevice();
		}
	}

	/**
	 * Rebuilds listReport from the manager's reports whose isSend flag is false; true when at
	 * least one is left.
	 */
	private boolean hasReportToTransfert() {
		listReport = new ArrayList<Report>();
		List<Report> listReportLocal = ReportManager.getListReport();
		for (Report report : listReportLocal) {
			if (!report.getIsSend())
				listReport.add(report);
		}
		return listReport.size() > 0;
	}

	/**
	 * Failled, FailledBleuthooth, failledSatellite and Finished are set only by endTransfert.
	 */
	public enum ConnectionStatus {
		None, Connecting, Connected, InProgress, WaitingProgressMessage, Sended, Failled, Finished, FailledBleuthooth, failledSatellite
	}

}
