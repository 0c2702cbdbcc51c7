/*
 * Builds and parses the 16-byte header of a w100 stream message: four magic bytes, then message
 * type, index and frame size as 4-byte integers from W100MessageUtil's little-endian helpers, then
 * the payload. buildHeader produces only the header, while parse fills an existing instance from a
 * whole buffer. buildTime is taken when an instance is created, and logGap reports how long ago
 * that was.
 */
package com.talletia.mspice.usb;

import com.talletia.mspice.util.Logcat;

public class W100DisplayStreamData {

	public static final String TAG = "W100DisplayStreamData";

	private long buildTime = System.currentTimeMillis();
	/**
	 * Its four ASCII bytes open every header; parse skips them without checking.
	 */
	public static final String MAGIC = "w100";
	/*
	 * 1. uint8_t magic[32bit]; //"w100" 标识
	 * 2. int32_t msgType[32bit]; //消息类型
	 * 3. int32_t index[32bit]; //索引
	 * 4. int32_t dataSize[32bit]; //每一帧数据大小
	 * 5. uint8_t payload[]; //数据实体
	 */
	public final static int HEADER_SIZE = 16;

	int msgType;
	int index;
	int dataSize;
	byte[] payload;

	/**
	 * Returns 4 + 4 + 4 + 4 = 16 bytes; the payload is not included.
	 */
	public static byte[] buildHeader(int messageType, int index, int messageSize) {
		byte[] messageTypeByteArray = W100MessageUtil.intToBytesLE(messageType);
		byte[] indexByteArray = W100MessageUtil.intToBytesLE(index);
		byte[] dataSizeByteArray = W100MessageUtil.intToBytesLE(messageSize);
		byte[] result = W100MessageUtil.concat(MAGIC.getBytes(),
				messageTypeByteArray);
		result = W100MessageUtil.concat(result, indexByteArray);
		return W100MessageUtil.concat(result, dataSizeByteArray);
	}

	public static void parse(byte[] dataBuff, W100DisplayStreamData sData) {

		if (sData == null || dataBuff == null) {
			Logcat.d(TAG, "parseStream sData == null || dataBuff == null");
			return;

		}
		// Too short for a header: msgType is set to Integer.MAX_VALUE as a marker, and the other
		// fields keep their values.
		if (dataBuff.length < HEADER_SIZE) {
			sData.msgType = Integer.MAX_VALUE;
			Logcat.d(TAG, "msgType = Integer.MAX_VALUE dataBuff.length: "
					+ dataBuff.length);
			return;
		}
		// Offsets 4, 8 and 12 skip the magic. For example, a 20-byte buffer gives three header
		// ints and a 4-byte payload copied from offset 16.
		int start = 4;
		sData.msgType = W100MessageUtil.readIntLE(dataBuff, start);
		sData.index = W100MessageUtil.readIntLE(dataBuff, start + 4);
		sData.dataSize = W100MessageUtil.readIntLE(dataBuff, start + 8);

		// The payload is copied only when bytes follow the header, and dataSize is not compared
		// with its length.
		if (dataBuff.length > HEADER_SIZE) {
			sData.payload = new byte[dataBuff.length - 16];
			System.arraycopy(dataBuff, HEADER_SIZE, sData.payload, 0,
					dataBuff.length - 16);
		}
		Logcat.d(TAG, "msgType: " + sData.msgType + " index: " + sData.index
				+ " dataSize: " + sData.dataSize);
	}

	public void logGap() {
		long time2 = System.currentTimeMillis();
		long gapTime = time2 - buildTime;
		Logcat.d(TAG, 
				(this.toString() + " index: " + this.index + " buildTime:"
						+ buildTime + " dispatch endTime: " + time2
						+ " gapTime: " + gapTime));
		// Elapsed time over 200 ms gets a second log line flagged as too big.
		if (gapTime > 200) {
			Logcat.d(TAG, (this.toString() + " gapTime is too big index: " + this.index
					+ " buildTime:" + buildTime + " dispatch endTime: " + time2
					+ " gapTime: " + gapTime));
		}

	}

}
