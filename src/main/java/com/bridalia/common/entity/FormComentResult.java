package com.bridalia.common.entity;

/**
 * Gson form of a reply whose result is a plain word, e.g. "success".
 */
public class FormComentResult {
    private String result;

    public String getResult() {
        return result;
    }
}
