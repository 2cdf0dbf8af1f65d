/*
 * Static helpers for three jobs: decoding a 4-byte integer from a byte array, copying files out of
 * the app's assets, and turning a NetworkInfo into short type strings. copyAssetDir walks the
 * asset tree and hands each leaf to copyAsset, while the network methods stand alone and fall back
 * to "none" on null input or errors.
 */
package com.iflytek.aiui.pro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iflytek.aiui.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 系统操作工具类，包括网络，文件等
 */
public class AiuiSysUtil {

	/**
	 * Reads the four bytes at inputOffset in big-endian order, ByteBuffer's default, so bytes
	 * 0,0,1,2 give 258; the array must hold inputOffset+4 bytes or indexing throws.
	 */
	public static int readInt(byte[] inputArray, int inputOffset) {
		ByteBuffer bb = ByteBuffer.wrap(new byte[4]);
		for (int i = inputOffset; i < inputOffset + 4; i++) {
			bb.put(inputArray[i]);
		}
		bb.flip();
		return bb.getInt();
	}

	public static boolean copyAssetDir(Context context, String srcPath,String tarPath) {
		try {
			// An asset file lists as empty, as does a missing path, so a zero-length list is
			// copied as a single file.
			String strList[] = context.getAssets().list(srcPath);
			if(strList == null){
			    return false;
            }

			boolean isSuc = true;
			if (strList.length == 0) {
				isSuc = copyAsset(context, srcPath,tarPath);
			} else {
				File file = new File(tarPath);
				// mkdirs returns false when the directory already exists, so an existing directory
				// also counts as success.
				isSuc = file.mkdirs() || file.isDirectory();
				for (int i = 0; i < strList.length; i++) {
					// The non-short-circuit & keeps copying the remaining entries after one fails,
					// while the overall result still becomes false.
					isSuc = isSuc&copyAssetDir(context, srcPath + File.separator + strList[i], tarPath + File.separator + strList[i]);
				}
			}
			return isSuc;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean copyAsset(Context context, String srcPath,String tarPath) {
		try {
		    InputStream is = context.getAssets().open(srcPath);
			File dstFile = new File(tarPath);
			// An existing target is left untouched and counts as success, so a changed asset is
			// not copied again.
			if(dstFile.exists())return true;
			if(!dstFile.getParentFile().exists())dstFile.getParentFile().mkdirs();

			FileOutputStream fos = new FileOutputStream(dstFile);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// An IOException mid-copy closes both streams and removes the partial file.
			try {
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
			} catch (IOException e) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
				dstFile.delete();
				is.close();
				throw e;
			}
			is.close();
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取网络链接类型，并进行用字符串输出
	 */
	public static String getApnType(NetworkInfo netinfo) {
		if (netinfo == null)
			return "none";

		String typeName = "none";
		try {
			if(netinfo.getType()==ConnectivityManager.TYPE_WIFI){
				typeName = "wifi";
			}else{
				// A null extra info makes toLowerCase throw, which the catch below turns into
				// "none"; names matching none of the prefixes are returned lowercased.
				typeName = netinfo.getExtraInfo().toLowerCase();
				if (TextUtils.isEmpty(typeName)) {
					typeName = "none";
				}else if (typeName.startsWith("3gwap")
						|| typeName.startsWith("uniwap")) {
					typeName = "uniwap";
				} else if (typeName.startsWith("cmwap")) {
					typeName = "cmwap";
				} else if (typeName.startsWith("ctwap")) {
					typeName = "ctwap";
				} else if (typeName.startsWith("ctnet")) {
					typeName = "ctnet";
				}
			}
			return typeName;
		} catch (Exception e) {
			LogUtil.LogD(e.toString());
		}
		return "none";
	}

	/**
	 * 对网络类型进一步细分，返回子类型名称和编号；WIFI 返回 none
	 */
	public static String getNetworkDetail(NetworkInfo netinfo) {
		if (netinfo == null)
			return "none";
		String typeName = "none";
		try {
			if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return typeName;
			}
			// Concatenating with an empty string turns a null subtype name into the text null
			// instead of throwing; the result has the form name;number.
			typeName = "" + netinfo.getSubtypeName();
			return typeName + ";" + netinfo.getSubtype();
		} catch (Exception e) {
			LogUtil.LogD(e.toString());
		}
		return "none";
	}

}
