/*
 * A long press appends a plus sign to the dialed number, copies it into the number field and moves
 * the cursor to the end.
 */
package unnamed;

import android.view.View;

import com.taldenix.callauncher.icallscreen.Fragment_Dialer_pad;

public class PlusLongClickListener implements View.OnLongClickListener {
	final Fragment_Dialer_pad dialer;

	public PlusLongClickListener(Fragment_Dialer_pad dialer) {
		this.dialer = dialer;
	}

	@Override
	public boolean onLongClick(View view) {
		dialer.dialedNumber += "+";
		dialer.numberField.setText(dialer.dialedNumber);
		dialer.numberField.setSelection(dialer.numberField.getText()
				.length());
		// Returning true consumes the press, so no click follows it.
		return true;
	}
}
