/*
 * Shows one question, lets the player enter an answer and sends it through the game service.
 * setQuestion only stores the key. Each gameReady call looks the question up, rebuilds title,
 * status, question text and answer inputs, and stops the timing trace started by the last answer
 * click. The answer JSON's type picks the input: a number field, radio buttons, or a map whose
 * draggable marker is tested against a polygon. Every input writes into the answer field, and
 * updateAnswerButton weighs it against status and retry wait to allow sending, while MapView
 * lifecycle calls are forwarded from the fragment.
 */
package com.velravio.outdoorpuzzlegame.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.maps.android.PolyUtil;
import com.velravio.outdoorpuzzlegame.R;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question;
import com.velravio.outdoorpuzzlegame.utils.TextToViewGroupConverter;
import com.velravio.outdoorpuzzlegame.viewgroups.LockableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerDragListener {

    /**
     * Status value for a right answer. QuestionsFragmentAdapter compares against it too, and it is
     * the key of the flag in a map answer's JSON.
     */
    public final static String CORRECT = "correct";
    private Question question;
    private String questionKey;
    private TextView titleTextView;
    private TextView statusTextView;
    private LinearLayout containerLayout;
    private LinearLayout.LayoutParams layoutParams;
    private Button answerButton;
    /**
     * Current answer text sent to the server; null means nothing entered yet, which keeps the
     * answer button disabled.
     */
    private String answer;
    /**
     * Polygon vertices read from a "Map" question's answer JSON; onMarkerDragEnd tests the marker
     * against them.
     */
    private List<LatLng> answerPolygon = new ArrayList<>();
    private MapView mapView;
    private LockableScrollView lockableScrollView;
    /**
     * Started on each answer click and stopped on the next gameReady, so it times the span between
     * the two.
     */
    private Trace questionAnsweredTrace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, null);

        // One LayoutParams instance is shared by every answer view and radio button added later:
        // full width, wrapped height, margins on top, left and right.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.view_margin);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.view_margin);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.view_margin);

        titleTextView = view.findViewById(R.id.titleTextView);

        containerLayout = view.findViewById(R.id.containerLayout);
        answerButton = view.findViewById(R.id.answerButton);
        answerButton.setOnClickListener(questionButtonClickListener);

        mapView = view.findViewById(R.id.mapView);
        // MapView needs onCreate before use. getMapAsync later calls onMapReady on this fragment.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        statusTextView = view.findViewById(R.id.statusTextView);

        lockableScrollView = view.findViewById(R.id.lockableScrollView);

        // On first creation question is usually still null, so only the button is updated. While
        // answer is null the && stops before question is read.
        updateUi();

        return view;
    }

    private View.OnClickListener questionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View widget) {

            // The event and trace are recorded on every click, before the null-answer check.
            FirebaseAnalytics.getInstance(gameService).logEvent("question_answered", null);
            questionAnsweredTrace = FirebasePerformance.startTrace("question_answered");

            if (answer == null) {
                return;
            }

            gameService.sendQuestionAnswer(questionKey, answer);
            // The button stays disabled until a later updateAnswerButton call, from gameReady,
            // timeLeftUpdated or an input change, enables it again.
            answerButton.setEnabled(false);
        }
    };

    @Override
    public String getName() {
        return "Question";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // Logs the view only once the question is loaded; gameReady logs it as well when the
        // lookup succeeds.
        if (question != null) {
            analyticsEventLogger.logViewItem(questionKey, question.getName(), "question");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Must be called before the fragment receives gameReady, since the lookup uses this key.
     */
    public void setQuestion(String questionKey) {
        this.questionKey = questionKey;
    }

    @Override
    public void gameReady() {
        super.gameReady();

        if (questionAnsweredTrace != null) {
            questionAnsweredTrace.stop();
            questionAnsweredTrace = null;
        }

        question = gameService.getQuestion(questionKey);
        if (question != null) {
            analyticsEventLogger.logViewItem(questionKey, question.getName(), "question");
        }

        updateUi();
    }

    /**
     * Refreshes the status text and button so a counting-down retry wait shows. Both read
     * question, so the question must already be loaded.
     */
    @Override
    public void timeLeftUpdated() {
        updateStatus();
        updateAnswerButton();
    }

    private void updateUi() {

        if (question != null) {
            titleTextView.setText(question.getName());

            updateStatus();

            addItems();
        }

        updateAnswerButton();
    }

    /**
     * Maps the status to text: null means not answered, "correct" means right, and "incorrect"
     * shows the wait message while retry seconds are above zero. For example, 30 seconds is passed
     * as "30". Any other status throws UnknownQuestionStatus.
     */
    private void updateStatus() {
        String status;

        if (question.getStatus() == null) {
            status = getString(R.string.question_no_answer);
        } else if (CORRECT.equals(question.getStatus())) {
            status = getString(R.string.question_right);
        } else if ("incorrect".equals(question.getStatus())) {
            if (question.getRetryInSeconds() != null && question.getRetryInSeconds() > 0) {
                status = getString(R.string.question_wrong_waiting, question.getRetryInSeconds().toString());
            } else {
                status = getString(R.string.question_wrong);
            }
        } else {
            throw new UnknownQuestionStatus();
        }

        statusTextView.setText(status);
    }

    /**
     * Enabled only when an answer exists, no retry wait is pending and the question is not already
     * correct. For example, with status "incorrect", retry 15 disables the button, and retry 0
     * enables it once an answer is set.
     */
    private void updateAnswerButton() {
        answerButton.setEnabled(
                answer != null &&
                        (question.getRetryInSeconds() == null || question.getRetryInSeconds() <= 0) &&
                        (question.getStatus() == null || !CORRECT.equals(question.getStatus())));
    }

    private void addItems() {
        // Clears the old views first, because updateUi runs on every gameReady and would otherwise
        // stack duplicates.
        containerLayout.removeAllViews();

        addQuestionTextViews();
        addAnswerViews();
    }

    private void addQuestionTextViews() {

        // The question text goes into containerLayout through TextToViewGroupConverter before the
        // answer views, which addItems adds afterwards.
        if (question.getText() != null) {
            String text = question.getText();
            TextToViewGroupConverter textToViewGroupConverter = new TextToViewGroupConverter();
            textToViewGroupConverter.convert(text, containerLayout, this);
        }
    }

    private void addAnswerViews() {
        if (question.getAnswer() != null) {
                    try {
                        // The answer JSON carries "questionType"; MultipleChoice options sit under
                        // answer.answers and Map vertices under answer as objects with lat and
                        // lng.
                        JSONObject jsonObject = new JSONObject(question.getAnswer());

                        String questionType = jsonObject.getString("questionType");

                        // Inputs are built only while the question is not answered correctly.
                        // questionType is still read above so the map visibility below can use it.
                        if (question.getStatus() == null || !CORRECT.equals(question.getStatus())) {
                            switch (questionType) {
                                case "Number":
                                    addAnswerNumberViews();
                                    break;
                                case "MultipleChoice":
                                    JSONArray answerArray = jsonObject.getJSONObject("answer").getJSONArray("answers");
                                    String[] answerStrings = new String[answerArray.length()];
                                    for (int i = 0; i < answerStrings.length; i++) {
                                        answerStrings[i] = answerArray.get(i).toString();
                                    }

                                    addAnswerMultipleChoiceViews(answerStrings);
                                    break;
                                case "Map":
                                    // Cleared before refilling so a rebuild on a later gameReady
                                    // does not append the vertices twice.
                                    answerPolygon.clear();

                                    JSONArray array = jsonObject.getJSONArray("answer");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject latLng = array.getJSONObject(i);
                                        answerPolygon.add(new LatLng(latLng.getDouble("lat"), latLng.getDouble("lng")));
                                    }

                                    break;
                                default:
                                    throw new UnknownQuestionType();
                            }
                        }

                        // The map shows only for a Map question that is not yet correct; every
                        // other case hides it.
                        mapView.setVisibility((!"Map".equals(questionType) || (question.getStatus() != null && CORRECT.equals(question.getStatus()))) ? View.GONE : View.VISIBLE);

                    } catch (JSONException e) {
                        // Malformed or incomplete answer JSON surfaces as an unchecked exception
                        // wrapping the parse error.
                        throw new IncorrectJsonInAnswerException(e);
                    }
                }
    }

    private void addAnswerNumberViews() {
        EditText editText = new EditText(containerLayout.getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackgroundResource(R.drawable.overview_block_background);

        int padding = getResources().getDimensionPixelSize(R.dimen.view_margin);
        editText.setPadding(padding, padding, padding, padding);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets answer to null, which disables the button. Typing "42"
                // makes the answer "42".
                answer = s.length() > 0 ? s.toString() : null;
                updateAnswerButton();
            }
        });

        containerLayout.addView(editText, layoutParams);
    }

    private void addAnswerMultipleChoiceViews(String[] strings) {
        RadioGroup radioGroup = new RadioGroup(containerLayout.getContext());
        radioGroup.setBackgroundResource(R.drawable.overview_block_background);

        int padding = getResources().getDimensionPixelSize(R.dimen.view_margin);
        radioGroup.setPadding(padding, padding, padding, padding);

        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            RadioButton radioButton = new RadioButton(containerLayout.getContext());
            radioButton.setText(string);
            // Radio ids are the option indexes, so the sent answer is the index. Choosing the
            // third option sends "2".
            radioButton.setId(i);
            radioGroup.addView(radioButton, layoutParams);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores callbacks carrying View.NO_ID, the id RadioGroup reports when no button
                // is checked.
                if (checkedId > View.NO_ID) {
                    answer = Integer.toString(checkedId);
                    updateAnswerButton();
                }
            }
        });

        containerLayout.addView(radioGroup, layoutParams);
    }

    /**
     * Places one draggable marker at 0,0 with the camera at zoom 1. A tap on the map moves the
     * marker and reuses the drag-end logic, so both gestures produce an answer the same way.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMyLocationEnabled(false);

        final Marker marker = googleMap.addMarker(new MarkerOptions().draggable(true).position(new LatLng(0, 0)).title("Marker"));

        googleMap.setOnMapClickListener(latLng -> {
                    marker.setPosition(latLng);
                    onMarkerDragEnd(marker);
                }
        );

        googleMap.setOnMarkerDragListener(this);

        googleMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(CameraPosition.fromLatLngZoom(
                        new LatLng(0, 0), 1)));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Scrolling is switched off for the drag and switched back on in onMarkerDragEnd.
        lockableScrollView.setScrollingEnabled(false);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }
    /**
     * Also reached from a map tap without a drag start; re-enabling scrolling then has no prior
     * disable to undo.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        lockableScrollView.setScrollingEnabled(true);
        LatLng latLng = marker.getPosition();

        // The last argument true makes PolyUtil treat polygon edges as geodesic (great-circle)
        // segments.
        boolean correct = PolyUtil.containsLocation(
                latLng,
                answerPolygon,
                true
        );

        // The answer sent is a JSON string such as
        // {"correct":true,"latitude":52.1,"longitude":5.3}, with the inside-polygon result worked
        // out on the device.
        JSONObject answerJson = new JSONObject();
        try {
            answerJson.put(CORRECT, correct);
            answerJson.put("latitude", latLng.latitude);
            answerJson.put("longitude", latLng.longitude);
        } catch (JSONException e) {
            throw new QuestionFragmentException(e);
        }

        this.answer = answerJson.toString();

        updateAnswerButton();
    }

    /**
     * Unchecked exceptions for an unsupported question type, status, malformed answer JSON or map
     * answer building failure; none is caught in this class.
     */
    private static class UnknownQuestionType extends RuntimeException {
    }

    private static class UnknownQuestionStatus extends RuntimeException {
    }

    private static class IncorrectJsonInAnswerException extends RuntimeException {
        public IncorrectJsonInAnswerException(Throwable cause) {
            super(cause);
        }
    }

    private static class QuestionFragmentException extends RuntimeException {
        QuestionFragmentException(Throwable cause) {
            super(cause);
        }
    }
}
