/*
 * Widens 16-bit mono audio into 32-bit two-channel frames when the helper type asks for it and
 * passes other audio through unchanged. The static buffer is reused, so each result is overwritten
 * by the next call.
 */
package com.iflytek.aiui.pro;

import android.text.TextUtils;

import java.util.Arrays;

public class AudioConverter {

	private static byte[] buffer;

	public static byte[] convert(String helperType, byte[] audio) {
		if (TextUtils.equals(helperType, "C1B16_2_C2B32")) {
			if (buffer == null
					|| buffer.length != audio.length * 4 * (16 / 16) * 1) {
				buffer = new byte[audio.length * 4 * (16 / 16) * 1];
			} else {
				Arrays.fill(buffer, (byte) 0);
			}
			// Each 2-byte sample lands in bytes 2 and 3 of an 8-byte frame, with everything else
			// zero, so 4 input bytes fill a 16-byte buffer.
			for (int i = 0; i < audio.length / 2; i++) {
				buffer[i * 8 + 0] = 0;
				buffer[i * 8 + 1] = 0;
				buffer[i * 8 + 2] = audio[i * 2 + 0];
				buffer[i * 8 + 3] = audio[i * 2 + 1];
			}
			return buffer;
		} else {
			return audio;
		}
	}

}
