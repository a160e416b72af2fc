/*
 * Feeds hand-built byte arrays to the DeviceDal, ControlDal and TransferDal parsers and checks the
 * fields they return, including what each parser does when the array is shorter than its layout.
 * The sub helper builds every frame by zero-filling an array and setting chosen indices, and utf16
 * writes the text fields. The assertions pin both the offsets and how bytes are widened: as signed
 * values, masked, or joined little-endian.
 */
package com.app.Dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.define.DefenseInfo;
import com.app.define.DeviceInfo;
import com.app.define.NoticeInfo;
import com.app.define.TransferItemInfo;
import com.app.define.VersionInfo;
import com.app.define.VolumeStatusInfo;

import org.junit.Test;

import java.util.ArrayList;

/** The parsing rules of the Dal parsers, on sub-frames laid out as PROTOCOL.md says. */
public class ParserTest {

	/**
	 * Builds a zero-filled array of the given length and sets b[index] = value for each
	 * index/value pair. Values are cut to their low 8 bits, so 0xC4 and -4 are both accepted; an
	 * odd number of pair arguments throws ArrayIndexOutOfBoundsException.
	 */
	private static byte[] sub(int length, int... pairs) {
		byte[] b = new byte[length];
		for (int i = 0; i < pairs.length; i += 2) {
			b[pairs[i]] = (byte) pairs[i + 1];
		}
		return b;
	}

	/**
	 * Writes s as UTF-16LE, low byte then high byte of each char, starting at index at. No
	 * terminator is written, so whatever follows stays zero.
	 */
	private static void utf16(byte[] b, int at, String s) {
		for (char c : s.toCharArray()) {
			b[at++] = (byte) c;
			b[at++] = (byte) (c >> 8);
		}
	}

	@Test
	public void searchAnswerGivesTheDevice() {
		byte[] b = sub(44, 2, 3, 3, 4, 6, 1, 8, 0x34, 9, 0x12, 10, 1, 12, 0x21, 13, 0x43, 14, 0x65,
				19, 10, 20, 111, 21, 0, 22, 3, 23, 0xAB, 34, 0x0F, 35, 200);
		utf16(b, 36, "卧室");
		DeviceInfo d = new DeviceDal().SearchDal(b);
		assertEquals(3, d.getControlTarget());
		assertEquals(4, d.getControlSource());
		assertEquals(1, d.getIsConnect());
		assertEquals(1, d.getRoomNumber());
		assertEquals("10.111.0.3", d.getIpAddress());
		assertEquals("171:0:0:0:0:0:0:0:0:0:0:15", d.getMacAddress());
		assertEquals("卧室", d.getRoomName());
		// Too short for the room type: nothing is read.
		assertNull(new DeviceDal().SearchDal(new byte[35]).getIpAddress());
	}

	@Test
	public void versionAndVolumeReadOnlyWhatTheLengthHolds() {
		byte[] v = sub(52, 6, 'V', 7, '2', 26, 'H', 46, 5);
		utf16(v, 47, "A");
		// Only 'V' and '2' are set in the software field starting at byte 6, yet its length is 20,
		// so the zero padding is kept as chars rather than cut off.
		VersionInfo version = new ControlDal().VersionDal(v);
		assertEquals('V', version.getSoftware().charAt(0));
		assertEquals(20, version.getSoftware().length());
		assertEquals('H', version.getHardware().charAt(0));
		assertEquals("A", version.getRoomName());

		// 9 bytes: speaker and source only.
		VolumeStatusInfo short9 = new ControlDal().VolumeDal(sub(9, 6, 1, 7, 3, 8, 0x85));
		assertEquals(3, short9.getSource());
		assertEquals(0, short9.getVolume());
		// Full frame: the mute bit stays on the volume, treble and bass are signed.
		VolumeStatusInfo full = new ControlDal().VolumeDal(sub(16, 7, 1, 8, 0x85, 9, -4, 10, 6, 11, 31, 12, -14, 13, 14, 14, 2));
		assertEquals(0x80, full.getVolume() & 0x80);
		assertEquals(5, full.getVolume() & 0x7F);
		// Byte 9 holds -4 and comes back as -4 rather than 252, so treble is read as a signed
		// byte; byte 12 gives -14 the same way.
		assertEquals(-4, full.getHighVolume());
		assertEquals(-14, full.getVolumeMin());
		assertEquals(31, full.getRangeVolume());
	}

