/*
 * A long press clears both the visible number field and the dialer's dialedNumber, keeping the two
 * in step.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Dialer_pad;

public class CancelLongClickListener implements View.OnLongClickListener {
	final Fragment_Dialer_pad dialer;

	public CancelLongClickListener(Fragment_Dialer_pad dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View view) {
		dialer.numberField.setText("");
		dialer.dialedNumber = "";
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
