/*
 * Drives the app under Robolectric the way a user would. start() builds the launcher screen, and
 * every action (tap, drag, type, dialogButton, back) ends in pump(), which idles the main looper
 * and then plays the host's part for the services and activities the app started, stopped or
 * finished. waitUntil and waitFor move the looper's clock forward by the real time that passed, so
 * the app's timers fire in step with the external test device reached over UDP. The find methods
 * search the windows in front, newest first, by resource id name and then by exact shown text.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.base.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part that Robolectric leaves undone: starts the launcher activity, builds and
 * starts each service and activity the app asks for, destroys what finishes or is stopped, and
 * idles the main looper in real time while the app's timers run.
 */
public class AppHost {

	/**
	 * The back stack in start order; the last element is the screen in front, and pump keeps each
	 * screen's lifecycle state in line with this order.
	 */
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * The services built so far, in start order; a stop request destroys every entry whose class
	 * matches.
	 */
	private final List<ServiceController<? extends Service>> services = new ArrayList<>();
	/**
	 * The time of the last step, from which step works out how much time to give the looper; the
	 * first step after construction is capped at one second.
	 */
	private long lastIdle = SystemClock.uptimeMillis();

	/**
	 * A byte offset into target/device.log taken at the last reset, so deviceLog returns only what
	 * comes after it. It is static, so every AppHost in the JVM shares it.
	 */
	private static long deviceLogMark;

