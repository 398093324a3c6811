/*
 * Checks what GoeventApplication leaves in place on a fresh start: a database file for each
 * language, and config, strings and home features read from them. A second test sets the device
 * locale to Spanish and expects language index 2 together with its translated venue and string
 * data.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The application's start (Robolectric starts GoeventApplication from the manifest, on fresh
 * preferences, before each test).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Clears the process-wide managers so the next test's application builds them again from
		// its own context.
		AppSingletons.reset();
	}

	@Test
	public void firstStartPutsTheDatabasesInPlaceAndTheManagersReadThem() {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

		// Language indices 0 to 2 must each already have their database file on the first start.
		for (int language = 0; language < 3; language++) {
			assertTrue(app.getDatabasePath(c.getDatabaseName(language, 157)).exists());
		}
		assertEquals("2027-06-03", ConfigManager.getInstance(app).getString("general_date_start"));
		assertEquals("Northwind Festival", StringResources.getInstance(app).getString(1));
		assertEquals("1 hour", StringResources.getInstance(app).getQuantityString(20008, 1, 1));
		// The start date is 2027-06-03, so a date in May, before the festival, picks the "days"
		// feature.
		assertEquals("days", HomeScreenFeatures.fromContext(app).featureForDate(DateParser.parse("2027-05-20 09:00:00")));
		// A date during the festival, one day after the start, picks "participants" instead.
		assertEquals("participants", HomeScreenFeatures.fromContext(app).featureForDate(DateParser.parse("2027-06-04 18:00:00")));
	}

	@Test
	@Config(qualifiers = "es")
	public void theDeviceLanguagePicksTheDatabase() {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

		// A Spanish device locale maps to language index 2.
		assertEquals(2, LanguageManager.from(app).getLanguageIndex());
		final Cursor venue = SqliteDatabaseManager.getInstance(app).getDatabase().rawQuery("SELECT title FROM Venues WHERE _id = 1", null);
		venue.moveToFirst();
		assertEquals("Escenario del Puerto", venue.getString(0));
		// The cursor is closed before the test ends so the database does not hold it open.
		venue.close();
		assertEquals("Sin recordatorio", StringResources.getInstance(app).getString(4412));
	}
}
