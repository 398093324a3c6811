/*
 * Shows the QR code screen: help text in a web view plus a scan button. ScanButtonListener starts
 * the capture activity with request code 0, and onActivityResult handles that code. A scan result
 * that starts with http: or https: is opened through a VIEW intent and tracked as an external
 * screen. Any other result, or a failed launch, shows an error toast. Every successful result is
 * also logged as a scan event.
 */
package com.allevan.android.goevent.modules.qrcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.allevan.android.goevent.gcframework.util.HtmlBuilder;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.web.StatefulWebViewClient;
import com.allevan.android.goevent.goframework.web.WebFragment;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class QrCodeFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v;
        // With no container the fragment returns a null view, so none of the widgets or listeners
        // below are created.
        if (container == null) {
            v = null;
        } else {
            v = inflater.inflate(R.layout.qrcode, container, false);

            final StatefulView mStatefulView = (StatefulView) v.findViewById(R.id.stateful_view);
            final WebView mWebView = (WebView) v.findViewById(R.id.web_view);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // The web view starts hidden, with the stateful view's message and state shown in its
            // place. The web view's background is set to the app background color.
            mWebView.setVisibility(View.GONE);
            mWebView.setBackgroundColor(getResources().getColor(R.color.app_background));

            mWebView.setWebViewClient(new StatefulWebViewClient(this));

            mStatefulView.setMessage(StringResources.getInstance(getActivity().getApplicationContext()).getString(110));
            mStatefulView.setState(669);

            final Button mScanButton = (Button) v.findViewById(R.id.btn_qrcode_scan);
            mScanButton.setText(StringResources.getInstance(getActivity().getApplicationContext()).getString(8201));
            mScanButton.setOnClickListener(new ScanButtonListener(this));

            String qrCodeHelpText = StringResources.getInstance(getActivity().getApplicationContext()).getString(8202);
            // The help text comes from a string resource and is loaded as HTML with this fragment
            // as the target.
            HtmlBuilder.loadHtml(getActivity().getApplicationContext(), qrCodeHelpText, this);
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 is handled; it matches the code used by ScanButtonListener.
        switch (requestCode) {
            // Result of the scan started by ScanButtonListener
            case 0: {
                if (resultCode == Activity.RESULT_OK) {
                    // A set SCAN_ERROR flag skips the URL handling and leads to the error toast.
                    boolean errorOccured = intent.getBooleanExtra("SCAN_ERROR", false);
                    final String barCodeData = intent.getStringExtra("SCAN_RESULT");

                    boolean isValidHttpBarcode = false;
                    if (!errorOccured && (barCodeData.startsWith("http:") || barCodeData.startsWith("https:"))) {
                        isValidHttpBarcode = true;

                        AnalyticsTracker.getInstance(getActivity().getApplicationContext()).trackScreen(
                                String.format(Locale.US, "/external/%s", AnalyticsTracker.encode(barCodeData)));
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(barCodeData));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            // No activity to handle the URL is treated like an invalid barcode, so
                            // the toast still appears.
                            isValidHttpBarcode = false;
                        }
                    }

                    if (!isValidHttpBarcode) {
                        StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
                        c.showShortToast(getActivity().getApplicationContext(), stringResources.getString(8205), Toast.LENGTH_SHORT);
                    }

                    // This event is logged for every OK result, including errors and non-URL data,
                    // with the raw scan text as its label.
                    AnalyticsTracker.getInstance(getActivity()).trackEvent("entertainment_qrcode", "scan", barCodeData);
                }

                break;
            }
        }
    }

    @Override
    public final String getScreenName() {
        return "/qrcode";
    }
}
