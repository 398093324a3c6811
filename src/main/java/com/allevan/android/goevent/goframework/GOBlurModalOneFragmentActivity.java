/*
 * Modal activity whose action bar is hidden and whose close button uses ModalArrowClickListener.
 * It puts a blur color behind the content and, on newer API levels, hands the frame view to a
 * ViewTask.
 */
package com.allevan.android.goevent.goframework;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allevan.android.goevent.gcframework.ModalArrowClickListener;
import com.allevan.android.goevent.gcframework.drawable.ResourceDrawable;
import com.allevan.android.goevent.gcframework.util.ViewTask;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

/**
 * Base class for an Activity that renders a blurred background with a UI that can be dismissed with a button.
 * 
 */
public class GOBlurModalOneFragmentActivity extends GOOneFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null)
			getSupportActionBar().hide();
		
		// The close and frame views are used without null checks, so the
		// go_modal_blurred_base_fragment layout must hold both ids once super.onCreate returns.
		ImageView button = (ImageView) findViewById(R.id.close);
		button.setImageDrawable(new ResourceDrawable(getResources(), R.drawable.modaldialog_button_close));
		
		button.setOnClickListener(new ModalArrowClickListener(this));
		
		button.setContentDescription(StringResources.getInstance(this).getString(105));
				
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.modaldialog_blur_background)));
		
		View frame = findViewById(R.id.frame);
		
		// The background blur is only run above API 16
		if(Build.VERSION.SDK_INT > 16){
			ViewTask refreshTask = new ViewTask(frame);
			refreshTask.execute();
		}
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.go_modal_blurred_base_fragment;
	}
	
	@Override
	public boolean onFastBackgroundDrawingRequested() {
		return false;
	}
}
