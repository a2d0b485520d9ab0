/*
 * Each click handler ignores its View argument and starts one activity by explicit Intent:
 * SecondActivity for the form, MainActivity for the saved CV. This screen is never finished, so it
 * stays on the back stack.
 */
package com.evbenor.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: its two buttons open the CV form and the stored CV.
 */
public class HomeActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
	}

	public void openForm(View v)
	{
		startActivity(new Intent(this, SecondActivity.class));
	}

	public void openCv(View v)
	{
		startActivity(new Intent(this, MainActivity.class));
	}
}
