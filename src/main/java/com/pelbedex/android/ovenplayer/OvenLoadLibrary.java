/*
 * Picks and loads one native player library from the CPU's ARM version and features, in a static
 * block that runs once when the class is first initialized. The controller's constructor triggers
 * it by creating an instance.
 */
package com.pelbedex.android.ovenplayer;

import android.util.Log;

import java.io.IOException;

class OvenLoadLibrary {
	private final static String TAG = "OvenPlayerLoader";

	static {
	    try {
	        OvenCpuInfo cpuInfo = new OvenCpuInfo();
	        
	        // ARMv7 with NEON and VFP loads arm7n; without NEON but with VFPv3 loads arm7vfp3; any
	        // other ARMv7 loads arm7vfp.
	        if( cpuInfo.getArmProcVersion() == 7 ){
	            if(cpuInfo.isContainedNEON() && cpuInfo.isContainedVFP()){
	                Log.i(TAG, "Processor: Model(ARMv7[neon]), Core.Cnt:" + cpuInfo.getProcessorCount());
	                System.loadLibrary("OvenPlayer_arm7n");
	            }else if(!cpuInfo.isContainedNEON() && cpuInfo.isContainedVFP() && cpuInfo.isContainedVFPv3()){
	                Log.i(TAG, "Processor: Model(ARMv7[vfp3]), Core.Cnt:" + cpuInfo.getProcessorCount());
	                System.loadLibrary("OvenPlayer_arm7vfp3");
	            }else{
	                Log.i(TAG, "Processor: Model(ARMv7[vfp]), Core.Cnt:" + cpuInfo.getProcessorCount());
	                System.loadLibrary("OvenPlayer_arm7vfp");
	            }
	        }else if( cpuInfo.getArmProcVersion() == 6 ){
	            Log.i(TAG, "Processor: Model(ARMv6[vfp], Core.Cnt:" + cpuInfo.getProcessorCount());
	            System.loadLibrary("OvenPlayer_arm6vfp");
	        }else{
	            // Versions other than 7 and 6, including the fallback 5 when no version string
	            // matched, load the NEON build.
	            System.loadLibrary("OvenPlayer_arm7n");
	        }
	    } catch (UnsatisfiedLinkError e) {
	        // Any failed load above falls back to the generic library.
	        Log.e(TAG, "Unknown type or can't find library. use default library");
	        System.loadLibrary("OvenPlayer");
	    } catch (IOException e) {
	        // An IOException comes only from reading cpuinfo, before any load, so in that case no
	        // library is loaded here.
	        e.printStackTrace();
	    }
 	}

	public OvenLoadLibrary() {}
}
