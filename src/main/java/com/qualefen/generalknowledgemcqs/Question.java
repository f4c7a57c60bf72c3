/*
 * Plain value holder for one multiple-choice entry: the constructor stores ten strings once and
 * the getters hand them back unchanged, with no validation or null checks.
 */
package com.qualefen.generalknowledgemcqs;

/**
 * Holds one question. getType returns the category number ("1".."5", the cat_id), which picks
 * the thumbnail; getCatsTitle returns the entry's type, the category's name.
 */
public class Question {
    /**
     * These fields are package-private and not final, so other classes in this package can read or
     * overwrite them directly without going through the getters.
     */
    String id;
    String questionId;
    String catId;
    String title;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    String answer;
    String type;

    /**
     * All ten parameters are String, so the compiler cannot catch two swapped arguments. Callers
     * must keep this exact order, with catId third and type last, because getType and getCatsTitle
     * each return the other one's name.
     */
    public Question(String id, String questionId, String catId, String title, String optionA, String optionB,
                    String optionC, String optionD, String answer, String type) {
        this.id = id;
        this.questionId = questionId;
        this.catId = catId;
        this.title = title;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answer = answer;
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return catId;
    }

    public String getCatsTitle() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }


}
