/*
 * Holds an id, an answer and two string arrays named tips and keyboard, with accessors. get_id and
 * getId both return the same _id field. The arrays are kept as passed, so later changes to them
 * through any reference show through the getters.
 */
package com.lorrilio.congratulationseidalfitr.coreData;

public class Image {
    private int _id;
    private String answer;
    private String[] tips;
    private String[] keyboard;

    public Image(int _id, String answer,String[] tips, String[] keyboard) {
        this._id = _id;
        this.answer = answer;
        this.tips = tips;
        this.keyboard = keyboard;
    }

    public void setAnswer(String answer) {

    }

    public int get_id() {
        return _id;
    }

    public String[] getTips() {
        return tips;
    }

    public void setTips(String[] tips) {
        this.tips = tips;
    }

    public String[] getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(String[] keyboard) {
        this.keyboard = keyboard;
    }

    public int getId() {
        return this._id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String getAnswer() {
        return this.answer;
    }

    /**
     * Prints only _id and answer, not the arrays.
     */
    @Override
    public String toString() {
        return "Image{" +
                "_id='" + _id + '\'' +
                ", answer='" + answer + '\'' +
                "}";
    }
}
