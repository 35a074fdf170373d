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

	/** Runs the main looper until done holds, ten seconds at most. */
	public static void waitFor(BooleanSupplier done) {
		run(done, 200);
	}

	/** Runs the main looper for half a second, for answers that should change nothing. */
	public static void settle() {
		run(() -> false, 10);
	}

	private static void run(BooleanSupplier done, int times) {
		for (int i = 0; i < times && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
