/*
 * Reads the CPU count, maximum CPU clock and total memory from Linux proc and sysfs files,
 * resolves a host name to its addresses, and formats the wlan0 hardware address. Each static
 * reader parses one file and falls back to a fixed value when the file is missing or fails to
 * parse. GetSystemInfo calls the three hardware readers and stores their results in the public
 * fields.
 */
package com.evmeren.rxjh;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

// this class address hardware, network and os related infomation
public class SystemInfo
{
	/**
	 * These defaults stay in place until GetSystemInfo overwrites them with the values read from
	 * the system.
	 */
	public int mCpuNum = 1;
	public int mCpuFreqMHz = 1000;
	public int mMemTotalMB = 512;

	public static int GetCpuNum()
	{
		int total_core = 0;
		BufferedReader cpuInfo = null;
		try
		{
			cpuInfo = new BufferedReader( new FileReader( "/proc/cpuinfo" ) );
			while ( true )
			{
				String line = cpuInfo.readLine();
				if ( line == null )
				{
					break;
				}

				// Only lines containing lowercase "processor" count. The number after the colon is
				// a zero-based core index, so "processor : 0" through "processor : 3" leave
				// total_core at 3.
				if ( !line.contains( "processor" ) )
				{
					continue;
				}

				int start = line.indexOf( ':' );
				line = line.substring( start + 1 );
				// If the text after the colon is not an integer, this throws and the catch below
				// ends the scan, keeping the highest index seen so far.
				int num = Integer.parseInt( line.trim() );
				if ( num > total_core )
				{
					total_core = num;
				}
			}
		}
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if ( cpuInfo != null )
			{
				try
				{
					cpuInfo.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		// Converts the highest index to a count: an index of 3 gives 4, and an unreadable file
		// gives 1.
		return total_core + 1;
	}

	public static int GetCpuFreqMHz()
	{
		int freq_max_mhz = 1000;
		BufferedReader bufferedReader = null;
		try
		{
			bufferedReader = new BufferedReader ( new FileReader ( "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" ) );
			String line = bufferedReader.readLine();
			if ( line != null )
			{
				// The file holds kilohertz, so 1800000 becomes 1800 MHz; if reading or parsing
				// fails, the 1000 default is returned.
				freq_max_mhz = Integer.parseInt( line.trim() );
				freq_max_mhz = freq_max_mhz / 1000;
			}
		}
		catch ( FileNotFoundException ex )
		{
			ex.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if ( bufferedReader != null )
			{
				try
				{
					bufferedReader.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		return freq_max_mhz;
	}

	public static int GetTotalMemMB()
	{
		int mem_mb = 0;
		BufferedReader file = null;
		try
		{
			file = new BufferedReader( new FileReader( "/proc/meminfo" ) );
			while ( true )
			{
				String line = file.readLine();
				if ( line == null )
				{
					break;
				}
				if( line.contains( "MemTotal" ) )
				{
					int start = line.indexOf( ':' );
					// Takes the digits between the colon and the "k" of "kB": "MemTotal: 2048000
					// kB" gives 2048000 / 1024 = 2000 MB. The result stays 0 when no MemTotal line
					// exists.
					int end = line.indexOf( 'k' );
					String memString = line.substring( start + 1, end );
					mem_mb = Integer.parseInt( memString.trim() );
					mem_mb = mem_mb / 1024;
				}
			}
		}
		catch( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if( file != null )
			{
				try
				{
					file.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return mem_mb;
	}

	public static String GetDomainIP( String domain )
	{ 
		try
		{
			StringBuilder sb = new StringBuilder();
			// Every address of the name is joined with "|"; any failure, such as an unknown host,
			// returns the fixed text below instead.
			InetAddress[] address = InetAddress.getAllByName( domain );
			for( int i = 0; i < address.length; i++ )
			{
				if( i > 0 )
				{
					sb.append( "|" );
				}
				sb.append( address[i].getHostAddress() );
			}
			return sb.toString();
		}
		catch( Exception e )
		{
		}
		return "Unknown IPAddress";
	}

	public void GetSystemInfo()
	{
		mCpuNum = GetCpuNum();
		mCpuFreqMHz = GetCpuFreqMHz();
		mMemTotalMB = GetTotalMemMB();
	}

	// MAC address of wlan0 read through NetworkInterface, or a placeholder when unavailable
	public static String getMacAddr() { 
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if ( nif.getName().equalsIgnoreCase("wlan0") ) {
					byte[] macBytes = nif.getHardwareAddress();
					if ( macBytes == null ) {
						return "";
					} else {
						StringBuilder macStr = new StringBuilder();
						for ( byte b : macBytes) {
							// Each byte becomes two upper-case hex digits plus a colon, so bytes
							// 0x0A and -1 give "0A:FF:"; the trailing colon is then removed.
							macStr.append(String.format("%02X:", b ));
						}
						if ( macStr.length() >0 ) {
							macStr.deleteCharAt(macStr.length() -1);
						}
						return macStr.toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "02:00:00:00:00:00";
	}

}
