package com.dalnotor.passenger.Activity.Util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

/**
 * Records a voice note from the microphone as AMR to &lt;external storage&gt;/&lt;name&gt;.amr.
 */
public class MediaUtil {
	private MediaRecorder recorder;

	/** Starts recording to a new file; returns its base name (the time it was started). */
	public String startRecord() {
		String name = String.valueOf(System.currentTimeMillis());
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".amr");
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			Log.e("MediaUtil", "cannot record", e);
		}
		return name;
	}

	public void endRecord() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was taken: the file holds nothing
		}
		recorder.release();
		recorder = null;
	}
}
