/*
 * Turns tagged game text into Android views: the text is parsed into items, and each item becomes
 * a text view, an image or a button, added to the given view group in order. Link buttons open the
 * URL in another app, while assignment, location and question buttons open the matching fragment
 * through the main activity of the fragment passed in. The view group, fragment and layout
 * parameters live in fields that each convert call sets and that the add methods and click
 * handlers read.
 */
package com.velravio.outdoorpuzzlegame.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.client.common.textparser.AssignmentTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.ImageTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.LinkTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.LocationTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.QuestionTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.TextItem;
import com.velravio.outdoorpuzzlegame.client.common.textparser.TextParser;
import com.velravio.outdoorpuzzlegame.client.common.textparser.TextTag;
import com.velravio.outdoorpuzzlegame.client.common.textparser.UnknownTag;
import com.velravio.outdoorpuzzlegame.fragments.AssignmentFragment;
import com.velravio.outdoorpuzzlegame.fragments.BaseFragment;
import com.velravio.outdoorpuzzlegame.fragments.LocationFragment;
import com.velravio.outdoorpuzzlegame.fragments.QuestionFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TextToViewGroupConverter {
    /**
     * Set by each convert call; link click handlers read this field when tapped, not the value
     * from build time, so reusing the converter for another group changes which context older link
     * buttons start activities from.
     */
    private ViewGroup viewGroup;
    private TextParser textParser;
    /**
     * One params object shared by every view added in a single convert call and rebuilt on the
     * next call.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Read by the navigation click handlers at tap time, so the fragment from the latest convert
     * call is the one used.
     */
    private BaseFragment fragment;

    public TextToViewGroupConverter() {
        // One parser per converter, reused across convert calls.
        this.textParser = new TextParser();
    }

    /**
     * Adds views without clearing the group first, so calling it twice on the same group shows the
     * content twice.
     */
    public void convert(String text, ViewGroup viewGroup, BaseFragment baseFragment) {
        this.viewGroup = viewGroup;
        this.fragment = baseFragment;

        // Full width, height wrapping the content, with the same view_margin on all four sides.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = viewGroup.getResources().getDimensionPixelSize(R.dimen.view_margin);
        layoutParams.rightMargin = viewGroup.getResources().getDimensionPixelSize(R.dimen.view_margin);
        layoutParams.bottomMargin = viewGroup.getResources().getDimensionPixelSize(R.dimen.view_margin);
        layoutParams.topMargin = viewGroup.getResources().getDimensionPixelSize(R.dimen.view_margin);

        List<TextItem> items = textParser.parse(text);
        for (TextItem item : items) {
            // Exact class match, not instanceof: an item whose class is a subclass of one of these
            // falls through to the last branch and is only logged.
            if (item.getClass() == TextTag.class) {
                addText((TextTag) item);
            } else if (item.getClass() == ImageTag.class) {
                addImage((ImageTag) item);
            } else if (item.getClass() == LinkTag.class) {
                addLink((LinkTag) item);
            } else if (item.getClass() == AssignmentTag.class) {
                addAssignment((AssignmentTag) item);
            } else if (item.getClass() == LocationTag.class) {
                addLocation((LocationTag) item);
            } else if (item.getClass() == QuestionTag.class) {
                addQuestion((QuestionTag) item);
            } else if (item.getClass() == UnknownTag.class) {
                unknownTagFound((UnknownTag) item);
            } else {
                // An unmatched item gets no view, and the remaining items still render.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Unknown TextItem class found: " + item.getClass().getName()));
            }
        }
    }

    private void addText(TextTag tag) {
        TextView text = new TextView(this.viewGroup.getContext());
        text.setTextAppearance(viewGroup.getContext(), R.style.OutOfBoxText);
        // Whitespace at both ends of each text block is trimmed before display.
        text.setText(tag.getText().trim());
        this.viewGroup.addView(text, layoutParams);
    }

    private void addImage(ImageTag tag) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        // Picasso loads asynchronously, so the view is added empty and filled in when loading
        // completes; the file name is passed to Picasso unchanged.
        Picasso.get().load(tag.getFileName()).into(imageView);
        this.viewGroup.addView(imageView, layoutParams);
    }

    private void addLink(final LinkTag linkTag) {
        Button button = new Button(viewGroup.getContext());
        button.setText(linkTag.getLabel());
        button.setBackgroundResource(R.drawable.block_background_button);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getResources().getDimension(R.dimen.text_size));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is parsed only on click. A link that no app can open is logged and
                // leaves the screen as it is.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(linkTag.getUrl()));
                try {
                    viewGroup.getContext().startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        this.viewGroup.addView(button, layoutParams);
    }

    private void addAssignment(final AssignmentTag assignmentTag) {
        Button button = new Button(viewGroup.getContext());
        button.setText(assignmentTag.getName());
        button.setBackgroundResource(R.drawable.block_background_button);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getResources().getDimension(R.dimen.text_size));
        Boolean enabled = assignmentTag.getEnabled();
        // A tag with no enabled value gives a disabled button, whose click handler then never
        // fires.
        button.setEnabled(enabled == null ? false : enabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new fragment on each tap, keyed by the tag's web key.
                AssignmentFragment assignmentFragment = new AssignmentFragment();
                assignmentFragment.setAssignment(assignmentTag.getWebKey());
                fragment.getMainActivity().moveToFragmentFade(assignmentFragment);
            }
        });
        this.viewGroup.addView(button, layoutParams);
    }

    private void addLocation(final LocationTag locationTag) {
        Button button = new Button(viewGroup.getContext());
        button.setText(locationTag.getName());
        button.setBackgroundResource(R.drawable.block_background_button);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getResources().getDimension(R.dimen.text_size));
        Boolean enabled = locationTag.getEnabled();
        // Same rule as for assignments: a null enabled value means disabled.
        button.setEnabled(enabled == null ? false : enabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationFragment locationFragment = new LocationFragment();
                locationFragment.setLocation(locationTag.getWebKey());
                fragment.getMainActivity().moveToFragmentFade(locationFragment);
            }
        });
        this.viewGroup.addView(button, layoutParams);
    }

    private void addQuestion(final QuestionTag questionTag) {
        Button button = new Button(viewGroup.getContext());
        button.setText(questionTag.getName());
        button.setBackgroundResource(R.drawable.block_background_button);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getResources().getDimension(R.dimen.text_size));
        Boolean enabled = questionTag.getEnabled();
        // Same rule as for assignments: a null enabled value means disabled.
        button.setEnabled(enabled == null ? false : enabled);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionFragment questionFragment = new QuestionFragment();
                questionFragment.setQuestion(questionTag.getWebKey());
                fragment.getMainActivity().moveToFragmentFade(questionFragment);
            }
        });
        this.viewGroup.addView(button, layoutParams);
    }

    /**
     * Unknown tags are dropped silently, with no view and no log entry, unlike unmatched item
     * classes.
     */
    private void unknownTagFound(UnknownTag tag) {
    }

    /**
     * Builds its message by appending a fixed suffix: "Location" gives "Location without info not
     * supported any more."
     */
    static class GameItemLinkWithoutInfoNotSupportedException extends RuntimeException {
        GameItemLinkWithoutInfoNotSupportedException(String message) {
            super(message + " without info not supported any more.");
        }
    }
}
