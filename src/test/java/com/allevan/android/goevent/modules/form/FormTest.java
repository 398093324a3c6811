/*
 * Opens the form route inside the main activity and checks that the web view loaded the form
 * page's address. It then asks the web view's client directly how it treats two links: one under
 * the form's own address stays in the web view, and an outside one is handed to the system as a
 * view intent.
 */
package com.allevan.android.goevent.modules.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The form screen: the festival's form page in the language of the app; its own links stay in it.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theFormRouteLoadsTheFormAndOnlyItsOwnLinksStayInside() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final WebView web = (WebView) AppScreens.open(main, "form").getView().findViewById(R.id.web_view);
		final String form = "http://api1.forms.example/forms/festival-2014/form-0/lang-0//";
		// The shadow records the last load without fetching anything.
		assertEquals(form, shadowOf(web).getLastLoadedUrl());

		final WebViewClient client = shadowOf(web).getWebViewClient();
		// False means the web view loads the link itself; the form address plus "?step=2" still
		// begins with the form's own address.
		assertFalse(client.shouldOverrideUrlLoading(web, form + "?step=2"));
		// True means the app handled the link itself: it starts an ACTION_VIEW intent with the
		// same address, checked below.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://festival.example/northwind/rules"));
		final Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://festival.example/northwind/rules", opened.getDataString());
	}
}
