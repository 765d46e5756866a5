package unnamed;

import com.taldenix.callauncher.icallscreen.Select;

/**
 * SimpleCallback adapter whose onCallback retries the crop by passing the stored Select to
 * Select.retryCrop.
 */
public class SelectSimpleCallback implements SimpleCallback {
    final Select select;

    public SelectSimpleCallback(Select select) {
        this.select=select;
    }

    @Override
    public void onCallback() {
        Select.retryCrop(select);
    }
}
