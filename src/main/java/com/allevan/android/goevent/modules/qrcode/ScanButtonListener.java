/*
 * Click handler for the QR scan button. It tracks the capture screen, then starts the ZXing
 * CaptureActivity in QR-only mode through the fragment, so the result is delivered to
 * QrCodeFragment.onActivityResult.
 */
package com.allevan.android.goevent.modules.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

final class ScanButtonListener implements View.OnClickListener {

    private QrCodeFragment fragment;

    ScanButtonListener(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            AnalyticsTracker.getInstance(fragment.getActivity().getApplicationContext()).trackScreen("/qrcode/capture");
            Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            // Request code 0 must stay in step with the case handled in
            // QrCodeFragment.onActivityResult.
            fragment.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException anfe) {
        }
    }
}
