/*
 * Lists the game's assignments and opens one when it is tapped. Once the bound service reports the
 * game ready, gameReady hands the service's assignment list to the adapter. A tap creates an
 * AssignmentFragment keyed with the item's web key and switches to it through MainActivity with a
 * fade.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linearlistview.LinearListView;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Assignment;

public class AssignmentsFragment extends BaseFragment {

    private LinearListView assignmentsListView;

    /**
     * Created with the fragment, so the list view gets an adapter in onCreateView. The adapter
     * reports no rows until gameReady supplies data.
     */
    private AssignmentsFragmentAdapter assignmentsListAdapter = new AssignmentsFragmentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignments, null);
        assignmentsListView = view.findViewById(R.id.assignmentsListView);
        assignmentsListView.setAdapter(assignmentsListAdapter);
        assignmentsListView.setOnItemClickListener(clickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, before the service may even be bound.
        analyticsEventLogger.logViewList("assignment");
    }

    @Override
    public void gameReady() {
        assignmentsListAdapter.setAssignments(gameService.getAssignments());
    }

    private LinearListView.OnItemClickListener clickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView linearListView, View view, int position, long id) {
            // The key must be set with setAssignment before the fragment is shown, because
            // AssignmentFragment looks the assignment up with it in gameReady.
            Assignment assignment = (Assignment) assignmentsListAdapter.getItem(position);
            AssignmentFragment assignmentFragment = new AssignmentFragment();
            assignmentFragment.setAssignment(assignment.getWebKey());
            getMainActivity().moveToFragmentFade(assignmentFragment);
        }
    };

    @Override
    public String getName() {
        return "Assignments";
    }
}
