/*
 * Reads /proc/cpuinfo once at construction by running cat, joins its lines with spaces and
 * lowercases the result, then answers feature questions by substring search on that text. The
 * process is started by field initializers, which run before the constructor body, so an
 * IOException from exec or from reading leaves the constructor.
 */
package com.pelbedex.android.ovenplayer;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OvenCpuInfo
{
	private final String[] cmd = {"/system/bin/cat", "/proc/cpuinfo"};
	private String full_string = "";
	private String _cpuInfo = "";
	
	private Runtime operator = Runtime.getRuntime();
	private Process process = operator.exec(cmd);
	private BufferedReader bufir = new BufferedReader(new InputStreamReader(process.getInputStream()));
	private String temp;
	
	@SuppressLint("DefaultLocale")
	OvenCpuInfo() throws IOException
	{
		try
		{
			// Each line is appended followed by one space, so lines stay separable; empty output
			// leaves the text empty, every feature check false and the version at its fallback.
			while((temp = bufir.readLine()) != null)
			{
				full_string = new StringBuilder(String.valueOf(full_string)).append(temp).toString();
				full_string = new StringBuilder(String.valueOf(full_string)).append(" ").toString();
			}
		}
		finally
		{
			// The finally block ends the child process and closes the reader even when reading
			// throws.
			process.destroy();
			bufir.close();
		}
	
		_cpuInfo = full_string;
		// Lowercasing lets every check below match lowercase tokens whatever case the kernel
		// prints.
		_cpuInfo = _cpuInfo.toLowerCase();
	}
	
	public int getArmProcVersion()
	{
		// Tests run from highest to lowest, so text naming several versions yields the highest,
		// and no match yields 5; for example "armv7 processor rev 10" gives 7.
		if(_cpuInfo.contains("armv10"))   return 10;
		else if(_cpuInfo.contains("armv9"))    return 9;
		else if(_cpuInfo.contains("armv8"))    return 8;
		else if(_cpuInfo.contains("armv7"))    return 7;
		else if(_cpuInfo.contains("armv6"))    return 6;
		else return 5;
	}
	
	public String getCpuInfo(){
		return _cpuInfo;
	}
	
	public int getProcessorCount(){
		// Taken from the runtime, not from the parsed cpuinfo text.
		return Runtime.getRuntime().availableProcessors();
	}
	
	public boolean isContainedNEON(){
		return _cpuInfo.contains("neon");
	}

	public boolean isContainedThumb(){
		return _cpuInfo.contains("thumb");
	}
	
	public boolean isContainedVFP(){
		return _cpuInfo.contains("vfp");
	}

	/**
	 * Matching is by substring, so any text containing "vfpv3" also makes isContainedVFP true.
	 */
	public boolean isContainedVFPv3(){
		return _cpuInfo.contains("vfpv3");
	}

}
