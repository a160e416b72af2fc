// Stand-in for the room control units (the "device"), which are hardware and are not rebuilt here.
// It hosts two devices, each on its own address (10.111.0.2 and 10.111.0.3, UDP port 11111), keeps
// their state and speaks ../shared/PROTOCOL.md to the phone app, so that the app's own code runs
// against it. A UDP control port on 10.111.0.2:11112 takes text lines for outside events and tests.
// Run by stubs/run.sh inside a network namespace: java stubs/device/Device.java [system code]
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

public class Device {

	static final int PORT = 11111;
	static int systemCode;
	static Unit[] units;

	/** One control unit and its state. */
	static class Unit {
		final String address;
		final int roomNumber;
		final int roomType;
		final int target;
		final int source;
		final int link;
		final String password;
		final byte[] mac;
		final String software = "KY-SW 2.1.0";
		final String hardware = "KY-HW 1.3";
		final String firstName;
		String name;
		DatagramSocket socket;
		SocketAddress phone;//the phone that holds this device, or null
		int frameNumber;
		int workType;
		int workType2;
		final int temperature;
		final int firstDefense;
		int defense;//0 arm state cleared, 1 disarmed, 2 armed
		byte[] unconfirmed;//the connect answer waiting for bMobileConfirm
		int resends;
		int lastSystemCodeSeen = -1;
		int musicSource;//MusicMenuFragmentActivity's CTRLP_BGMST_* values
		int lastSource;//the source that "on" brings back
		int volume;//level, bit 7 = mute
		int treble;//dB
		int bass;//dB
		static final int VOLUME_RANGE = 31;
		static final int TONE_MIN = -14;
		static final int TONE_MAX = 14;
		static final String[] SOURCES = {"close", "MP3", "Bluetooth", "radio", "net radio", "AUX1", "AUX2", "", "on", "off"};
		static final String[] AUX_TYPES = {"DVD", "CD", "SAT", "TV"};
		String[] tracks;//MP3 track names; each has its own lyric line
		int track;//1-based, 0 none
		int playStatus;//0 playing, 1 paused, 2 stopped
		int playMode;//0..4 as MusicMp3Fragment's CTRLP_PMD_*
		int playTime;//seconds into the track
		int bluetooth;//0 scanning, 1 connected, 2 playing, 3 disconnected, 4 off
		int[] stations;//radio station list, kHz
		int band;//0 FM, 1 AM
		int frequency;//kHz
		static final int FM_MIN = 87500, FM_MAX = 108000, FM_STEP = 100, AM_MIN = 522, AM_MAX = 1620, AM_STEP = 9;
		String[] netStations;
		int netStation;//1-based
		int netState;//0 linking, 1 loading, 2 playing, 3 stopped
		int aux1, aux2;//AUX_TYPES index of the player on each input
		final int firstAux1, firstAux2;
		int airOn;//RemoteAirFragment's ST_EXTAC_* values
		int airMode;
		int airFan;
		int airTemperature;
		static final String[] AIR_MODES = {"off", "cool", "heat", "auto", "fan only", "dry"};
		static final String[] AIR_FANS = {"off", "low", "medium", "high", "auto fan"};
		static final String[] REMOTES = {"", "air", "", "", "", "", "DVD", "TV", "box", "music"};
		java.util.List<byte[]> records = new java.util.ArrayList<>();//defense records, 9 bytes each
		java.util.List<byte[]> notices = new java.util.ArrayList<>();//received notices: time, place, note, text
		int bellMark;//bit 0: the doorbell rings
		int clockState;//0 off, 1 ringing, 3 snoozing
		long snoozeUntil;
		final int clockHour, clockMinute;
		static final String[] FIXED_NOTICES = {"Dinner is ready", "Please come here", "Time to get up", "Lights out"};
		static final String[] DEFENSE_COMMANDS = {"disarm", "arm", "clear arm state", "clear alarm records"};
		java.util.ArrayDeque<byte[][]> lists = new java.util.ArrayDeque<>();//transfers to send: the 0x81 sub-frame, then the 0x83 sub-frames
		byte[][] transfer;//the transfer under way, or null
		boolean transferReplied;

