/*
 * Data holder for one translation row, passed between HistoryHelper and the history list. The
 * fields are public and the getters return them unchanged.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.model;

/**
 * One saved translation: its row id, the source code and text, and the target code and text. The
 * id is 0 until the row has been read back from the database.
 */
public class History {

    public int id;
    public String inCode;
    public String inText;
    public String outCode;
    public String outText;

    /**
     * Used for rows read back from the table. It chains to the four-argument constructor and then
     * sets id, which HistoryFragmentTest expects to equal what insert returned.
     */
    public History(int id, String inCode, String inText, String outCode, String outText) {
        this(inCode, inText, outCode, outText);
        this.id = id;
    }

    /**
     * Used for rows not yet stored. Nothing is checked here, so null text gets through;
     * HistoryHelper.insert answers -1 for a null inText.
     */
    public History(String inCode, String inText, String outCode, String outText) {
        this.inCode = inCode;
        this.inText = inText;
        this.outCode = outCode;
        this.outText = outText;
    }

    public int getId() {
        return id;
    }

    public String getInCode() {
        return inCode;
    }

    public String getInText() {
        return inText;
    }

    public String getOutCode() {
        return outCode;
    }

    public String getOutText() {
        return outText;
    }
}
