/*
 * Adapter that draws each assignment as a row with its name, points and a status icon. Rows of
 * disabled assignments are drawn in gray and, through isEnabled, reported as not enabled.
 * setAssignments replaces the whole list with a copy and notifies the list view to redraw.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;

import java.util.ArrayList;
import java.util.List;

class AssignmentsFragmentAdapter extends BaseAdapter {

    /**
     * Null until setAssignments is called; getCount returns 0 and getItem returns null until then.
     */
    private List<Assignment> assignments;

    @Override
    public int getCount() {
        return assignments != null ? assignments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return assignments != null ? assignments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returning false makes the list consult isEnabled for each row, which follows the
     * assignment's enabled flag.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Assignment assignment = (Assignment) getItem(position);
        return assignment.getEnabled();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is, and every field below is reset so nothing from the
        // previous assignment stays visible.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_assignments, parent, false);
        }
        Assignment assignment = (Assignment) getItem(position);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(assignment.getName());
        // Enabled rows use black bold text on no background (resource 0 clears it). Disabled rows
        // use dark gray normal text on a lighter gray background.
        titleTextView.setTextColor(assignment.getEnabled() ? view.getResources().getColor(android.R.color.black) : view.getResources().getColor(R.color.dark_gray));
        titleTextView.setTypeface(null, assignment.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);
        TextView pointsTextView = view.findViewById(R.id.pointsTextView);
        pointsTextView.setText(Integer.toString(assignment.getPoints()));
        pointsTextView.setTextColor(assignment.getEnabled() ? view.getResources().getColor(android.R.color.black) : view.getResources().getColor(R.color.dark_gray));
        pointsTextView.setTypeface(null, assignment.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);
        view.setBackgroundResource(assignment.getEnabled() ? 0 : R.color.lighter_gray);
        ImageView iconImageView = view.findViewById(R.id.iconImageView);
        // "proposal" and "processing" both show the question icon, "declined" the wrong icon and
        // "approved" the check. A null or any other status clears the icon with resource 0.
        if (assignment.getStatus() == null) {
            iconImageView.setImageResource(0);
        } else if (assignment.getStatus().equals("proposal")) {
            iconImageView.setImageResource(R.drawable.question);
        } else if (assignment.getStatus().equals("declined")) {
            iconImageView.setImageResource(R.drawable.wrong);
        } else if (assignment.getStatus().equals("approved")) {
            iconImageView.setImageResource(R.drawable.check);
        } else if (assignment.getStatus().equals("processing")) {
            iconImageView.setImageResource(R.drawable.question);
        } else {
            iconImageView.setImageResource(0);
        }
        return view;
    }

    /**
     * Copies the list, so later changes to the caller's list do not change the rows until this is
     * called again. A null argument makes the ArrayList constructor throw.
     */
    void setAssignments(List<Assignment> assignments) {
        this.assignments = new ArrayList<>(assignments);
        notifyDataSetChanged();
    }

}
