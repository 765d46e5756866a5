/*
 * Keeps the dialer's number field formatted and shows its add-contact and cancel keys only while
 * the field holds text.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Dialer_pad;

import java.util.Locale;

public class DialTextWatcher implements TextWatcher {
	final Fragment_Dialer_pad dialer;

	/**
	 * Set while formatting, because formatNumber edits s and would otherwise re-enter
	 * afterTextChanged.
	 */
	private boolean formatting;
	/**
	 * The after value from beforeTextChanged, which is the number of characters the edit inserts.
	 * A pure deletion gives 0 and skips formatting, so the user can erase separators.
	 */
	private int lastLength;

	public DialTextWatcher(Fragment_Dialer_pad dialer) {
		this.dialer = dialer;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!formatting) {
			formatting = true;
			if (lastLength != 0) {
				// Formats the Editable in place, using the format type for the US locale.
				PhoneNumberUtils.formatNumber(s, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
			}
			formatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastLength = after;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (dialer.numberField.getText().toString().length() == 0) {
			dialer.addContactKey.setVisibility(View.INVISIBLE);
			dialer.cancelKey.setVisibility(View.INVISIBLE);
		} else {
			dialer.addContactKey.setVisibility(View.VISIBLE);
			dialer.cancelKey.setVisibility(View.VISIBLE);
		}
	}
}
