package com.britezo.android.vertical_5tudouxia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The API server replacement of a run (started again on its port after stopServer), and waiting for its answers. */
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

	public static void stopServer() throws IOException {
		server().stop();
		sServer = null;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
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

	/** Gives answers that should change nothing half a second. */
	public static void settle() {
		int[] rounds = {0};
		waitFor(() -> ++rounds[0] > 10);
	}
}
