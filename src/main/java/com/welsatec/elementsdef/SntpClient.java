package com.welsatec.elementsdef;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// SNTP 客户端 (RFC 4330)
public class SntpClient {
	private static final int NTP_PORT = 123;
	private static final int NTP_PACKET_SIZE = 48;
	private static final int ORIGINATE_OFFSET = 24;
	private static final int RECEIVE_OFFSET = 32;
	private static final int TRANSMIT_OFFSET = 40;
	// 1900-01-01 到 1970-01-01 的秒数
	private static final long OFFSET_1900_TO_1970 = 2208988800L;

	private long mNtpTime;
	private long mNtpTimeReference;

	public boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			InetAddress address = InetAddress.getByName(host);
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			buffer[0] = (3 << 3) | 3; // version 3, mode client
			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime);
			byte[] sent = buffer.clone();
			socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			int mode = buffer[0] & 7;
			long transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET);
			if (response.getLength() < NTP_PACKET_SIZE || (mode != 4 && mode != 5) || transmitTime == 0
					|| readRaw(buffer, ORIGINATE_OFFSET) != readRaw(sent, TRANSMIT_OFFSET)) {
				return false;
			}
			long originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET);
			long receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET);
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
			mNtpTime = responseTime + clockOffset;
			mNtpTimeReference = responseTicks;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return true;
	}

	public long getNtpTime() {
		return mNtpTime;
	}

	public long getNtpTimeReference() {
		return mNtpTimeReference;
	}

	private static long readRaw(byte[] buffer, int offset) {
		long v = 0;
		for (int i = 0; i < 8; i++) {
			v = (v << 8) | (buffer[offset + i] & 0xff);
		}
		return v;
	}

	private static long readTimeStamp(byte[] buffer, int offset) {
		long raw = readRaw(buffer, offset);
		long seconds = raw >>> 32;
		long fraction = raw & 0xffffffffL;
		return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
	}

	private static void writeTimeStamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000L + OFFSET_1900_TO_1970;
		long fraction = (time % 1000L) * 0x100000000L / 1000L;
		long raw = (seconds << 32) | fraction;
		for (int i = 7; i >= 0; i--) {
			buffer[offset + i] = (byte) raw;
			raw >>>= 8;
		}
	}
}
