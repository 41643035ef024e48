/*
 * Lists the game's questions and opens one when it is tapped. Each gameReady call copies the
 * service's questions into QuestionsFragmentAdapter, which decides which rows are enabled. A tap
 * creates a QuestionFragment, gives it the question's web key and hands it to MainActivity with a
 * fade.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linearlistview.LinearListView;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question;

public class QuestionsFragment extends BaseFragment {

    private LinearListView questionsListView;
    private QuestionsFragmentAdapter questionsFragmentAdapter = new QuestionsFragmentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions, null);

        questionsListView = view.findViewById(R.id.questionsListView);
        questionsListView.setAdapter(questionsFragmentAdapter);
        questionsListView.setOnItemClickListener(clickListener);

        return view;
    }

    @Override
    public String getName() {
        return "Questions";
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsEventLogger.logViewList("question");
    }

    /**
     * Unlike QuestionFragment, this does not call super.gameReady and only refreshes the adapter.
     */
    @Override
    public void gameReady() {
        questionsFragmentAdapter.setQuestions(gameService.getQuestions());
    }

    private LinearListView.OnItemClickListener clickListener = new LinearListView.OnItemClickListener() {
        @Override
        public void onItemClick(LinearListView parent, View view, int position, long id) {
            // The item is the Question at that position in the adapter's copied list; its web key
            // identifies it to QuestionFragment.
            Question question = (Question) questionsFragmentAdapter.getItem(position);

            QuestionFragment questionFragment = new QuestionFragment();
            questionFragment.setQuestion(question.getWebKey());
            getMainActivity().moveToFragmentFade(questionFragment);
        }
    };
}
