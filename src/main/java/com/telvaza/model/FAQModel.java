package com.telvaza.model;

/**
 * One question of a product's FAQ list with its answer (the answer may hold HTML).
 */
public class FAQModel {
    private final String question;
    private final String answer;

    public FAQModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
