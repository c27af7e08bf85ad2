/*
 * Static helpers for folder size, random UUID strings and a CPU usage sample, plus an instance
 * method that asks native code for a media duration by path.
 */
package com.pelbedex.android.ovenplayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class OvenUtil {

	/**
	 * 디렉토리 사이즈를 가져온다.
	 */
	public static long getFolderSize(File f) {
		// Sums file sizes recursively; listFiles() returns null for a non-directory or on error,
		// which counts as zero.
		long size = 0;

		File[] flist = f.listFiles();
		if (flist == null) {
			return size;
		}
		for (File file : flist) {
			if (file.isFile()) {
				size += file.length();
			} else {
				size += getFolderSize(file);
			}
		}

		return size;
	}

	public static String getUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * CPU 점유율 가져오기
	 */
	public static float readUsage() {
		try {
			// Samples the aggregate first line of /proc/stat twice, 360 ms apart, and returns busy
			// over total ticks, e.g. 30 busy out of 100 gives 0.3.
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");

			// 부하측정 - 시작
			String load = reader.readLine();
			// The line starts with "cpu" and two spaces, so index 1 is empty; index 5 is idle and
			// indexes 2 to 4 and 6 to 8 are summed as busy.
			String[] toks = load.split(" ");

			long idle1 = Long.parseLong(toks[5]);
			long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

			try {
				Thread.sleep(360);
			} catch (Exception e) {
			}

			// 부하측정 - 종료
			reader.seek(0);
			load = reader.readLine();
			reader.close();

			toks = load.split(" ");
			long idle2 = Long.parseLong(toks[5]);
			long cpu2 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

			// If no ticks pass between samples the denominator is 0 and the float division gives
			// NaN; an IOException returns 0 instead.
			return (float) (cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public int getDuration(String path) {
		return nativeMetaGetDuration(path);
	}

	public native int nativeMetaGetDuration(String path);
}
