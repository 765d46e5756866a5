package com.taldenix.callauncher.icallscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, under Robolectric (README: the start command). Each MAIN/LAUNCHER
 * activity of the manifest is resolved, started and given time; every activity of the app that it
 * opens is followed, and each resulting screen is written to target/screens/ as a PNG, with the texts
 * it shows in a .txt beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		File out = new File("target/screens");
		out.mkdirs();
		for (ResolveInfo entry : entries) {
			Intent intent = new Intent(launcher).setClassName(pkg, entry.activityInfo.name);
			Activity activity = null;
			while (intent != null && pkg.equals(intent.getComponent().getPackageName())) {
				activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
				intent = runFor(activity, 8000);
			}
			write(activity, new File(out, entry.activityInfo.name.substring(pkg.length() + 1)));
		}
	}

	/** Lets the screen's time run until it opens another activity, or for ms at most. */
	private static Intent runFor(Activity activity, long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
		}
		return null;
	}

	private static void write(Activity activity, File base) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String name = activity.getClass().getSimpleName();
		try (FileOutputStream png = new FileOutputStream(base + "-" + name + ".png");
				PrintWriter texts = new PrintWriter(base + "-" + name + ".txt")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			texts(root, texts);
		}
		System.out.println("screen " + name + ": " + base + "-" + name + ".png");
	}

	private static void texts(View view, PrintWriter out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
