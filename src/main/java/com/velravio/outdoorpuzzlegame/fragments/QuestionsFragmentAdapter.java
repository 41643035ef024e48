/*
 * Adapts a list of questions to rows that show name, points and a status icon. setQuestions stores
 * a copy and redraws. Disabled questions are drawn grey in normal weight on a light grey
 * background, enabled ones black and bold.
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
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question;

import java.util.ArrayList;
import java.util.List;

class QuestionsFragmentAdapter extends BaseAdapter {

    /**
     * Null until setQuestions runs; getCount then reports 0 and getItem returns null.
     */
    private List<Question> questions;

    @Override
    public int getCount() {
        if (questions != null) {
            return questions.size();
        }
        return 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Per-row enablement comes from the question itself, which is why areAllItemsEnabled returns
     * false.
     */
    @Override
    public boolean isEnabled(int position) {
        return ((Question)getItem(position)).getEnabled();
    }

    @Override
    public Object getItem(int position) {
        if (questions != null) {
            return questions.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_questions, parent, false);
        }

        Question question = (Question) getItem(position);

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);

        titleTextView.setText(question.getName());
        titleTextView.setTextColor(question.getEnabled() ? convertView.getResources().getColor(android.R.color.black) : convertView.getResources().getColor(R.color.dark_gray));
        titleTextView.setTypeface(null, question.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);

        TextView pointsTextView = convertView.findViewById(R.id.pointsTextView);
        pointsTextView.setText(Integer.toString(question.getPoints()));
        pointsTextView.setTextColor(question.getEnabled() ? convertView.getResources().getColor(android.R.color.black) : convertView.getResources().getColor(R.color.dark_gray));
        pointsTextView.setTypeface(null, question.getEnabled() ? Typeface.BOLD : Typeface.NORMAL);

        // A resource id of 0 clears the background of a reused row that was previously disabled.
        convertView.setBackgroundResource(question.getEnabled() ? 0 : R.color.lighter_gray);

        ImageView imageView = convertView.findViewById(R.id.iconImageView);

        // Only "incorrect" and "correct" get an icon; null or any other status sets resource 0,
        // clearing an icon left on a reused row.
        if (question.getStatus() == null) {
            imageView.setImageResource(0);
        } else if (question.getStatus().equals("incorrect")) {
            imageView.setImageResource(R.drawable.wrong);
        } else if (question.getStatus().equals(QuestionFragment.CORRECT)) {
            imageView.setImageResource(R.drawable.check);
        } else {
            imageView.setImageResource(0);
        }

        return convertView;
    }

    void setQuestions(List<Question> questions) {
        // Copies the list so later changes to the caller's list do not reach the adapter until
        // setQuestions is called again.
        this.questions = new ArrayList<>(questions);
        super.notifyDataSetChanged();
    }
}
