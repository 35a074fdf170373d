/*
 * Robolectric test that renders a single screen against a local fake API. It starts the fake API
 * server and publishes its URL through the "waqu.api" system property. A blank caller activity
 * launches the target screen, and the launch intent it records is then built into a fully set-up
 * activity. The main looper is pumped so posted results can arrive. The view tree is then walked
 * for visible texts and drawn to a PNG.
 */
package com.britezo.android.vertical_5tudouxia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.britezo.android.vertical_5tudouxia.live.activity.UserPrivilegeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ApiServer;

/** Starts a screen (-Dactivity=class name; default the privilege screen), prints its texts, writes target/NAME.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server take any free port, so the URL has to be read back from the
		// server. It must be set before any screen is built, so that code reading the property
		// sees it.
		System.setProperty("waqu.api", new ApiServer(0).getBaseUrl());
		Activity caller = Robolectric.setupActivity(Activity.class);
		String name = System.getProperty("activity", "");
		if (name.isEmpty()) {
			UserPrivilegeActivity.invoke(caller, "readme");
		} else {
			caller.startActivity(new Intent(caller, Class.forName(name)));
		}
		// Under Robolectric, startActivity only records the intent. The intent is taken back here
		// so the screen can be built with the same extras. If nothing was started, this is null
		// and the next line throws.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
		// Ten rounds of idling plus a 50 ms sleep give about half a second for work finished on
		// other threads, such as network answers, to be posted back to the main thread and handled
		// before the texts are read.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		printTexts(root);
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist. With no -Dactivity, the file is
		// target/UserPrivilegeActivity.png.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/" + screen.getSimpleName() + ".png"));
	}

	/**
	 * Depth-first, each parent before its children. Subclasses of TextView, such as buttons, print
	 * too, but only while isShown() holds for them and all their ancestors.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		// The instanceof test sits in the loop condition, so a plain View runs no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