		Unit(String address, int roomNumber, String name, int roomType, int target, int source, String password,
				int aux1, int aux2, String[] tracks, int[] stations, String[] netStations) {
			this.address = address;
			this.roomNumber = roomNumber;
			this.firstName = name;
			this.roomType = roomType;
			this.target = target;
			this.source = source;
			this.link = 100 + roomNumber;
			this.temperature = 24 - 2 * roomNumber;
			this.firstDefense = roomNumber == 0 ? 1 : 2;
			this.clockHour = 7 - roomNumber;
			this.clockMinute = 30;
			this.password = password;
			this.mac = new byte[] {0x0A, 0x11, 0x22, 0x33, 0x44, (byte) (0x50 + roomNumber), 0, 0, 0, 0, 0, 0};
			this.firstAux1 = aux1;
			this.firstAux2 = aux2;
			this.tracks = tracks;
			this.stations = stations;
			this.netStations = netStations;
			reset();
		}

		void reset() {
			name = firstName;
			phone = null;
			workType = 0;
			workType2 = 0;
			defense = firstDefense;
			records.clear();
			notices.clear();
			bellMark = 0;
			clockState = 0;
			unconfirmed = null;
			musicSource = 1;
			lastSource = 1;
			volume = 12;
			treble = 0;
			bass = 0;
			track = 1;
			playStatus = 1;
			playMode = 2;
			playTime = 0;
			bluetooth = 1;
			band = 0;
			frequency = stations[0];
			netStation = 1;
			netState = 3;
			airOn = 0;
			airMode = 1;
			airFan = 4;
			airTemperature = 26;
			aux1 = firstAux1;
			aux2 = firstAux2;
			lists.clear();
			transfer = null;
		}

		void log(String what) {
			System.out.println(name + ": " + what);
		}

		/** A sub-frame: Len, 0x80, target, source, type, command, the fields, the check byte. */
		byte[] sub(int type, int command, byte[] fields) {
			byte[] s = new byte[fields.length + 7];
			s[0] = (byte) s.length;
			s[1] = (byte) 0x80;
			s[2] = (byte) target;
			s[3] = (byte) source;
			s[4] = (byte) type;
			s[5] = (byte) command;
			System.arraycopy(fields, 0, s, 6, fields.length);
			s[s.length - 1] = sum(s, 0, s.length - 1);
			return s;
		}

		/** A whole frame around one sub-frame: 1 = answer, 2 = sent on its own. */
		byte[] frame(int kind, boolean confirm, byte[] request, byte[] sub) {
			byte[] f = new byte[28 + sub.length + 1];
			f[16] = (byte) systemCode;
			f[17] = (byte) (systemCode >> 8);
			if (request != null) {
				f[18] = request[18];
				f[19] = request[19];
			}
			f[20] = (byte) kind;
			f[21] = (byte) (confirm ? 0x55 : 0);
			frameNumber++;
			f[24] = (byte) frameNumber;
			f[25] = (byte) (frameNumber >> 8);
			System.arraycopy(sub, 0, f, 28, sub.length);
			return f;
		}

		void send(SocketAddress to, byte[] frame) {
			try {
				socket.send(new DatagramPacket(frame, frame.length, to));
			} catch (Exception e) {
				log("send failed: " + e);
			}
		}

		void answer(SocketAddress to, byte[] request, int type, int command, byte[] fields) {
			send(to, frame(1, false, request, sub(type, command, fields)));
		}

		/** Sends to the phone that holds this device, if any. */
		void report(int command, byte[] fields) {
			if (phone != null) {
				send(phone, frame(2, false, null, sub(1, command, fields)));
			}
		}

		byte[] searchAnswer() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			byte[] head = new byte[30];//offsets 6..35
			head[0] = (byte) (phone != null ? 1 : 0);
			head[2] = (byte) link;
			head[3] = (byte) (link >> 8);
			head[4] = (byte) roomNumber;
			System.arraycopy(bcd(password), 0, head, 6, 3);
			byte[] ip = ipBytes(address);
			System.arraycopy(ip, 0, head, 13, 4);
			System.arraycopy(mac, 0, head, 17, 12);
			head[29] = (byte) roomType;
			f.writeBytes(head);
			f.writeBytes(utf16z(name));
			return f.toByteArray();
		}

		byte[] connectAnswer(int isConnect) {
			byte[] b = new byte[9];//offsets 6..14
			b[0] = (byte) isConnect;
			b[2] = (byte) link;
			b[3] = (byte) (link >> 8);
			b[4] = (byte) roomNumber;
			System.arraycopy(bcd(password), 0, b, 6, 3);
			return b;
		}

