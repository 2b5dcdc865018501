/*
 * Shows the text passed in the "id" extra as the reply's content and closes on back; it makes no
 * request of its own.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellenex.yhcs.R;

//反馈详情: the reply passed in the "id" extra
public class FankuiActivity extends Activity implements View.OnClickListener {

	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui_activity);
		init();
		setListener();
	}

	private void init() {
		content = (TextView) findViewById(R.id.content);
		content.setText(getIntent().getStringExtra("id"));
	}

	private void setListener() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so any click closes the screen.
		finish();
	}
}
