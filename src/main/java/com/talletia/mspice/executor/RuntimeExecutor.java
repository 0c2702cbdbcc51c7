/*
 * Executes a request as an operating-system command through Runtime.exec, reads its standard
 * output as the response, then closes the streams and destroys the process. readStream joins
 * output lines with their line breaks removed; for example, output lines "a" and "b" become "ab".
 * interrupt destroys the current process, then interrupts the worker thread through the base
 * class.
 */
package com.talletia.mspice.executor;

import com.talletia.mspice.util.Logcat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RuntimeExecutor extends AsyncExecutor {
	private static final String TAG = RuntimeExecutor.class.getSimpleName();
	/**
	 * Field holding the latest process started; interrupt reads it from another thread.
	 */
	private Process process;

	/**
	 * Ignores the output stream and returns only standard output; a subclass overriding this could
	 * use both.
	 */
	public Object readResponse(InputStream in, OutputStream out) {
		return readStream(in);
	}

	protected String readStream(InputStream is) {
		String response = "";
		BufferedReader read = null;
		try {
			read = new BufferedReader(new InputStreamReader(is));
			String temp = null;
			// Line breaks are dropped, and on a read error the text read so far is returned.
			while (read != null && (temp = read.readLine()) != null) {
				response += temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (read != null)
					read.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	@Override
	protected Object getResponse(String request) {
		Object response = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			// The request is put into a JSON object and read back unchanged; if that lookup
			// failed, cmd would stay empty and exec would throw, which is caught below.
			Map<String, String> clientCmd = new HashMap<String, String>();
			clientCmd.put("key", request);
			JSONObject jsonObject = new JSONObject(clientCmd);
			String cmd = "";
			try {
				cmd = jsonObject.getString("key");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// exec splits the string on whitespace, so quotes do not group arguments.
			process = Runtime.getRuntime().exec(cmd);
			out = process.getOutputStream();
			in = process.getInputStream();
			// Blocks until the process closes its standard output.
			response = readResponse(in, out);
			Logcat.i(TAG, "getResponseByRuntimeExe cmd = " + request);
			Logcat.i(TAG, "getResponseByRuntimeExe response = "
					+ response.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
				if (process != null) {
					// The error stream is closed without being read.
					process.getErrorStream().close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (process != null) {
				// Called in every case where a process field is set, including after a normal
				// exit.
				process.destroy();
			}
		}
		// Null when the command could not be started or read, and the handler then receives null.
		return response;
	}

	@Override
	public void interrupt() {
		// Ends the running command first, then interrupts and clears the worker thread.
		if (process != null) {
			Logcat.d(TAG, "to interrupt cmd");
			process.destroy();
		}
		super.interrupt();
	}

}
