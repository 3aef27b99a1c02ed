package com.valvadex.fao.elocust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameConverter;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameError;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFramePortData;
import com.valvadex.fao.elocust.transfert.drmprotocol.DMRFrameTxMessageStateChanged;
import com.valvadex.fao.elocust.transfert.drmprotocol.PortData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DMRFrameConverterTest {

	private static byte[] bytes(int... values) {
		byte[] result = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = (byte) values[i];
		return result;
	}

	private static List<Byte> list(int... values) {
		List<Byte> result = new ArrayList<Byte>();
		for (byte b : bytes(values))
			result.add(b);
		return result;
	}

	@Test
	public void writeEscapesReservedBytesAndSumsTheUnescapedValues() {
		// GPS fix request: module 5, port 30, length 16 (0x10, sent as 0x10 0x30). The checksum is
		// 0xFFFF less 0x03 + 0x00 + 0x06 + 0xc6 + 0x82 + 0x00 + 0x05 + 0x1e + 0x10 = 388: 0xFE7B.
		byte[] frame = DMRFrameConverter.Write(new DMRFramePortData(PortData.getData(PortData.PortDataEnum.GPS_Fix_Status)));
		assertArrayEquals(bytes(0x01, 0x03, 0x00, 0x06, 0xc6, 0x82, 0x00, 0x05, 0x1e, 0x10, 0x30, 0xfe, 0x7b, 0x04), frame);
	}

	@Test
	public void readUnescapesThePayload() {
		// Serial 0x11 0x04 arrives escaped; the state goes from In progress (2) to Done (5).
		DMRFrameTxMessageStateChanged changed = (DMRFrameTxMessageStateChanged) DMRFrameConverter.actionInFrame(
				list(0x01, 0x03, 0x00, 0x07, 0xd3, 0x33, 0x00, 0x10, 0x31, 0x10, 0x24, 0x02, 0x05, 0xfe, 0xd3, 0x04));
		assertArrayEquals(bytes(0x11, 0x04), changed.SerialNumber);
		assertEquals(DMRFrameTxMessageStateChanged.State.Done, changed.getState(changed.CurrentState));

		DMRFramePortData queue = (DMRFramePortData) DMRFrameConverter.actionInFrame(
				list(0x01, 0x03, 0x00, 0x07, 0xd6, 0x02, 0x00, 0x04, 0x0f, 0x08, 0x10, 0x21, 0xfe, 0x42, 0x04));
		assertEquals(PortData.PortDataEnum.TxQueue, queue.Port.Type);
		assertEquals(1, queue.Donnees[0]);

		// Length 4 arrives escaped as 0x10 0x24: error 5 (Invalid Parameter).
		DMRFrameError error = (DMRFrameError) DMRFrameConverter.actionInFrame(
				list(0x01, 0x03, 0x00, 0x10, 0x24, 0xd1, 0x05, 0x00, 0x07, 0xff, 0x1b, 0x04));
		assertEquals(5, error.ErrorType);
	}
}
