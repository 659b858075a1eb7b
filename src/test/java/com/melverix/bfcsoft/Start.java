package com.melverix.bfcsoft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import example.cards.CardsServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app with Robolectric as its host: brings up the stand-in cards.example server, opens
 * the launcher activity through the launcher intent as Android does, prints what its first screen
 * shows and exits. Not a test: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		CardsServer server = new CardsServer(new File("stubs/cards.example"), 80);
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = Robolectric
					.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
					.setup().get();
			ImageView home = activity.findViewById(R.id.imgViewMainAct);
			Screens.waitUntil(() -> home.getDrawable() instanceof BitmapDrawable);
			System.out.println("== " + activity.getClass().getSimpleName() + " ==");
			System.out.print(Screens.describe(activity.getWindow().getDecorView()));
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					System.out.println("== dialog ==");
					System.out.print(Screens.describe(dialog.getWindow().getDecorView()));
				}
			}
		} finally {
			server.stop();
		}
	}
}