	@Test
	public void shortStatusAndRadioNeedTheirFullLength() {
		// A 26-byte frame leaves funtMark at 0 even though byte 7 holds 12; one more byte makes
		// the same value readable.
		assertEquals(0, new ControlDal().ShortStatusDal(sub(26, 7, 12)).getFuntMark());
		assertEquals(12, new ControlDal().ShortStatusDal(sub(27, 7, 12)).getFuntMark());
		// Bytes 9 to 11 are joined little-endian, 0x01 << 16 | 0x80 << 8 | 0xC4 = 98500, and the
		// mode is byte 13. Copying only 13 bytes therefore drops the whole status, and the channel
		// stays 0.
		byte[] radio = sub(14, 8, 2, 9, 0xC4, 10, 0x80, 11, 1, 13, 2);
		assertEquals(98500, new ControlDal().RadioStatusDal(radio).getRadioChannel());
		assertEquals(2, new ControlDal().RadioStatusDal(radio).getRadioMode());
		assertEquals(0, new ControlDal().RadioStatusDal(java.util.Arrays.copyOf(radio, 13)).getRadioChannel());
	}

	@Test
	public void transferListsSplitTheirPayload() {
		TransferDal t = new TransferDal();
		// ApplyDal needs 19 bytes: 18 yield null, while 19 yield a result whose transfer type is
		// taken from byte 12.
		assertNull(t.ApplyDal(new byte[18]));
		assertEquals(6, t.ApplyDal(sub(19, 6, 5, 8, 1, 12, 6)).getTransferType());

		// Two frequencies and the check byte; without the check byte both are still read.
		byte[] twoStations = sub(9, 0, 0xC4, 1, 0x80, 2, 1, 4, 0x34, 5, 0x7F, 6, 1, 8, 0x55);
		// Each station takes 4 bytes, three of them a little-endian frequency. C4 80 01 is 98500
		// and 34 7F 01 is 98100, both returned as float text.
		ArrayList<TransferItemInfo> radios = t.RadioTransferBeginDal(twoStations);
		assertEquals(2, radios.size());
		assertEquals("98500.0", radios.get(0).getItemName());
		assertEquals("98100.0", t.RadioTransferBeginDal(java.util.Arrays.copyOf(twoStations, 8)).get(1).getItemName());

		// One 9-byte defense record and the check byte.
		byte[] rec = sub(10, 0, 1, 1, 2, 2, 2, 3, 30, 4, 15, 5, 8, 6, 16, 7, 12, 8, 26, 9, 0x55);
		// The record count follows 9-byte blocks: 10 bytes give one record and 18 zero bytes give
		// two. Note, hour and year come from bytes 1, 5 and 8.
		ArrayList<DefenseInfo> records = t.DefenseTransferBeginDal(rec);
		assertEquals(1, records.size());
		assertEquals(2, records.get(0).getNote());
		assertEquals(8, records.get(0).getHour());
		assertEquals(26, records.get(0).getYear());
		assertEquals(2, t.DefenseTransferBeginDal(new byte[18]).size());

		byte[] notice = sub(14, 0, 26, 1, 12, 6, 1, 7, 1);
		utf16(notice, 8, "Hi");
		// The name is read as UTF-16LE from byte 8 of a 14-byte notice, and the zero bytes after
		// it are not part of "Hi".
		NoticeInfo n = t.NoticeTransferBeginDal(notice);
		assertEquals(1, n.getPlace());
		assertEquals("Hi", n.getName());
		// A 7-byte MP3 payload yields null rather than an empty result.
		assertNull(t.MP3TransferBeginDal(new byte[7]));
	}
}
