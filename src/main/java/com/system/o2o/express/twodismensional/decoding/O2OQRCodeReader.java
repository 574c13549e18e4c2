/*
 * Wraps QRCodeReader and rebuilds the caller's hint map into a DecodeHintType-keyed table before
 * decoding. A CHARACTER_SET key from either the encode or the decode enum becomes
 * DecodeHintType.CHARACTER_SET. Other DecodeHintType keys are copied, and all remaining keys are
 * dropped. Decode failures propagate as the declared zxing exceptions.
 */
package com.system.o2o.express.twodismensional.decoding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码识别：交给 zxing 的 QRCodeReader，编码提示 CHARACTER_SET 转成解码提示
 */
public class O2OQRCodeReader {

	private final QRCodeReader mReader = new QRCodeReader();

	public Result decode(BinaryBitmap image, Map<?, ?> hints)
			throws NotFoundException, ChecksumException, FormatException {
		Hashtable<DecodeHintType, Object> decodeHints = new Hashtable<DecodeHintType, Object>();
		if (hints != null) {
			for (Map.Entry<?, ?> entry : hints.entrySet()) {
				Object key = entry.getKey();
				// If both CHARACTER_SET keys are present, the one iterated last wins. Hashtable
				// rejects null values, so a hint with a null value throws NullPointerException.
				if (key == EncodeHintType.CHARACTER_SET || key == DecodeHintType.CHARACTER_SET) {
					decodeHints.put(DecodeHintType.CHARACTER_SET, entry.getValue());
				} else if (key instanceof DecodeHintType) {
					decodeHints.put((DecodeHintType) key, entry.getValue());
				}
			}
		}
		// A null hints map still decodes, using an empty table.
		return mReader.decode(image, decodeHints);
	}
}
