package com.taldenix.callauncher.icallscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;

import unnamed.OutgoingCallLauncher;

/**
 * Receives the phone-state and outgoing-call broadcasts and opens the matching call screen while
 * the home screen's switch for it ("pref" key in_Enable or out_Enable) shows on: "Yes", or the
 * "0" default that the home screen shows as on.
 */
public class Service_My extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences myPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()))
		{
			// Posted after a short delay so the call screen lands over the system's own.
			if (isOn(myPrefs, "out_Enable"))
			{
				String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				new Handler().postDelayed(new OutgoingCallLauncher(this, number, context, intent), 1000);
			}
		} else if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
				&& intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER) != null
				&& isOn(myPrefs, "in_Enable"))
		{
			Intent incoming = new Intent(context, IncomingCallActivity.class);
			incoming.putExtra("number", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
			incoming.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(incoming);
		}
	}

	private static boolean isOn(SharedPreferences myPrefs, String key)
	{
		String value = myPrefs.getString(key, "0");
		return value.equalsIgnoreCase("Yes") || value.equals("0");
	}
}
