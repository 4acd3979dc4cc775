/*
 * Feedback form screen that collects a message and an email address, checks them, and passes both
 * as extras to FeedbackSubmitActivity. It closes itself when that activity returns RESULT_OK for
 * request code 1. initViews wires the toolbar back arrow and the submit button, and PhoneUtil
 * reports events on entry, on back and on submit.
 */
package net.dramenia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.BaseActivity;
import net.lorrivel.Logger;
import net.lorrivel.PhoneUtil;
import net.report.feedback.FeedbackSubmitActivity;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentInput;
	private EditText emailInput;
	private Button submitButton;
	private Toolbar toolbar;

	@Override protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// initViews must follow setContentView, because findViewById only finds views in the
		// layout that has been inflated.
		setContentView(R.layout.ag);
		this.initViews();
		PhoneUtil.reportEvent("Enter_Feedback_Page");
	}

	public void initViews() {
		toolbar = (Toolbar) findViewById(R.id.f1);
		toolbar.setTitle(this.getString(R.string.hh));
		toolbar.setTitleTextColor(Color.WHITE);
		this.setSupportActionBar(toolbar);
		// Elevation is cleared on the action bar and, from API 21, on the toolbar view itself,
		// since View.setElevation exists only from Lollipop.
		this.getSupportActionBar().setElevation(0f);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			toolbar.setElevation(0f);
		}

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Logger.debugAll("FeedbackActivity", "back");
				PhoneUtil.reportEvent("Back_Feedback_Page");
				finish();
			}
		});
		this.contentInput = (EditText) findViewById(R.id.gz);
		this.emailInput = (EditText) findViewById(R.id.h0);
		this.submitButton = (Button) findViewById(R.id.h1);
		this.submitButton.setOnClickListener(this);
	}

	/**
	 * Any options item, home included, closes the screen.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return super.onOptionsItemSelected(item);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			// Only the submit button registers this activity as its click listener.
			case R.id.h1:
				this.submitFeedback();
				// The event is reported after submitFeedback whether or not the input passed the
				// checks.
				PhoneUtil.reportEvent("Click_Submit");
				break;
		}
	}

	private void submitFeedback() {
		String content = this.contentInput.getText().toString();
		String address = this.emailInput.getText().toString();
		// Checks run in order: empty message, then empty email, then email format; an empty email
		// and a malformed one show the same message.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.n5, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(address)) {
			Toast.makeText(this, R.string.n6, Toast.LENGTH_SHORT).show();
		} else if (PhoneUtil.isValidEmail(address)) {
			Intent intent = new Intent(this, FeedbackSubmitActivity.class);
			intent.putExtra("feedback_content", content);
			intent.putExtra("feedback_email_address", address);
			// Request code 1 is the one onActivityResult matches.
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, R.string.n6, Toast.LENGTH_SHORT).show();
		}
	}

	@Override public void onBackPressed() {
		// The event is reported after super, which by default finishes the activity.
		super.onBackPressed();
		PhoneUtil.reportEvent("Back_Feedback_Page");
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancel, leaves the form open with its text intact.
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}
}
