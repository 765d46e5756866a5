/*
 * Shows a simple voice screen whose title, state and Done texts use a font loaded from the app's
 * assets. Tapping Done opens Activity_Launcher_MainPad and finishes the current activity, so going
 * back does not return to this screen.
 */
package com.taldenix.callauncher.icallscreen;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Fragment_Voice extends Fragment implements View.OnClickListener{
    Typeface typeface;
    TextView titleText, stateText, doneButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_voice, container, false);

        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "HelveticaNeueLTStd-Lt-large-less-greater.otf");
        doneButton = (TextView)v.findViewById(R.id.done);
        titleText = (TextView)v.findViewById(R.id.title);
        stateText = (TextView)v.findViewById(R.id.state);
        titleText.setTypeface(typeface);

        stateText.setTypeface(typeface);

        doneButton.setTypeface(typeface);

        doneButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        // The fragment is registered only on the Done view, and the id check keeps any other click
        // from navigating.
        if (view.getId() == R.id.done) {
            startActivity(new Intent(getActivity(), Activity_Launcher_MainPad.class));
            getActivity().finish();
        }

    }
}
