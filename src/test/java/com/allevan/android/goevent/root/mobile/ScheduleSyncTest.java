/*
 * Runs SyncManager.sync() and then the intent services it started, playing the system's part, and
 * checks the version, the general_date_end config value and a downloaded image afterwards. A
 * normal sync installs version 158. A corrupt schedule archive, or a missing data archive, leaves
 * version 157, and a later sync recovers from the missing archive. On an Arabic-locale device the
 * bundled schedule is readable and a sync still installs 158. Tests that tamper with the server's
 * files put them back in finally blocks, so the next test sees the good data.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.content.c;

import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.SyncManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SyncManager.sync() against the replacement server (data.events.example is 127.0.0.1 through
 * stubs/server/hosts), which serves version 158 where the festival ends a day later.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSyncTest {
	/**
	 * One server for all four tests; they share the files in RunningServer.DATA.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aSyncBringsTheNewerVersionWhoseDataThenShows() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

		runSync(app);

		// Version 158 moves the end date from 2027-06-05 to 2027-06-06 and adds participant7.png
		// under c.getResourcesPath(app).
		assertEquals(158, SyncManager.getInstance(app).getVersion());
		assertEquals("2027-06-06", ConfigManager.getInstance(app).getString("general_date_end"));
		assertTrue(new File(c.getResourcesPath(app), "Images/participant7.png").isFile());
	}

	@Test
	public void aBadAnswerKeepsTheOldData() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		final File schedule = new File(RunningServer.DATA, "schedule.zip");
		final File good = new File(RunningServer.DATA, "schedule.zip.good");
		// The good archive is moved aside and replaced by a zip whose single entry,
		// schedule_0.sqlite, holds plain text. The download works, but its content is not a
		// database.
		Files.move(schedule.toPath(), good.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(schedule))) {
			zip.putNextEntry(new ZipEntry("schedule_0.sqlite"));
			zip.write("this is not a database".getBytes("UTF-8"));
			zip.closeEntry();
		}
		try {
			runSync(app);
		} finally {
			// This is restored even if the sync throws, so later tests of the class get the good
			// archive.
			Files.move(good.toPath(), schedule.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		// The old version and end date survive, and no file named by c.getDatabaseName(0, 158) is
		// left behind.
		assertEquals(157, SyncManager.getInstance(app).getVersion());
		assertEquals("2027-06-05", ConfigManager.getInstance(app).getString("general_date_end"));
		assertFalse(app.getDatabasePath(c.getDatabaseName(0, 158)).exists());
	}

	@Test
	public void aMissingDataArchiveKeepsTheOldVersionUntilASyncBringsIt() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		final File data = new File(RunningServer.DATA, "data-v158.zip");
		final File aside = new File(RunningServer.DATA, "data-v158.zip.aside");
		// Without data-v158.zip the sync can't complete, and the version has to stay at 157
		// instead of moving to 158 without its data.
		Files.move(data.toPath(), aside.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			runSync(app);
		} finally {
			Files.move(aside.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertEquals(157, SyncManager.getInstance(app).getVersion());

		// A second sync, called with true once the archive is back, has to install 158 along with
		// its images.
		SyncManager.getInstance(app).sync(true);
		RunningServer.runIntentServices();
		assertEquals(158, SyncManager.getInstance(app).getVersion());
		assertTrue(new File(c.getResourcesPath(app), "Images/participant7.png").isFile());
	}

	/**
	 * The ar qualifier gives the device an Arabic locale. The venue title read first shows the
	 * bundled schedule is usable there before any sync.
	 */
	@Test
	@Config(qualifiers = "ar")
	public void onADeviceWritingArabicDigitsTheBundledScheduleIsCopiedAndASyncInstallsTheNewer() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		final Cursor venue = SqliteDatabaseManager.getInstance(app).getDatabase().rawQuery("SELECT title FROM Venues WHERE _id = 1", null);
		venue.moveToFirst();
		assertEquals("Harbour Stage", venue.getString(0));
		venue.close();

		runSync(app);

		assertEquals(158, SyncManager.getInstance(app).getVersion());
		assertEquals("2027-06-06", ConfigManager.getInstance(app).getString("general_date_end"));
	}

	/** What the system does with the service SyncManager starts. */
	private static void runSync(final GoeventApplication app) throws ClassNotFoundException {
		// sync() only starts a service. runIntentServices() runs it as the system would, then
		// idles.
		SyncManager.getInstance(app).sync();
		RunningServer.runIntentServices();
	}
}
