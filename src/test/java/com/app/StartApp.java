/*
 * Runs the app under Robolectric as a scripted session. It reads one step per line and hands each
 * to AppHost as a tap, typed text, drag, device command, dialog button, back or timed wait, then
 * prints the screen and any new toast. The host, the count of toasts already printed and the last
 * printed screen are shared across steps, and show uses the last two so it prints only changes.
 */
package com.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start command (see README): runs the app from MainActivity, follows the steps file named by
 * -Dsteps, and prints each screen it reaches with its texts and the toasts shown. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private AppHost host;
	private int toastsSeen;
	private String lastScreen = "";

	@Test
	@SuppressWarnings("removal")
	public void run() throws Exception {
		String file = System.getProperty("steps", "");
		// Without -Dsteps the session only waits 8 seconds, printing whatever the start shows.
		List<String> steps = file.isEmpty() ? Collections.singletonList("wait 8")
				: Files.readAllLines(Paths.get(file));
		// The app prints the stack trace of every receive time-out; keep them out of the way.
		Files.createDirectories(Paths.get("target"));
		// The stream autoflushes, so the log is complete even when the process ends through
		// System.exit.
		System.setErr(new java.io.PrintStream(new java.io.FileOutputStream("target/start-stderr.log"), true));
		// The app ends its process with System.exit; the start command shows it and ends itself.
		AppHost.interceptExit(status -> System.out.println("== the app ended its process: System.exit(" + status + ")"));
		try {
			host = new AppHost().start();
			show();
			for (String line : steps) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				// A line splits into a verb and the rest. typein, row and drag split the rest
				// again on spaces, so row needs two words or it throws
				// ArrayIndexOutOfBoundsException.
				String[] w = line.split(" ", 2);
				String arg = w.length > 1 ? w[1] : "";
				switch (w[0]) {
				case "tap": host.tap(arg); break;
				case "type": host.type(null, arg); break;
				case "typein": host.type(arg.split(" ", 2)[0], arg.split(" ", 2).length > 1 ? arg.split(" ", 2)[1] : ""); break;
				case "row": host.tapInRow(arg.split(" ", 2)[0], arg.split(" ", 2)[1]); break;
				case "drag": host.drag(arg.split(" ")[0], Integer.parseInt(arg.split(" ")[1])); break;
				case "device": System.out.println("device: " + AppHost.device(arg)); break;
				case "dialog": host.dialogButton(arg); break;
				case "back": host.back(); break;
				// The argument is in seconds and may be fractional: "wait 1.5" waits 1500 ms.
				case "wait": waitShowing((long) (Double.parseDouble(arg) * 1000)); break;
				// An unknown verb ends the whole session, skipping the remaining steps.
				default: throw new IllegalArgumentException("unknown step: " + line);
				}
				// Clearing lastScreen forces the screen to print after every step, even when the
				// step left it unchanged.
				lastScreen = "";
				show();
			}
			if (host.top() == null) {
				System.out.println("== no screen left");
			}
		} finally {
			// Runs even when a step throws, so no security manager stays set in the JVM after the
			// session.
			System.setSecurityManager(null);
		}
	}

	/** Waits, printing the screen each time it changes. */
	private void waitShowing(long millis) {
		// The condition always returns false, so waitUntil runs for the full time and polls show
		// throughout, printing each new screen or toast as it appears.
		host.waitUntil(() -> {
			show();
			return false;
		}, millis);
	}

	private void show() {
		// Comparing with toastsSeen prints each toast once; only a count above the last one seen
		// prints the latest toast.
		if (host.toastCount() > toastsSeen) {
			toastsSeen = host.toastCount();
			System.out.println("toast: " + host.latestToast());
		}
		String screen = host.describe();
		if (!screen.equals(lastScreen)) {
			lastScreen = screen;
			System.out.println("== " + screen);
		}
	}
}
