/*
 * Data holder for a team's key, name, score, pin and sorting value, filled by the five-argument
 * constructor and read through getters. The empty constructor leaves the strings null and the
 * numbers zero.
 */
package com.velravio.outdoorpuzzlegame.shared.firebase.database;

public class FDTeam {
    private String key;
    private String name;
    private int score;
    private String pin;
    private long sorting;

    public FDTeam() {
    }

    public FDTeam(String webKey, String name, int score, String pin, long sorting) {
        this.key = webKey;
        this.name = name;
        this.score = score;
        this.pin = pin;
        this.sorting = sorting;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getPin() {
        return pin;
    }
}