		byte[] systemStatus() {
			return new byte[] {1, (byte) roomNumber, (byte) workType, (byte) workType2, 0, 0, (byte) temperature};
		}

		byte[] version() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			f.writeBytes(fixed(software));
			f.writeBytes(fixed(hardware));
			f.write(roomType);
			f.writeBytes(utf16z(name));
			return f.toByteArray();
		}

		byte[] dateTime() {
			byte[] t = java.util.Arrays.copyOf(now(), 7);
			t[6] = (byte) LocalDateTime.now().getDayOfWeek().getValue();
			return t;
		}

		byte[] shortStatus() {
			byte[] b = new byte[21];//offsets 6..26
			b[0] = (byte) workType;
			b[1] = (byte) (defense == 2 ? 12 : defense == 1 ? 8 : 0);//funtMark: bits 4 and 8
			b[13] = (byte) bellMark;
			return b;
		}

		byte[] volumeStatus() {
			return new byte[] {1, (byte) musicSource, (byte) volume, (byte) treble, (byte) bass,
					VOLUME_RANGE, TONE_MIN, TONE_MAX, 2};
		}

		int trackLength() {
			return 150 + 30 * track;
		}

		byte[] musicStatus() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			int length = trackLength();
			f.writeBytes(new byte[] {1, (byte) playStatus, (byte) playMode, (byte) (playTime * 100 / length)});
			f.writeBytes(le(playTime, 2));
			f.writeBytes(le(length, 2));
			f.writeBytes(le(track, 2));
			f.writeBytes(le(tracks.length, 2));
			f.write(0);
			f.writeBytes(utf16z(tracks[track - 1]));
			return f.toByteArray();
		}

		byte[] lyric() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			f.write(1);
			f.write(0);
			f.writeBytes(utf16z("La la " + tracks[track - 1]));
			return f.toByteArray();
		}

		int stationNumber() {
			for (int i = 0; i < stations.length; i++) {
				if (band == 0 && stations[i] == frequency) {
					return i + 1;
				}
			}
			return 0;
		}

		byte[] radioStatus() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			int number = stationNumber();
			f.writeBytes(new byte[] {(byte) band, (byte) stations.length, (byte) number});
			f.writeBytes(le(frequency, 4));
			f.write(number == 0 ? 0x02 : 0);
			f.writeBytes(le(FM_MIN, 4));
			f.writeBytes(le(FM_MAX, 4));
			f.write(FM_STEP);
			f.writeBytes(le(AM_MIN, 2));
			f.writeBytes(le(AM_MAX, 2));
			f.write(AM_STEP);
			return f.toByteArray();
		}

		byte[] netRadioStatus() {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			f.writeBytes(le(netStations.length, 2));
			f.writeBytes(le(netStation, 2));
			f.write(netState);
			f.write(0);
			f.writeBytes(utf16z(netStations[netStation - 1]));
			return f.toByteArray();
		}

		byte[] airStatus() {
			return new byte[] {1, (byte) airMode, (byte) airFan, 0, (byte) airOn, (byte) airMode, (byte) airFan, (byte) airTemperature};
		}

		/** bRemoteControl: the air conditioner's keys change its state; other remotes pass the key on. */
		void remoteKey(int remote, int key) {
			if (remote != 1) {
				log("remote " + (remote >= 0 && remote < REMOTES.length ? REMOTES[remote] : remote) + " key " + key);
				return;
			}
			if (key == 0) {
				airOn = 1 - airOn;
			} else if (key >= 4 && key <= 8) {
				airMode = key - 3;
			} else if (key >= 10 && key <= 13) {
				airFan = key - 9;
			} else if (key == 1 || key == 2) {
				airTemperature = Math.max(16, Math.min(30, airTemperature + (key == 1 ? 1 : -1)));
			} else {
				log("air key " + key);
			}
			log("air " + (airOn == 1 ? "on, " : "off, ") + AIR_MODES[airMode] + ", " + AIR_FANS[airFan] + ", " + airTemperature + " °C");
			report(0x4F, airStatus());
		}

		/** Changes the work type; the phone gets a fresh 0x41 when it changed. */
		void work(int type, int type2) {
			if (type != workType || type2 != workType2) {
				workType = type;
				workType2 = type2;
				log("work type " + type + "/" + type2);
				report(0x41, systemStatus());
			}
		}

		boolean alarmActive() {
			return workType == 4 && workType2 != 3;
		}

		static byte[] now() {
			LocalDateTime t = LocalDateTime.now();
			return new byte[] {(byte) (t.getYear() % 100), (byte) t.getMonthValue(), (byte) t.getDayOfMonth(),
					(byte) t.getHour(), (byte) t.getMinute(), (byte) t.getSecond()};
		}

		/** A defense event here: a record with note 2 (alarm) and work type 4. */
		void alarm(int event) {
			byte[] t = now();
			records.add(new byte[] {(byte) roomNumber, (byte) event, 2, t[5], t[4], t[3], t[2], t[1], t[0]});
			log("defense event " + event);
			work(4, 0);
			sendRecords();
		}

		void defenseCommand(SocketAddress from, byte[] request, byte[] s) {
			int command = s[7];
			byte[] pw = bcd(password);
			int result;
			if (s[8] != pw[0] || s[9] != pw[1] || s[10] != pw[2]) {
				result = 2;
			} else if (command == 1 && alarmActive()) {
				result = 1;
			} else {
				result = 0;
			}
			log(DEFENSE_COMMANDS[command] + (result == 0 ? " done" : result == 1 ? ": fault, an alarm is on" : ": wrong password"));
			answer(from, request, 1, 0x99, new byte[] {(byte) command, (byte) result});
			if (result != 0) {
				return;
			}
			if (command == 3) {
				records.clear();
				if (alarmActive()) {
					work(0, 0);
				}
			} else {
				defense = command == 0 ? 1 : command == 1 ? 2 : 0;
			}
			report(0x44, shortStatus());
			sendRecords();
		}

		/** Defense records (type 6), ten to a frame, at least one frame so that an empty list ends. */
		void sendRecords() {
			int frames = Math.max(1, (records.size() + 9) / 10);
			byte[][] payloads = new byte[frames][];
			for (int f = 0; f < frames; f++) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int i = f * 10; i < Math.min(records.size(), f * 10 + 10); i++) {
					out.writeBytes(records.get(i));
				}
				payloads[f] = out.toByteArray();
			}
			sendList(6, payloads);
		}

		/** Received notices (type 5), one a frame, at least one frame so that an empty list ends. */
		void sendNotices() {
			sendList(5, notices.isEmpty() ? new byte[][] {new byte[0]} : notices.toArray(new byte[0][]));
		}

		/** A notice from the device in room 'place' arrives here. */
		void noticeIn(int place, String text) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.writeBytes(now());
			out.write(place);
			out.write(1);
			out.writeBytes(utf16z(text));
			notices.add(out.toByteArray());
			log("notice from room " + place + ": " + text);
			work(2, 0);
			sendNotices();
		}

		void notice(byte[] s) {
			if (s[6] != (byte) 0xFF) {
				for (Unit u : units) {
					if (u != this) {
						u.noticeIn(roomNumber, FIXED_NOTICES[s[6]]);
					}
				}
				return;
			}
			int mask = (s[7] & 0xFF) | (s[8] & 0xFF) << 8 | (s[9] & 0xFF) << 16 | (s[10] & 0xFF) << 24;
			String text = utf16(s, 19);
			for (Unit u : units) {
				if ((mask & 1 << u.roomNumber) != 0) {
					u.noticeIn(roomNumber, text);
				}
			}
		}

		void bell() {
			bellMark = 1;
			log("doorbell rings");
			report(0x44, shortStatus());
			work(4, 3);
		}

		byte[] clockStatus() {
			return new byte[] {0, (byte) clockState, (byte) clockHour, (byte) clockMinute};
		}

		void ring() {
			clockState = 1;
			log("alarm clock rings");
			report(0x47, clockStatus());
			work(1, 0);
		}

		void sendStatus() {
			lists.clear();
			transfer = null;
			report(0x41, systemStatus());
			report(0x42, version());
			report(0x43, dateTime());
			report(0x44, shortStatus());
			report(0x48, volumeStatus());
			report(0x49, musicStatus());
			report(0x4A, radioStatus());
			report(0x4B, netRadioStatus());
			report(0x4C, new byte[] {(byte) bluetooth});
			report(0x4D, new byte[] {(byte) aux1, (byte) aux2});
			report(0x4E, lyric());
			report(0x4F, airStatus());
			report(0x47, clockStatus());
			sendList(0, tracks);
			sendList(1, netStations);
			ByteArrayOutputStream radio = new ByteArrayOutputStream();
			for (int k : stations) {
				radio.writeBytes(le(k, 4));
			}
			sendList(2, new byte[][] {radio.toByteArray()});
			sendNotices();
			sendRecords();
		}

		/** Queues a list of names (MP3, net radio) as one frame each: 0-1 number, 3... the name. */
		void sendList(int listType, String[] names) {
			byte[][] payloads = new byte[names.length][];
			for (int i = 0; i < names.length; i++) {
				ByteArrayOutputStream f = new ByteArrayOutputStream();
				f.writeBytes(le(i + 1, 2));
				f.write(0);
				f.writeBytes(utf16z(names[i]));
				payloads[i] = f.toByteArray();
			}
			sendList(listType, payloads);
		}

		/** Queues a list transfer (PROTOCOL.md): 0x81, then after bTransferReply the 0x83 frames. */
		void sendList(int listType, byte[][] payloads) {
			int id = ++transferId;
			byte[][] t = new byte[payloads.length + 1][];
			byte[] apply = new byte[13];
			System.arraycopy(le(id, 2), 0, apply, 0, 2);
			System.arraycopy(le(payloads.length, 4), 0, apply, 2, 4);
			apply[6] = (byte) listType;
			t[0] = sub(2, 0x81, apply);
			for (int i = 0; i < payloads.length; i++) {
				ByteArrayOutputStream f = new ByteArrayOutputStream();
				f.writeBytes(le(id, 2));
				f.writeBytes(le(i + 1, 4));
				f.writeBytes(le(payloads.length, 4));
				f.writeBytes(payloads[i]);
				t[i + 1] = sub(2, 0x83, f.toByteArray());
			}
			lists.add(t);
			nextList();
		}

		void nextList() {
			if (transfer == null && phone != null && !lists.isEmpty()) {
				transfer = lists.poll();
				transferReplied = false;
				send(phone, frame(2, false, null, transfer[0]));
			}
		}

		/** bTransferReply (0x82) and bTransferOver (0x85) for the transfer under way. */
		void transferAnswer(byte[] s) {
			if (transfer == null || s[6] != transfer[0][6] || s[7] != transfer[0][7]) {
				return;
			}
			if ((s[5] & 0xFF) == 0x82 && !transferReplied) {
				transferReplied = true;
				for (int i = 1; i < transfer.length; i++) {
					send(phone, frame(2, false, null, transfer[i]));
				}
			} else if ((s[5] & 0xFF) == 0x85) {
				log("list type " + transfer[0][12] + " sent, over with reason " + s[12]);
				transfer = null;
				nextList();
			}
		}

		void changeTrack(int n) {
			track = (n + tracks.length - 1) % tracks.length + 1;
			playTime = 0;
			log("MP3 track " + track + " " + tracks[track - 1]);
			report(0x49, musicStatus());
			report(0x4E, lyric());
		}

		void tune(int kHz) {
			frequency = kHz;
			log((band == 0 ? "FM " : "AM ") + frequency + " kHz, station " + stationNumber());
			report(0x4A, radioStatus());
		}

		/** Seek: the nearest listed station above (or below) the current frequency, round the list. */
		void seek(int direction) {
			if (band == 1) {
				tune(Math.max(AM_MIN, Math.min(AM_MAX, frequency + direction * AM_STEP)));
				return;
			}
			int found = direction > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
			for (int k : stations) {
				if (direction > 0 ? k > frequency && k < found : k < frequency && k > found) {
					found = k;
				}
			}
			if (found == Integer.MAX_VALUE || found == Integer.MIN_VALUE) {
				found = direction > 0 ? stations[0] : stations[stations.length - 1];
			}
			tune(found);
		}

		void musicKey(int source, int key) {
			if (source == 1) {
				if (key == 0 || key == 1) {
					changeTrack(track + (key == 0 ? -1 : 1));
					return;
				}
				if (key == 2) {
					playMode = (playMode + 1) % 5;
				} else if (key == 3) {
					playStatus = playStatus == 0 ? 1 : 0;
				}
				log("MP3 " + (playStatus == 0 ? "playing" : "paused") + ", mode " + playMode);
				report(0x49, musicStatus());
			} else if (source == 2) {
				if (key == 0 && (bluetooth == 1 || bluetooth == 2)) {
					bluetooth = 3 - bluetooth;
				}
				log("Bluetooth " + (key == 0 ? "state " + bluetooth : key == 1 ? "previous" : "next"));
				report(0x4C, new byte[] {(byte) bluetooth});
			} else if (source == 3) {
				int n = stationNumber();
				if (key == 0 || key == 1) {
					band = 0;
					int i = n == 0 ? 0 : n - 1 + (key == 0 ? -1 : 1);
					tune(stations[(i + stations.length) % stations.length]);
				} else if (key == 3) {
					band = 1 - band;
					tune(band == 0 ? stations[0] : AM_MIN);
				} else if (key == 4 || key == 5) {
					seek(key == 4 ? -1 : 1);
				}
			} else if (source == 4) {
				if (key == 2 || key == 3) {
					netStation = (netStation - 1 + (key == 2 ? -1 : 1) + netStations.length) % netStations.length + 1;
					netState = 2;
				} else if (key == 4) {
					netState = netState == 2 ? 3 : 2;
				}
				log("net radio " + netStation + " " + netStations[netStation - 1] + (netState == 2 ? " playing" : " stopped"));
				report(0x4B, netRadioStatus());
			} else if (source == 5 || source == 6) {
				log("AUX" + (source - 4) + " " + AUX_TYPES[source == 5 ? aux1 : aux2] + " key " + key);
			}
		}

		void changeSong(int source, int n) {
			if (source == 1 && n >= 1 && n <= tracks.length) {
				playStatus = 0;
				changeTrack(n);
			} else if (source == 3 && n >= 1 && n <= stations.length) {
				band = 0;
				tune(stations[n - 1]);
			} else if (source == 4 && n >= 1 && n <= netStations.length) {
				netStation = n;
				netState = 2;
				log("net radio " + netStation + " " + netStations[netStation - 1] + " playing");
				report(0x4B, netRadioStatus());
			}
		}

		/** Acts on one checked sub-frame from the phone at 'from'. */
		void handle(SocketAddress from, byte[] request, byte[] s) {
			int type = s[4];
			int command = s[5] & 0xFF;
			if (type == 3) {
				connect(from, request, command);
				return;
			}
			if (type == 1 && command == 0x30) {
				if (unconfirmed != null && request[24] == unconfirmed[24] && request[25] == unconfirmed[25]) {
					unconfirmed = null;
					log("confirmed by the phone");
				}
				return;
			}
			if (phone == null || !phone.equals(from)) {
				log("command 0x" + Integer.toHexString(command) + " from a phone that does not hold it ignored");
				return;
			}
			if (type == 1 && command == 0x50) {
				answer(from, request, 1, 0x50, new byte[] {s[6]});
				if (s[6] == 0) {
					log("heartbeat");
				} else {
					log("controller online");
					sendStatus();
				}
				return;
			}
			if (type == 1 && command == 0x8B) {
				int wanted = s[6];
				if (wanted == 9) {
					if (musicSource != 9) {
						lastSource = musicSource;
					}
					musicSource = 9;
				} else if (wanted == 8) {
					musicSource = lastSource;
				} else {
					musicSource = wanted;
				}
				log("source " + SOURCES[musicSource]);
				answer(from, request, 1, 0x48, volumeStatus());
				return;
			}
			if (type == 1 && command >= 0x8D && command <= 0x8F) {
				if (command == 0x8D) {
					volume = s[6] & 0xFF;
					log("volume " + (volume & 0x7F) + ((volume & 0x80) != 0 ? " muted" : ""));
				} else {
					int db = Math.max(TONE_MIN, Math.min(TONE_MAX, s[6]));
					if (command == 0x8E) {
						treble = db;
					} else {
						bass = db;
					}
					log((command == 0x8E ? "treble " : "bass ") + db + " dB");
				}
				answer(from, request, 1, 0x48, volumeStatus());
				return;
			}
			if (type == 2) {
				transferAnswer(s);
				return;
			}
			if (type == 1 && command == 0x99) {
				defenseCommand(from, request, s);
				return;
			}
			if (type == 1 && command == 0x94) {
				notice(s);
				return;
			}
			if (type == 1 && command == 0x95) {
				for (byte[] n : notices) {
					n[7] = 0;
				}
				log("notices read");
				work(0, 0);
				sendNotices();
				return;
			}
			if (type == 1 && command == 0x96) {
				bellMark = 0;
				log("doorbell stopped");
				report(0x44, shortStatus());
				work(0, 0);
				return;
			}
			if (type == 1 && command == 0x97) {
				clockState = s[6] == 0 ? 3 : 0;
				snoozeUntil = System.currentTimeMillis() + 5 * 60 * 1000;
				log(s[6] == 0 ? "alarm clock snoozes" : "alarm clock stopped");
				report(0x47, clockStatus());
				work(0, 0);
				return;
			}
			if (type == 1 && command == 0x92) {
				remoteKey(s[6], s[7]);
				return;
			}
			if (type == 1 && command == 0x93) {
				name = utf16(s, 8);
				log("room renamed");
				answer(from, request, 1, 0x42, version());
				return;
			}
			if (type == 1 && command == 0x8A) {
				musicKey(s[6], s[7]);
				return;
			}
			if (type == 1 && command == 0x8C) {
				changeSong(s[6], (s[9] & 0xFF) | (s[10] & 0xFF) << 8);
				return;
			}
			if (type == 1 && command == 0x90) {
				band = 0;
				tune((s[9] & 0xFF) | (s[10] & 0xFF) << 8 | (s[11] & 0xFF) << 16 | (s[12] & 0xFF) << 24);
				return;
			}
			log("command 0x" + Integer.toHexString(command) + " of type " + type + " not handled");
		}

		void connect(SocketAddress from, byte[] request, int command) {
			if (command == 0x02) {
				// A search is a broadcast in the field: every device answers it from its own socket.
				for (Unit u : units) {
					u.answer(from, request, 3, 0x82, u.searchAnswer());
				}
				log("search answered");
			} else if (command == 0x04) {
				boolean free = phone == null || phone.equals(from);
				if (free) {
					phone = from;
				}
				unconfirmed = frame(1, true, request, sub(3, 0x84, connectAnswer(free ? 0 : 1)));
				resends = 0;
				send(from, unconfirmed);
				log(free ? "connect accepted" : "connect refused: another phone holds it");
				if (!free) {
					unconfirmed = null;
				}
			} else if (command == 0x06) {
				if (from.equals(phone)) {
					phone = null;
					unconfirmed = null;
				}
				answer(from, request, 3, 0x86, new byte[0]);
				log("disconnected");
			}
		}

		/** Once a second: sends the connect answer again until it is confirmed, three times at most. */
		void tick() {
			if (clockState == 3 && System.currentTimeMillis() >= snoozeUntil) {
				ring();
			}
			if (playStatus == 0 && phone != null) {
				playTime++;
				if (playTime >= trackLength()) {
					changeTrack(track + 1);
				} else {
					report(0x49, musicStatus());
				}
			}
			if (unconfirmed != null && phone != null) {
				if (resends < 3) {
					resends++;
					send(phone, unconfirmed);
					log("connect answer sent again");
				} else {
					unconfirmed = null;
				}
			}
		}

		void receive() {
			byte[] buf = new byte[2048];
			while (true) {
				try {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					socket.receive(p);
					byte[] f = java.util.Arrays.copyOf(p.getData(), p.getLength());
					synchronized (Device.class) {
						frameIn(p.getSocketAddress(), f);
					}
				} catch (Exception e) {
					log("receive failed: " + e);
				}
			}
		}

		void frameIn(SocketAddress from, byte[] f) {
			if (f.length < 36 || f[20] != 0 || System.currentTimeMillis() < quietUntil) {
				return;
			}
			int code = (f[16] & 0xFF) | (f[17] & 0xFF) << 8;
			if (code != systemCode) {
				if (code != lastSystemCodeSeen) {
					log("frames with system code " + code + " ignored");
				}
				lastSystemCodeSeen = code;
				return;
			}
			lastSystemCodeSeen = code;
			int p = 28;
			while (p + 6 < f.length && f[p] > 0 && p + f[p] <= f.length) {
				int len = f[p];
				byte[] s = java.util.Arrays.copyOfRange(f, p, p + len);
				if (sum(s, 0, len - 1) != s[len - 1]) {
					log("sub-frame with a wrong check byte ignored");
				} else {
					handle(from, f, s);
				}
				p += len;
			}
		}
	}

	static int transferId;
	static long quietUntil;//no frame is answered before this time

	/** An int as count bytes, low byte first. */
	static byte[] le(int v, int count) {
		byte[] b = new byte[count];
		for (int i = 0; i < count; i++) {
			b[i] = (byte) (v >> (8 * i));
		}
		return b;
	}

	static byte sum(byte[] b, int from, int to) {
		int s = 0;
		for (int i = from; i < to; i++) {
			s += b[i] & 0xFF;
		}
		return (byte) s;
	}

	static byte[] bcd(String digits) {
		byte[] b = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
		for (int i = 0; i < digits.length() && i < 6; i++) {
			int d = digits.charAt(i) - '0';
			int shift = i % 2 == 0 ? 0 : 4;
			b[i / 2] = (byte) ((b[i / 2] & ~(0xF << shift)) | d << shift);
		}
		return b;
	}

	static byte[] utf16z(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(s.getBytes(StandardCharsets.UTF_16LE));
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/** UTF-16LE text from 'from' up to 00 00 or the sub-frame's check byte. */
	static String utf16(byte[] s, int from) {
		int end = from;
		while (end + 1 < s.length - 1 && (s[end] != 0 || s[end + 1] != 0)) {
			end += 2;
		}
		return new String(s, from, end - from, StandardCharsets.UTF_16LE);
	}

	static byte[] fixed(String s) {
		byte[] b = new byte[20];
		java.util.Arrays.fill(b, (byte) ' ');
		byte[] t = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(t, 0, b, 0, Math.min(20, t.length));
		return b;
	}

	static byte[] ipBytes(String address) {
		String[] p = address.split("\\.");
		return new byte[] {(byte) Integer.parseInt(p[0]), (byte) Integer.parseInt(p[1]),
				(byte) Integer.parseInt(p[2]), (byte) Integer.parseInt(p[3])};
	}

	/** A control-port line; the answer goes back to the sender. */
	static String control(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "reset":
			quietUntil = 0;
			for (Unit u : units) {
				u.reset();
			}
			System.out.println("control: reset");
			return "ok";
		case "quiet":
			quietUntil = System.currentTimeMillis() + Long.parseLong(w[1]) * 1000;
			System.out.println("control: quiet for " + w[1] + " s");
			return "ok";
		case "alarm":
		case "bell":
		case "clock": {
			int arg = w[0].equals("alarm") ? 2 : 1;
			Unit u = units[w.length > arg ? Integer.parseInt(w[arg]) : 0];
			if (w[0].equals("alarm")) {
				u.alarm(Integer.parseInt(w[1]));
			} else if (w[0].equals("bell")) {
				u.bell();
			} else {
				u.ring();
			}
			return "ok";
		}
		case "hold":
			for (Unit u : units) {
				u.phone = new InetSocketAddress(u.address, PORT + 2);
				u.log("held by another phone");
			}
			return "ok";
		case "aux":
			for (Unit u : units) {
				if (w[1].equals("1")) {
					u.aux1 = Integer.parseInt(w[2]);
				} else {
					u.aux2 = Integer.parseInt(w[2]);
				}
				u.log("AUX" + w[1] + " is now " + Unit.AUX_TYPES[Integer.parseInt(w[2])]);
				u.report(0x4D, new byte[] {(byte) u.aux1, (byte) u.aux2});
			}
			return "ok";
		default:
			return "unknown: " + line;
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, "UTF-8"));
		systemCode = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		units = new Unit[] {
				new Unit("10.111.0.2", 0, "Living room", 1, 1, 1, "123456", 1, 0,
						new String[] {"Morning Song", "River Waltz", "Night Drive"},
						new int[] {88100, 93500, 98500, 101700, 106300}, new String[] {"City Jazz", "World News", "Classic Hits"}),
				new Unit("10.111.0.3", 1, "Bedroom", 2, 2, 3, "654321", 2, 3,
						new String[] {"Lullaby", "Quiet Rain"},
						new int[] {89300, 95700, 104100}, new String[] {"Sleep Sounds", "Late Talk"})};
		for (Unit u : units) {
			u.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(u.address), PORT));
			Thread t = new Thread(u::receive);
			t.setDaemon(true);
			t.start();
		}
		Thread ticker = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (Device.class) {
					if (quietUntil != 0 && System.currentTimeMillis() >= quietUntil) {
						quietUntil = 0;
						System.out.println("control: quiet over");
					}
					for (Unit u : units) {
						if (quietUntil == 0) {
							u.tick();
						}
					}
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		DatagramSocket controlSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(units[0].address), PORT + 1));
		System.out.println("ready: system code " + systemCode);
		byte[] buf = new byte[512];
		while (true) {
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			controlSocket.receive(p);
			String reply;
			synchronized (Device.class) {
				reply = control(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
			}
			byte[] r = reply.getBytes(StandardCharsets.UTF_8);
			controlSocket.send(new DatagramPacket(r, r.length, p.getSocketAddress()));
		}
	}
}