	/** Sends a line to the device stand-in's control port (stubs/run.sh starts it) and returns its answer. */
	public static String device(String line) {
		// A new socket per call, so each answer is read on the socket that sent the request; the
		// 3-second timeout turns a silent peer into the IllegalStateException below.
		try (java.net.DatagramSocket s = new java.net.DatagramSocket()) {
			s.setSoTimeout(3000);
			byte[] b = line.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			s.send(new java.net.DatagramPacket(b, b.length, java.net.InetAddress.getByName("10.111.0.2"), 11112));
			// The 512-byte buffer cuts any longer answer down to 512 bytes.
			java.net.DatagramPacket answer = new java.net.DatagramPacket(new byte[512], 512);
			s.receive(answer);
			return new String(answer.getData(), 0, answer.getLength(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException("the device stand-in does not answer; run through stubs/run.sh", e);
		}
	}

	/** Puts both stand-in devices back to their first state; deviceLog() starts from here. */
	public static void resetDevice() {
		device("reset");
		// Taken after the reset answer arrives. If the file does not exist yet, length() returns 0
		// and the whole log counts.
		deviceLogMark = new java.io.File("target/device.log").length();
	}

	/** What the stand-in logged since resetDevice(). */
	public static String deviceLog() {
		try {
			byte[] all = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/device.log"));
			return new String(all, (int) deviceLogMark, all.length - (int) deviceLogMark, java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Keeps the JVM running when the app ends its process: System.exit(status) hands the status to
	 * onExit and throws instead. System.setSecurityManager(null) ends this.
	 */
	@SuppressWarnings("removal")
	public static void interceptExit(java.util.function.IntConsumer onExit) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// onExit runs before the throw, so the status is recorded even though the exit
				// itself is refused.
				onExit.accept(status);
				throw new SecurityException("exit " + status);
			}

			// Allows every other permission, setSecurityManager included, which is why a later
			// setSecurityManager(null) can remove this manager.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public AppHost start() {
		// setup() runs create, start, post-create, resume and visible, so the launcher is in front
		// before pump handles whatever its onCreate started.
		activities.add(Robolectric.buildActivity(MainActivity.class).setup());
		pump();
		return this;
	}

	/** Starts the app and waits for the main screen and the device's status and lists. */
	public AppHost startConnected() {
		start();
		// Both must hold: the main screen within 10 s, then the log line within 8 s more. The log
		// check only sees lines written after the last resetDevice.
		if (!waitForScreen(com.app.module.FrameWork.ArrayFrameWorkActivity.class, 10000)
				|| !waitUntil(() -> deviceLog().contains("list type 6 sent"), 8000)) {
			throw new IllegalStateException("not connected: " + describe() + "\n" + deviceLog());
		}
		return this;
	}

	/** The activity in front, or null when every screen has finished. */
	public Activity top() {
		// Screens that finish are removed by pump, so this returns null only after pump has
		// removed every screen.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** Runs what the main looper has due, then does what the app asked of the host. */
	@SuppressWarnings("unchecked")
	public void pump() {
		ShadowApplication shadowApp = shadowOf(app());
		// Each reaction can start or finish more components, so rounds repeat until one does
		// nothing. After 20 rounds pump returns without error even if work remains.
		for (int round = 0; round < 20; round++) {
			// Runs due tasks first, so that startService, stopService and startActivity calls made
			// by those tasks are queued before the checks below.
			shadowOf(Looper.getMainLooper()).idle();
			boolean acted = false;
			Intent intent;
			// Stops are handled before starts within a round: a service that is stopped and
			// started again in the same tasks is destroyed first and then rebuilt.
			while ((intent = shadowApp.getNextStoppedService()) != null) {
				// Iterates over a copy because matching entries are removed from services inside
				// the loop.
				for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
					if (s.get().getClass().getName().equals(intent.getComponent().getClassName())) {
						s.destroy();
						services.remove(s);
					}
				}
				acted = true;
			}
			while ((intent = shadowApp.getNextStartedService()) != null) {
				Class<? extends Service> cls = (Class<? extends Service>) load(intent);
				ServiceController<? extends Service> s = Robolectric.buildService(cls, intent).create();
				services.add(s);
				// The startId is the list size after adding, so ids run 1, 2, 3 in start order as
				// long as no service has been destroyed.
				s.startCommand(0, services.size());
				acted = true;
			}
			while ((intent = shadowApp.getNextStartedActivity()) != null) {
				// The old top is paused before the new screen is built and stopped after it is set
				// up, the order Android uses when one activity covers another.
				Activity below = top();
				if (below != null) {
					activities.get(activities.size() - 1).pause();
				}
				Class<? extends Activity> cls = (Class<? extends Activity>) load(intent);
				activities.add(Robolectric.buildActivity(cls, intent).setup());
				if (below != null) {
					// Index size − 2 is the previous top, now that the new controller has been
					// added at the end.
					activities.get(activities.size() - 2).stop();
				}
				acted = true;
			}
			// Walks from the top down, so removing index i does not shift entries that are still
			// to be visited.
			for (int i = activities.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> a = activities.get(i);
				if (a.get().isFinishing()) {
					boolean wasTop = i == activities.size() - 1;
					// Only the front screen is paused and stopped first; the screens below are
					// already stopped, so they go straight to destroy.
					if (wasTop) {
						a.pause().stop();
					}
					a.destroy();
					activities.remove(i);
					if (wasTop && !activities.isEmpty()) {
						// The screen now exposed goes through restart and resume, as when
						// returning from a covering activity.
						activities.get(activities.size() - 1).restart().resume();
					}
					acted = true;
				}
			}
			// A round with nothing to do means the looper and the host queues are drained.
			if (!acted) {
				return;
			}
		}
	}

	private static Class<?> load(Intent intent) {
		try {
			// Resolves the target by its component name, so intents must be explicit; with no
			// component, getComponent() returns null and this line throws.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets real time pass while the main looper keeps up with it. */
	public void waitFor(long millis) {
		// A condition that never holds makes waitUntil run for the full time, stepping the looper
		// all along.
		waitUntil(() -> false, millis);
	}

	/** Waits in real time, up to millis, until the condition holds; returns whether it did. */
	public boolean waitUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Steps before testing, so the condition sees state after at least one looper advance,
			// even with millis 0.
			step();
			if (condition.getAsBoolean()) {
				return true;
			}
			// Checked after the condition, so a condition met on the last step still returns true.
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			try {
				// Pauses 20 ms between steps, so a 1000 ms wait steps about 50 times, each step
				// idling the looper by the time since the one before.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and gives up early with false.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	private void step() {
		long real = System.currentTimeMillis();
		// The real time since the previous step, never negative and capped at 1000 ms per idle.
		// After a long pause the looper therefore moves at most one second in one go.
		long elapsed = Math.max(0, real - lastIdle);
		lastIdle = real;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(elapsed, 1000)));
		pump();
	}

	public boolean waitForScreen(Class<? extends Activity> cls, long millis) {
		return waitUntil(() -> cls.isInstance(top()), millis);
	}

	// ---- what a user does ----

	/** Taps the view with that id name, or else the view showing that text, in the front window. */
	public void tap(String idOrText) {
		// The result is ignored here because the lookup just below throws if the view is still
		// missing.
		waitUntil(() -> find(idOrText) != null, 1000);// lists lay their rows out on the next frame
		View v = find(idOrText);
		if (v == null) {
			throw new IllegalArgumentException("no view " + idOrText + " on " + describe());
		}
		View target = v;
		// Climbs to the nearest ancestor with a click listener, stopping at a list row (a child of
		// an AdapterView) or at the root.
		while (!target.hasOnClickListeners() && !(target.getParent() instanceof AdapterView)
				&& target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		// A row without its own listener is clicked through the list, so onItemClick gets its
		// position and id; any other view gets performClick.
		if (target.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) target.getParent();
			int pos = list.getPositionForView(target);
			list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
		} else {
			target.performClick();
		}
		pump();
	}

	/** Taps the view with that id name in the list row that shows rowText. */
	public void tapInRow(String idName, String rowText) {
		View row = find(rowText);
		// Climbs from the matching text up to the row view, the ancestor whose parent is an
		// AdapterView.
		while (row != null && !(row.getParent() instanceof AdapterView)) {
			row = row.getParent() instanceof View ? (View) row.getParent() : null;
		}
		if (row == null) {
			throw new IllegalArgumentException("no row " + rowText + " on " + describe());
		}
		// Looks up the id only inside that row, so the same id in other rows is not hit; if the id
		// is not in the row, findViewById returns null and this line throws.
		row.findViewById(row.getResources().getIdentifier(idName, "id", "com.app.welltech")).performClick();
		pump();
	}

	/** Drags the seek bar with that id name to progress, as a finger would. */
	public void drag(String idName, int progress) {
		SeekBar bar = (SeekBar) find(idName);
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// Calls start, set and stop in that order, so a listener that acts only on stop sees the
		// final progress; setProgress also fires onProgressChanged with fromUser false.
		l.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		l.onStopTrackingTouch(bar);
		pump();
	}

	/** Types text into the EditText with that id name, or the only one in the front window. */
	public void type(String idName, String text) {
		// A null name, or a name that does not find an EditText, falls back to the first shown
		// EditText in the front window.
		View v = idName == null ? null : find(idName);
		if (!(v instanceof EditText)) {
			v = firstOf(frontRoot(), EditText.class);
		}
		((EditText) v).setText(text);
		pump();
	}

	/** Presses a button of the dialog in front: positive, negative or neutral. */
	public void dialogButton(String which) {
		AlertDialog dialog = (AlertDialog) frontDialog();
		// Any text other than positive or negative selects the neutral button.
		int b = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		dialog.getButton(b).performClick();
		pump();
	}

	/** Presses back: a dialog in front gets it, else the screen in front. */
	public void back() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			d.onBackPressed();
			pump();
			return;
		}
		// With no dialog showing, the screen gets onKeyDown first, and onBackPressed runs only
		// when onKeyDown did not consume the key.
		Activity a = top();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		if (!a.onKeyDown(KeyEvent.KEYCODE_BACK, down)) {
			a.onBackPressed();
		}
		pump();
	}

	public String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public int toastCount() {
		// Counts every toast shown so far, so compare the count before and after an action to see
		// new ones.
		return shadowOf(app()).getShownToasts().size();
	}

	// ---- what a user sees ----

	/** The windows in front: the top screen, then the dialogs and popups that are showing. */
	@SuppressWarnings("unchecked")
	public List<View> roots() {
		List<View> views = new ArrayList<>();
		// The top screen's decor view goes first, so its texts come before dialog and popup texts
		// in screenTexts.
		if (top() != null) {
			views.add(top().getWindow().getDecorView());
		}
		try {
			// Reads WindowManagerGlobal's private list of attached windows by reflection to reach
			// dialog and popup windows.
			Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
			Object global = wmg.getMethod("getInstance").invoke(null);
			Field f = wmg.getDeclaredField("mViews");
			f.setAccessible(true);
			for (View v : (List<View>) f.get(global)) {
				// Base application windows are skipped, because the top screen is already added
				// and screens it covers must not be searched.
				boolean screen = v.getLayoutParams() instanceof WindowManager.LayoutParams
						&& ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
				// Only windows that are attached and shown count, so dismissed popups drop out.
				if (!screen && v.isAttachedToWindow() && v.isShown()) {
					views.add(v);
				}
			}
			return views;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private android.app.Dialog frontDialog() {
		// Fails at once with the screen description when the newest dialog is not showing.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			throw new IllegalStateException("no dialog on " + describe());
		}
		return d;
	}

	private View frontRoot() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		List<View> r = roots();
		// With no dialog showing, the last root is the newest popup, or the top screen when there
		// are no popups.
		return r.isEmpty() ? top().getWindow().getDecorView() : r.get(r.size() - 1);
	}

	public View find(String idOrText) {
		List<View> r = roots();
		// Searches the newest window first, so a popup or dialog wins over the screen behind it.
		for (int i = r.size() - 1; i >= 0; i--) {
			View v = findIn(r.get(i), idOrText);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private View findIn(View root, String idOrText) {
		// An unknown name gives id 0, so the text search runs instead; a known id that is hidden
		// in this window also falls through to the text search.
		int id = root.getResources().getIdentifier(idOrText, "id", "com.app.welltech");
		if (id != 0) {
			View v = root.findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		return byText(root, idOrText);
	}

	private static View byText(View v, String text) {
		// A hidden view hides its whole subtree, so the search stops there.
		if (!v.isShown()) {
			return null;
		}
		// Matches the full text exactly; the search is depth-first, so the first match in child
		// order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = byText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends View> T firstOf(View v, Class<T> cls) {
		// Same pruning as byText: the first shown view of that class, depth-first.
		if (cls.isInstance(v) && v.isShown()) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = firstOf(g.getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible texts of a window, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			// Texts are trimmed and empty ones dropped, so labels made only of spacing do not
			// appear.
			String t = ((TextView) v).getText().toString().trim();
			if (!t.isEmpty()) {
				out.add(t);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The drawable resource the background of the view with that id name was made from. */
	public int background(String idName) {
		// Reports the resource id the background drawable was created from, as Robolectric records
		// it.
		return shadowOf(find(idName).getBackground()).getCreatedFromResId();
	}

	/** The text of the view with that id name in the windows in front. */
	public String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** All the texts on the screen in front, its dialogs and popups included. */
	public List<String> screenTexts() {
		List<String> out = new ArrayList<>();
		for (View r : roots()) {
			out.addAll(texts(r));
		}
		return out;
	}

	public String describe() {
		Activity a = top();
		// Used in failure messages: the front screen's simple class name followed by every visible
		// text.
		return (a == null ? "(no screen)" : a.getClass().getSimpleName()) + " " + screenTexts();
	}
}
