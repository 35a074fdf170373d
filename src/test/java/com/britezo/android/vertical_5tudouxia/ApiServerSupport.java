package com.britezo.android.vertical_5tudouxia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** One API server replacement for a run, and waiting for its answers. */
public class ApiServerSupport {

	private static ApiServer sServer;

	private static int sPort;

	public static ApiServer server() throws IOException {
		if (sServer == null) {
			sServer = new ApiServer(sPort);
			sPort = Integer.parseInt(sServer.getBaseUrl().replaceAll(".*:", ""));
			System.setProperty("waqu.api", sServer.getBaseUrl());
		}
		return sServer;
	}

	/** Runs the job while the server is down, then starts it again on its port. */
	public static void serverDown(Runnable job) throws IOException {
		server().stop();
		sServer = null;
		try {
			job.run();
		} finally {
			server();
		}
	}

	/** Runs the main looper until done holds, for ten seconds at most; settle() gives answers half a second. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void settle() {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}
}
