/*
 * Gathers device facts for the client: Android ID, screen resolution, MAC address, SDK level,
 * model, brand, manufacturer, release and whether the device has a phone radio. One shared
 * instance is created lazily through `getInstance`. Finding the MAC is the only step with several
 * stages: it tries the Wi-Fi service, then reads the wlan0 and eth0 address files, then scans the
 * network interfaces for wlan0, and it falls back to an all-zero address if an exception occurs.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class LTGamePhoneState {

	// 单例模式
	private static volatile LTGamePhoneState instance;

	/**
	 * Double-checked locking: the volatile field makes the second null check inside the lock see a
	 * fully built instance, so only one instance is created even when threads race.
	 */
	public static LTGamePhoneState getInstance() {
		if (instance == null) {
			synchronized (LTGamePhoneState.class) {
				if (instance == null)
					instance = new LTGamePhoneState();
			}
		}
		return instance;
	}

	// 获取手机唯一标识ID
	public String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public String getdisplay(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Joins width and height with "*", for example 1080 and 1920 give "1080*1920".
		String resolution = dm.widthPixels + "*" + dm.heightPixels;
		return resolution;
	}

	public String getMacAddress(Context context) {
		return getNewMac(context);

	}

	/**
	 * Tries the sources in order and accepts the first valid address: the WifiManager, then the
	 * shell and file fallback, then the interface scan. That last result is returned without the
	 * validity check, so it may be null.
	 */
	private String getNewMac(Context context) {
		try {
			String mac;
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
			// A value counts as valid only if it has 17 characters (six hex pairs with colons) and
			// is neither all zeros nor 02:00:00:00:00:00.
			if (mac != null && mac.length() == 17
					&& !"00:00:00:00:00:00".equals(mac)
					&& !"02:00:00:00:00:00".equals(mac)) {
				return mac;

			} else {
				mac = getlinuxMacAddress();
				if (mac != null && mac.length() == 17
						&& !"00:00:00:00:00:00".equals(mac)
						&& !"02:00:00:00:00:00".equals(mac)) {
					return mac;
				}
			}
			return getNewMaclt();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when an exception escapes the chain above.
		return "00:00:00:00:00:00";
	}

	/**
	 * 获取设备MAC地址
	 */
	private String getNewMaclt() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Skips every interface except wlan0, matched without regard to case; if there is
				// no wlan0 the method returns null.
				if (!nif.getName().equalsIgnoreCase("wlan0"))
					continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return null;
				}

				StringBuilder macStr = new StringBuilder();
				for (byte b : macBytes) {
					// Formatter turns a negative byte into its unsigned value, so -1 becomes "FF:"
					// and 10 becomes "0A:".
					macStr.append(String.format("%02X:", b));
				}

				if (macStr.length() > 0) {
					// Removes the trailing colon, so six bytes give "AA:BB:CC:DD:EE:FF".
					macStr.deleteCharAt(macStr.length() - 1);
				}
				return macStr.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取MAC地址
	 */
	@SuppressLint("DefaultLocale")
	private String getlinuxMacAddress() {

		Process pp = null;
		InputStreamReader ir = null;
		LineNumberReader input = null;
		String mac = null;
		try {
			// Runs a shell cat of the wlan0 address file and keeps only its first line, trimmed.
			pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);
			String line = "";
			while (line != null) {
				line = input.readLine();
				if (line != null) {
					mac = line.trim();
					break;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (ir != null) {
					ir.close();
				}
				if (pp != null) {
					// Waits for the cat process to exit before destroying it, so its resources are
					// released.
					pp.waitFor();
					pp.destroy();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If wlan0 gave nothing usable, reads eth0 instead, upper-cased and cut to 17 characters;
		// a missing or shorter file throws, the exception is caught, and mac keeps its earlier
		// value.
		if (mac == null || "".equals(mac)
				|| "00:00:00:00:00:00".equals(mac)
				|| "02:00:00:00:00:00".equals(mac)) {
			try {
				mac = loadFileAsString("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mac;
	}

	private String loadFileAsString(String path) throws IOException {
		// Reads the whole file in 1024-char chunks until read returns -1.
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(path));
		char[] buf = new char[1024];
		int numRead = reader.read(buf);
		while (numRead != -1) {
			fileData.append(new String(buf, 0, numRead));
			buf = new char[1024];
			numRead = reader.read(buf);
		}
		reader.close();
		return fileData.toString();
	}

	// 获取手机的操作系统SDK版本号
	public String getAndroidVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	// 获取手机设备型号
	public String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	// 获取当前操作系统版本名
	public String getFirmwareOS() {
		return android.os.Build.VERSION.RELEASE;
	}

	// 获取手机品牌
	public String getPhoneBrand() {
		return android.os.Build.BRAND;
	}
	// 获取手机厂商
	public String getPhoneManufacturer() {
		try {
			return android.os.Build.MANUFACTURER;
		} catch (Exception e) {
			return "";
		}
	}
	// 获取设备类型
	public String getDeviceType(Context context) {
		// Defaults to "0" when no TelephonyManager is available or when the phone type query
		// throws.
		String DeviceType = "0";// 0-未知 1-有通话功能 2-无通话功能
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			try {
				// A device without a phone radio reports "2".
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
					DeviceType = "2";
				}else{
					DeviceType = "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return DeviceType;
	}
	
	

	// 获取手机系统版本号
	public String getDeviceRelease() {
		try {
			return android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			return "";
		}
	}

}
