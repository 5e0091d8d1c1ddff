/*
 * Collects device and environment facts for an SDK: build and version strings, identifiers
 * (Android ID, serial, telephony device ID, MAC address), network and SIM state, and CPU, memory,
 * storage and screen details. Most getters read framework services or Build fields directly.
 * Others parse kernel files under /proc and /sys, catch failures and fall back to a value such as
 * "", "N/A", "0" or -1. One shared instance comes from getInstance, and its cached CPU strings and
 * GPU holder are mutable fields that later calls overwrite. GPU data is never probed here; it
 * exists only after setGpuInfo has been called, so getGpuInfo returns null before that.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LTPhoneState {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile LTPhoneState instance = null;
	/**
	 * "#0" rounds to a whole number and "#0.#" keeps at most one decimal; formatFileSize picks one
	 * of them per call.
	 */
	private DecimalFormat fileIntegerFormat;
	private DecimalFormat fileDecimalFormat;
	/**
	 * Returned by the external storage size getters when no external storage is mounted.
	 */
	private final int ERROR = -1;
	/**
	 * Hold the last values parsed from /proc/cpuinfo, starting as "", so a failed read returns the
	 * previous result or "" instead of null.
	 */
	private String cpuProcessor;
	private String cpuHardware;
	/**
	 * Stays null until setGpuInfo is called.
	 */
	private LTPhoneGPUInfo mLTPhoneGPUInfo;
	/**
	 * The public constructor lets callers create separate instances, each with its own caches,
	 * besides the shared one.
	 */
	public LTPhoneState() {
		fileIntegerFormat = new DecimalFormat("#0");
		fileDecimalFormat = new DecimalFormat("#0.#");
		cpuProcessor = "";
		cpuHardware = "";
	}
	private boolean checkREAD_PHONEPermission(Context context) {
		// Below API 23 permissions are granted at install time, so no runtime check is made.
		if (Integer.parseInt(getAndroidVersion()) < Build.VERSION_CODES.M) {
			return true;
		}
		if (context.checkCallingOrSelfPermission(
				"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Chooses the largest unit the length fits: 1536 bytes is not under 1024, so it is divided by
	 * 1024 to give 1.5, which prints as "2K" with the integer format or "1.5K" with the decimal
	 * one. Zero and the -1 error value skip the byte branch and are divided by 1024.
	 */
	private String formatFileSize(long fileLenth, boolean integer) {
		String fileSizeFormat;
		DecimalFormat df = integer ? fileIntegerFormat : fileDecimalFormat;
		if ((fileLenth < 1024) && (fileLenth > 0)) {
			fileSizeFormat = df.format((double) fileLenth) + "B";
		} else if (fileLenth < 1048576) {
			fileSizeFormat = df.format((double) fileLenth / 1024) + "K";
		} else if (fileLenth < 1073741824) {
			fileSizeFormat = df.format((double) fileLenth / 1048576) + "M";
		} else {
			fileSizeFormat = df.format((double) fileLenth / 1073741824) + "G";
		}
		return fileSizeFormat;
	}
	/**
	 * The first null check avoids locking once the instance exists; the second, inside the lock,
	 * stops two threads that both saw null from each creating one.
	 */
	public static LTPhoneState getInstance() {
		if (instance == null) {
			synchronized(LTPhoneState.class) {
				if (instance == null)
					instance = new LTPhoneState();
			}
		}
		return instance;
	}
	@SuppressWarnings("resource")
	private String getNewMac(Context context) {
		String mac;
		try {
			WifiManager localWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
			mac = localWifiInfo.getMacAddress();
			if (mac != null && mac.length() == 17 && !"00:00:00:00:00:00".equals(mac) && !"02:00:00:00:00:00".equals(mac) ) {
				Logs.e("LTBaseSDKLog", "mac == " + mac);
				return mac;
			}
			mac = getlinuxMacAddress();
			if (mac != null && mac.length() == 17 && !"00:00:00:00:00:00".equals(mac) && !"02:00:00:00:00:00".equals(mac)) {
				Logs.e("LTBaseSDKLog", "mac == " + mac);
				return mac;
			}
			mac = getNewMaclt();
			return mac;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.e("LTBaseSDKLog", "mac == ");
		return "00:00:00:00:00:00";
	}
	private String getNewMaclt(){
		String strMacAddr = null;
		try {
			// Enumerates every network interface but only wlan0 is used; without one, the loop
			// ends and null is returned.
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
				byte[] macBytes = nif.getHardwareAddress();
				// An interface with no readable hardware address ends the search with null.
				if (macBytes == null) {
					return null;
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
					// 0x1B build "0A:1B:" before the trailing colon is removed below.
					res1.append(String.format("%02X:",b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strMacAddr;
	}
	@SuppressLint("DefaultLocale")
	private String getlinuxMacAddress() {
		String strMacAddr = null;
		try {
			String macSerial = null;
			String ret = "";
			Process pp = null;
			InputStreamReader ir = null;
			LineNumberReader input = null;
			try {
				pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				ir = new InputStreamReader(pp.getInputStream());
				input = new LineNumberReader(ir);
				// Stops at the first non-null line; a process with no output leaves macSerial
				// null, which triggers the eth0 fallback.
				while (null != ret) {
					ret = input.readLine();
					if (ret != null) {
						macSerial = ret.trim();
						strMacAddr = macSerial;
						Logs.i("LTBaseSDKLog", "getMacAddress from wlan0, mac == " + strMacAddr);
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Logs.e("LTBaseSDKLog", "getMacAddress from wlan0, Exception ex == " + ex);
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (ir != null) {
						ir.close();
					}
					if (pp != null) {
						pp.waitFor();
						pp.destroy();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// fall back to the wired interface when wlan0 gives no usable address
			if (null == macSerial || "".equals(strMacAddr) || "00:00:00:00:00:00".equals(strMacAddr) || "02:00:00:00:00:00".equals(strMacAddr)) {
				try {
					// The eth0 text is uppercased and cut to 17 characters, so a trailing newline
					// is dropped; shorter content throws, is caught, and leaves strMacAddr
					// unchanged.
					strMacAddr = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
					Logs.i("LTBaseSDKLog", "getMacAddress from eth0, mac == " + strMacAddr);
				} catch (Exception ether) {
					ether.printStackTrace();
					Logs.e("LTBaseSDKLog", "getMacAddress from eth0, Exception ex == " + ether);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strMacAddr;
	}
	/**
	 * Reads the whole file in 1024-character chunks into one string; an open or read failure
	 * propagates as IOException to the caller.
	 */
	private String loadFileAsString(String fileName) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = bufferedReader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		bufferedReader.close();
		return fileData.toString();
	}
	/**
	 * True only when an active network exists, is in the CONNECTED state and reports itself
	 * available; a null active network gives false.
	 */
	public boolean NetworkIsAvailable(Context context) {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = localConnectivityManager.getActiveNetworkInfo();
		if ((info != null) && (info.getState() == NetworkInfo.State.CONNECTED)) {
			if (info.isAvailable()) {
				return true;
			}
		}
		return false;
	}
	public boolean externalMemoryAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@SuppressLint("HardwareIds")
	public String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;
	}
	@SuppressWarnings("deprecation")
	public String getAndroidVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}
	@SuppressWarnings("deprecation")
	public long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(path.getPath());
			long blockSize = statfs.getBlockSize();
			long availCount = statfs.getAvailableBlocks();
			return availCount * blockSize;
		} else {
			return ERROR;
		}
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs statfs = new StatFs(path.getPath());
		long blockSize = statfs.getBlockSize();
		long availableBlocks = 0L;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			availableBlocks = statfs.getAvailableBlocksLong();
		}
		return availableBlocks * blockSize;
	}
	/**
	 * Returns availMem in bytes as filled in by ActivityManager.getMemoryInfo.
	 */
	public long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}
	/**
	 * Returns the value of the first /proc/cpuinfo line containing "hardware" in any case. The
	 * line "Hardware\t: ABC" has the key at index 0, so the substring starts at 0 + 8 + 3 = 11 and
	 * gives "ABC".
	 */
	public String getCPUName() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String hardware = "";
			String tempString = br.readLine();
			while (tempString != null) {
				if (tempString.toLowerCase().indexOf("hardware") != -1) {
					// skip the key and the "\t: " separator that follows it
					hardware = tempString.substring(
							tempString.toLowerCase().indexOf("hardware")
							+ "hardware".length() + 3, tempString.length());
					break;
				}
				tempString = br.readLine();
			}
			br.close();
			// Overwrites the cache even with "" when no line matched; an I/O failure skips this
			// and returns the previous cached value.
			cpuHardware = hardware;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuHardware;
	}
	public int getCPUNumber() {
		// 1 is the fallback if asking the runtime fails.
		int cpunumber = 1;
		try {
			Runtime runtime = Runtime.getRuntime();
			cpunumber = runtime.availableProcessors();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpunumber;
	}
	/**
	 * Splits the first /proc/cpuinfo line at the first colon followed by whitespace into at most
	 * two parts and caches the second part, so "processor\t: 0" gives "0".
	 */
	public String getCPUProcessor() {
		try {
			FileReader localFileReader = new FileReader("/proc/cpuinfo");
			BufferedReader localBufferedReader = new BufferedReader(localFileReader);
			String firstLine = localBufferedReader.readLine();
			localBufferedReader.close();
			String[] splitResults = firstLine.split(":\\s+", 2);
			for (int i = 0; i < splitResults.length; i++) {
			}
			cpuProcessor = splitResults[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cpuProcessor;
	}
	/**
	 * Returns the current frequency of cpu0 as the raw trimmed text of the file, which is in kHz,
	 * or "N/A" when the file cannot be read.
	 */
	public String getCurCPUFreq() {
		String result = "N/A"; 
		try {
			FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			br.close();
			result = text.trim();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	public String getDeviceRelease() {
		try {
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
			return "";
		}
	}
	public String getDeviceType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		String deviceType = "0";
		try {
			if (tm != null) {
				int typeID;
				typeID = tm.getPhoneType();
				// PHONE_TYPE_NONE maps to "2"; any radio maps to "1". "0" means no
				// TelephonyManager or an exception.
				if (typeID == TelephonyManager.PHONE_TYPE_NONE) {
					deviceType = "2";
				} else {
					deviceType = "1";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceType;
	}
	@SuppressWarnings("unused")
	@SuppressLint("MissingPermission")
	public String getDeviceUdid(Context context) {
		String deviceId = "";
		String uniqueId;
		String serial;
		UUID uuid;
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// this fixed Android ID is shared by many devices, so the serial is used instead
			if (!"9774d56d682e549c".equals(androidId)) {
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
				uniqueId = uuid.toString();
			}else{
				if (checkREAD_PHONEPermission(context)) {
					TelephonyManager localTelephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					deviceId = localTelephonyManager.getDeviceId();
				}
				serial = getSERIAL();
				uuid = UUID.nameUUIDFromBytes(serial.getBytes("UTF-8"));
				uniqueId = uuid.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			uniqueId = "";
			Logs.f("LTBaseSDKLog", "getDeviceUdid is error, e == " + e);
		}
		return uniqueId;
	}
	public String getFirmwareOS() {
		return Build.VERSION.RELEASE;
	}
	public LTPhoneGPUInfo getGpuInfo() {
		return mLTPhoneGPUInfo;
	}
	@SuppressLint("MissingPermission")
	public String getIM(Context context) {
		try {
			String deviceId = null;
			if (checkREAD_PHONEPermission(context)) {
				TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = localTelephonyManager.getDeviceId();
				if (null == deviceId) {
					return "";
				} else {
					return deviceId;
				}
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}
	public String getMacAddress(Context context) {
		return getNewMac(context) ;
	}
	public String getMaxCPUFreq() {
		String result = "";
		Float fRequency = Float.valueOf(0);
		DecimalFormat fRequencyFormat = new DecimalFormat("#.00'GHz'");
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			br = new BufferedReader(fr);
			String text = br.readLine();
			if (text != null) {
				text = text.trim();
				// The file holds kHz, so "2000000" becomes 2.0 and is formatted as "2.00GHz".
				// Empty string when the file is missing or unparsable.
				fRequency = Float.parseFloat(text) / 1000 / 1000;
				result = fRequencyFormat.format(fRequency);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		finally{
			if(fr != null){
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}
		return result;
	}
	public String getMobile(Context context) {
		return "";
	}
	public String getPhoneBrand() {
		return Build.BRAND;
	}
	public String getPhoneInfo() {
		return "";
	}
	public String getPhoneManufacturer() {
		try {
			return Build.MANUFACTURER;
		} catch (Exception e) {
			return "";
		}
	}
	public String getPhoneModel() {
		return Build.MODEL;
	}
	public String getPhoneUA(Context context) {
		return "";
	}
	/**
	 * Builds "available/total" with whole-number units, so 1.5 GB free of 32 GB prints as
	 * "2G/32G".
	 */
	public String getSDCardMemory() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(formatFileSize(getAvailableExternalMemorySize(), true));
		localStringBuilder.append("/");
		localStringBuilder.append(formatFileSize(getTotalExternalMemorySize(), true));
		return localStringBuilder.toString();
	}
	@SuppressLint("NewApi")
	public String getSERIAL() {
		String serial;
		try {
			serial = Build.SERIAL;
		} catch (Exception e) {
			serial = "";
			Logs.e("msg", "getSERIAL is error, e == " + e);
		}
		Logs.e("LTBaseSDKLog", "serial == " + serial);
		return serial;
	}
	/**
	 * Reports the default display's pixel size as "width*height", such as "1080*1920"; getdisplay
	 * below builds the same string.
	 */
	public String getScreenSize(Activity activity) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		Display localDisplay = activity.getWindowManager().getDefaultDisplay();
		localDisplay.getMetrics(localDisplayMetrics);
		int width = localDisplayMetrics.widthPixels;
		int height = localDisplayMetrics.heightPixels;
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(width);
		localStringBuilder.append("*");
		localStringBuilder.append(height);
		return localStringBuilder.toString();
	}
	public String getSerial() {
		try {
			if( Build.SERIAL == null){
				return "";
			}else{
				return Build.SERIAL;
			}
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Returns the SIM operator code (MCC plus MNC) from TelephonyManager, or "0" when the service
	 * is unavailable or the call throws.
	 */
	public String getSimType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String result = "0";
		try {
			if (tm != null) {
				result = tm.getSimOperator();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.e("LTBaseSDKLog", "simtype == " + result);
		return result;
	}
	@SuppressWarnings("deprecation")
	public long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(path.getPath());
			long blockSize = statfs.getBlockSize();
			long totalCount = statfs.getBlockCount();
			return totalCount * blockSize;
		} else {
			return ERROR;
		}
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs statfs = new StatFs(path.getPath());
		long blockSize = 0L;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = statfs.getBlockSizeLong();
		}
		long totalCount = 0L;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			totalCount = statfs.getBlockCountLong();
		}
		return totalCount * blockSize;
	}
	/**
	 * Reads the first line of /proc/meminfo, such as "MemTotal: 3809260 kB". Splitting on
	 * whitespace puts the number at index 1, and 3809260 / 1024 / 1024 ≈ 3.63 formats as "3.63GB".
	 * Values under 1 print without a leading zero, such as ".50GB". Any failure returns "".
	 */
	public String getTotalMemorySize() {
		String result = "";
		Float fMemory = Float.valueOf(0);
		DecimalFormat fMemoryFormat = new DecimalFormat("#.00'GB'");
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String memoryLine = br.readLine();
			String[] subMemoryLine = memoryLine.split("\\s+");
			br.close();
			if (subMemoryLine != null) {
				// the first line of meminfo holds the total in kB
				fMemory =Float.parseFloat(subMemoryLine[1]) / 1024 / 1024;
				result = fMemoryFormat.format(fMemory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public String getdisplay(Activity activity) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		Display localDisplay = activity.getWindowManager()
				.getDefaultDisplay();
		localDisplay.getMetrics(localDisplayMetrics);
		int width = localDisplayMetrics.widthPixels;
		int height = localDisplayMetrics.heightPixels;
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(width);
		localStringBuilder.append("*");
		localStringBuilder.append(height);
		return localStringBuilder.toString();
	}
	/**
	 * Creates the holder on first use, then overwrites all four values on every call; glVender is
	 * stored as the vendor.
	 */
	public void setGpuInfo(String glRenderer,
			String glVender,String glVersion,String glExtensions) {
		if( mLTPhoneGPUInfo == null )
			mLTPhoneGPUInfo = new LTPhoneGPUInfo();
		mLTPhoneGPUInfo.setGl_renderer( glRenderer );
		mLTPhoneGPUInfo.setGl_extensions( glExtensions );
		mLTPhoneGPUInfo.setGl_vendor( glVender );
		mLTPhoneGPUInfo.setGl_version( glVersion );
	}
}
