/*
 * Live filter for the main activity's list. Every text change lowercases the filter field's text
 * in the default locale and passes it to the adapter's filter. It reads filterText rather than the
 * cs argument, and the before- and after-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldenix.callauncher.icallscreen.Activity_MainActivity;

import java.util.Locale;

public class MainSearchTextWatcher implements TextWatcher {
    final Activity_MainActivity activity;

    public MainSearchTextWatcher(Activity_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        this.activity.adapter.filter(this.activity.filterText.getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
