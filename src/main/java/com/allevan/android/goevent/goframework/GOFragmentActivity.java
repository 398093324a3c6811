package com.allevan.android.goevent.goframework;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;

/**
 * Base of the app's activities that lay out their own fragments; each names its screen.
 */
public abstract class GOFragmentActivity extends GCFragmentActivity implements GoeventActivity {
}
