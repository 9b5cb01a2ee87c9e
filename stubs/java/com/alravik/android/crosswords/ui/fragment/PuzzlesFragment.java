/**
 * Stand-in for the in-house puzzles screen (a Flutter module, whose engine is not available on this
 * host): the puzzles tab's destination. It shows which puzzles route was asked for and that the
 * Flutter engine is missing; having no Flutter pages, it never takes the back button.
 */
package com.alravik.android.crosswords.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alravik.android.utils.FlutterBack;

public class PuzzlesFragment extends Fragment implements FlutterBack {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String route = getArguments() != null ? getArguments().getString("initial_route") : null;
        TextView message = new TextView(requireContext());
        message.setGravity(Gravity.CENTER);
        message.setText("Puzzles " + (route != null ? route : "/") + ": the Flutter engine is not part of this build.");
        return message;
    }

    @Override
    public boolean canFlutterGoBack() {
        return false;
    }
}
