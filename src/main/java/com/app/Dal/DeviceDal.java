/*
 * Decodes the device search reply and the connect reply into DeviceInfo objects. Both return a
 * DeviceInfo with no setters called when the data is null or too short, and both read the same
 * leading fields: bytes 2 and 3, the flag at 6, a 2-byte number at 8–9, the room number at 10 and
 * a 3-byte BCD password at 12–14. SearchDal goes on to read the IP, MAC, room type and room name,
 * which ConnectDal leaves unset.
 */
package com.app.Dal;

import com.app.define.DeviceInfo;
import com.app.utils.ByteConversionUtil;

public class DeviceDal {

	/**
	 * 查找设备返回处理
	 * @param data
	 * @return
	 */
	public DeviceInfo SearchDal(byte[] data){
		DeviceInfo device = new DeviceInfo();
		// 36 bytes reach room type at index 35, which is masked with 0xFF so it lands in 0–255;
		// the room name starts at 36.
		if (data == null || data.length < 36) {
			return device;
		}

		device.setControlTarget(data[2]);
		device.setControlSource(data[3]);
		device.setIsConnect(data[6]);
		// 联网号
		device.setLinkNumber(ByteConversionUtil.ByteArray2IntWithNumber(data, 8, 2));
		device.setRoomNumber(data[10]);
		// 登陆密码
		byte[] pw = new byte[3];
		pw[0] = data[12];
		pw[1] = data[13];
		pw[2] = data[14];
		device.setPassword(ByteConversionUtil.BCD2String(pw));
		// 主机IP地址
		byte[] arrayIp = new byte[4];
		arrayIp[0] = data[19];
		arrayIp[1] = data[20];
		arrayIp[2] = data[21];
		arrayIp[3] = data[22];
		// Index 11 and bytes 15–18 are not read; the four IP bytes at 19–22 are joined with dots.
		device.setIpAddress(ByteConversionUtil.byteArray2String(arrayIp, "."));
		// MAC地址
		byte[] arrayMac = new byte[12];
		arrayMac[0] = data[23];
		arrayMac[1] = data[24];
		arrayMac[2] = data[25];
		arrayMac[3] = data[26];
		arrayMac[4] = data[27];
		arrayMac[5] = data[28];
		arrayMac[6] = data[29];
		arrayMac[7] = data[30];
		arrayMac[8] = data[31];
		arrayMac[9] = data[32];
		arrayMac[10] = data[33];
		arrayMac[11] = data[34];
		// The twelve bytes at 23–34 are joined with colons by byteArray2String, a different method
		// from the ByteArray2String used for the room name.
		device.setMacAddress(ByteConversionUtil.byteArray2String(arrayMac, ":"));
		// 房间类型
		device.setRoomType(data[35] & 0xFF);
		// 房间名
		device.setRoomName(ByteConversionUtil.ByteArray2String(data, 36));

		return device;
	}
	
	/**
	 * 申请连接结果
	 * @param data
	 * @return
	 */
	public DeviceInfo ConnectDal(byte[] data){
		DeviceInfo device = new DeviceInfo();
		// 15 bytes reach the last password byte at index 14.
		if (data == null || data.length < 15) {
			return device;
		}

		device.setControlTarget(data[2]);
		device.setControlSource(data[3]);
		device.setIsConnect(data[6]);
		device.setLinkNumber(ByteConversionUtil.ByteArray2IntWithNumber(data, 8, 2));
		device.setRoomNumber(data[10]);
		byte[] pw = new byte[3];
		pw[0] = data[12];
		pw[1] = data[13];
		pw[2] = data[14];
		device.setPassword(ByteConversionUtil.BCD2String(pw));

		return device;
	}

}
