/*
 * Sends a team's answer to one question in the background and gives the server's updated question
 * to the game service on the UI thread. An I/O failure is logged and yields null, and
 * onPostExecute then skips the update, so the service keeps its old question state.
 */
package com.velravio.outdoorpuzzlegame.services.game;

import android.os.AsyncTask;

import com.velravio.outdoorpuzzlegame.activegamesendpoint.Activegamesendpoint;
import com.velravio.outdoorpuzzlegame.activegamesendpoint.model.Question;
import com.velravio.outdoorpuzzlegame.utils.SafeCrashlytics;

import java.io.IOException;

public class SendQuestionAnswerTask extends AsyncTask<Void, Void, Question> {
    private Activegamesendpoint activegamesendpoint;
    private GameService gameService;
    private String teamKey;
    private String questionKey;
    private String answer;

    public SendQuestionAnswerTask(Activegamesendpoint activegamesendpoint, GameService gameService, String teamKey, String questionKey, String answer) {
        this.activegamesendpoint = activegamesendpoint;
        this.gameService = gameService;
        this.teamKey = teamKey;
        this.questionKey = questionKey;
        this.answer = answer;
    }

    @Override
    protected Question doInBackground(Void... voids) {
        // Stays null when the request throws, which is the case onPostExecute checks for.
        Question updatedQuestion = null;
        try {
            updatedQuestion = activegamesendpoint.sendQuestionAnswer(teamKey, questionKey, answer).execute();
        } catch (IOException e) {
            SafeCrashlytics.logException(e);
        }
        return updatedQuestion;
    }

    @Override
    protected void onPostExecute(Question question) {
        super.onPostExecute(question);
        if (question != null) {
            gameService.updateQuestion(question);
        }
    }
}
