/*
 * Keeps the user's plain text and renders it in one of five styles, tracking a cursor position in
 * both the plain and the rendered text. One shared instance holds the plain text, its rendered
 * form and both indexes. textChange folds an edit of the rendered text back into the plain text,
 * and modeChange switches the style; both then call fontConvert and then indexConvert so the
 * rendered text and index follow the new state. Two styles look up replacements in asset
 * dictionaries, two add fixed marks after each character, and one leaves the text unchanged.
 */
package com.norromex.mars.font;

import android.util.Log;

import com.norromex.mars.AppDelegate;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FontManager {
    /**
     * Shared instance, created on the first getInstance call; after freeInstance the next call
     * starts again from SIMPLE_ZH with empty text.
     */
    static FontManager mInstance = null;
    protected FontType mType;
    /**
     * Plain text as typed, before styling; textChange rebuilds it from each edit and every
     * converter reads it.
     */
    protected String mOriginalText = "";
    protected String mConvertedText = "";
    /**
     * Cursor position in the plain text, set only through setIndex; mConvertedIndex holds the
     * matching position in the rendered text.
     */
    protected int mOriginalIndex = 0;
    protected int mConvertedIndex = 0;

    public enum FontType {
        SIMPLE_ZH,
        MARS1,
        MARS2,
        MARS3,
        TRAD_ZH
    }

    public static FontManager getInstance() {
        if (mInstance == null) {
            mInstance = new FontManager();
        }
        return mInstance;
    }

    public static void freeInstance() {
        mInstance = null;
        Log.e("life", "FontManager.freeInstance()");
    }

    protected FontManager() {
        this.mType = FontType.SIMPLE_ZH;
    }

    /**
     * Sets the style and then renders the stored text and index again under it, so switching
     * styles keeps what was typed.
     */
    public void modeChange(FontType type) {
        switch (type) {
            case SIMPLE_ZH:
            case MARS1:
            case MARS2:
            case MARS3:
            case TRAD_ZH:
                this.mType = type;
                break;
            default:
                this.mType = FontType.SIMPLE_ZH;
                break;
        }
        fontConvert();
        indexConvert();
    }

    /**
     * Maps an edit of the rendered text onto the plain text. The edit is given as a start, a
     * replaced length and a new length, all measured in the rendered string.
     */
    public void textChange(String newText, int start, int lengthBefore, int lengthAfter) {
        switch (this.mType) {
            case SIMPLE_ZH:
            case MARS1:
            case TRAD_ZH:
                String changedText = newText.substring(start, start + lengthAfter);
                String prefix = "";
                if (this.mOriginalText != null) {
                    prefix = this.mOriginalText.substring(0, start);
                }
                String suffix = "";
                if (this.mOriginalText != null) {
                    suffix = this.mOriginalText.substring(start + lengthBefore);
                }
                // These styles give one rendered char per plain char, so positions carry over
                // directly: plain "abc" edited to "aXbc" with start 1, before 0 and after 1 gives
                // "a" + "X" + "bc".
                this.mOriginalText = prefix + changedText + suffix;
                fontConvert();
                indexConvert();
                return;
            case MARS2:
                // Displayed text holds two chars per original char, so positions are halved
                String changedText2 = newText.substring(start, start + lengthAfter);
                String prefix2 = "";
                String suffix2 = "";
                // For a pure insertion, an odd start falls between a char and its mark, so it is
                // moved past the mark before halving. Typing c at 3 in rendered "aXbX" gives start
                // 4, prefix "ab" and plain "abc"; the inserted text is still cut using the
                // unadjusted start.
                if (lengthBefore == 0 && lengthAfter != 0) {
                    if (start % 2 == 1) {
                        start++;
                    }
                    if (this.mOriginalText != null) {
                        prefix2 = this.mOriginalText.substring(0, start / 2);
                    }
                    if (this.mOriginalText != null) {
                        suffix2 = this.mOriginalText.substring(start / 2);
                    }
                } else if (lengthBefore != 0 && lengthAfter == 0) {
                    // Deleting one rendered char removes the whole plain char of its pair: start 0
                    // or start 1 on "aXbX" both give prefix "" and suffix "b".
                    if (lengthBefore == 1) {
                        if (this.mOriginalText != null) {
                            prefix2 = this.mOriginalText.substring(0, start / 2);
                        }
                        if (this.mOriginalText != null) {
                            suffix2 = this.mOriginalText.substring((start / 2) + lengthBefore);
                        }
                    } else {
                        // For a longer deletion, an odd start, or else an odd length, is rounded
                        // up before halving. Start 0 with length 4 on "aXbXcX" keeps only "c".
                        if (start % 2 == 1) {
                            start++;
                        } else if (lengthBefore % 2 == 1) {
                            lengthBefore++;
                        }
                        if (this.mOriginalText != null) {
                            prefix2 = this.mOriginalText.substring(0, start / 2);
                        }
                        if (this.mOriginalText != null) {
                            suffix2 = this.mOriginalText.substring((start / 2) + (lengthBefore / 2));
                        }
                    }
                } else {
                    // Replacements, and calls with both lengths zero, use the same rounding as the
                    // longer deletion.
                    if (start % 2 == 1) {
                        start++;
                    } else if (lengthBefore % 2 == 1) {
                        lengthBefore++;
                    }
                    if (this.mOriginalText != null) {
                        prefix2 = this.mOriginalText.substring(0, start / 2);
                    }
                    if (this.mOriginalText != null) {
                        suffix2 = this.mOriginalText.substring((start / 2) + (lengthBefore / 2));
                    }
                }
                this.mOriginalText = prefix2 + changedText2 + suffix2;
                fontConvert();
                indexConvert();
                return;
            default:
                return;
        }
    }

    public void setIndex(int newIndex) {
        this.mOriginalIndex = newIndex;
    }

    public String getConvertedText() {
        return this.mConvertedText;
    }

    public int getConvertedIndex() {
        return this.mConvertedIndex;
    }

    public int getOriginalIndex() {
        return this.mOriginalIndex;
    }

    /**
     * Returns the name of the current style's enum constant as text.
     */
    public String getFontType() {
        String result;
        switch (this.mType) {
            case SIMPLE_ZH:
                result = "SIMPLE_ZH";
                break;
            case MARS1:
                result = "MARS1";
                break;
            case MARS2:
                result = "MARS2";
                break;
            case MARS3:
                result = "MARS3";
                break;
            case TRAD_ZH:
                result = "TRAD_ZH";
                break;
            default:
                result = "error, no font type";
                break;
        }
        return result;
    }

    /**
     * Converts the plain cursor position into the rendered one. It runs only from modeChange and
     * textChange, so a setIndex call shows up in getConvertedIndex only after one of them. MARS2
     * doubles the index (3 becomes 6). MARS3 counts the three leading chars and then three per
     * plain char, so index 2 becomes 9.
     */
    protected void indexConvert() {
        switch (this.mType) {
            case SIMPLE_ZH:
            case MARS1:
            case TRAD_ZH:
                this.mConvertedIndex = this.mOriginalIndex;
                return;
            case MARS2:
                this.mConvertedIndex = this.mOriginalIndex * 2;
                return;
            case MARS3:
                this.mConvertedIndex = (this.mOriginalIndex + 1) * 3;
                return;
            default:
                this.mConvertedIndex = this.mOriginalIndex;
                return;
        }
    }

    protected void fontConvert() {
        // Cleared first because the MARS2, MARS3 and dictionary converters append to it instead of
        // assigning it.
        this.mConvertedText = "";
        switch (this.mType) {
            case SIMPLE_ZH:
                simpleZhConvert();
                return;
            case MARS1:
                mars1_convert();
                return;
            case MARS2:
                mars2_convert();
                return;
            case MARS3:
                mars3_convert();
                return;
            case TRAD_ZH:
                tradZhConvert();
                return;
            default:
                return;
        }
    }

    protected void simpleZhConvert() {
        this.mConvertedText = this.mOriginalText;
    }

    protected void mars1_convert() {
        String dicPath = "mars_dic1.txt";
        fontConvertFromDic(dicPath);
    }

    /**
     * Appends one fixed character after every plain char, which doubles the length: "ab" becomes
     * a, mark, b, mark.
     */
    protected void mars2_convert() {
        StringBuilder sb = new StringBuilder(1);
        char ch = (char) Integer.parseInt("0489", 16);
        sb.append(ch);
        String juhua = sb.toString();
        for (int i = 0; i < this.mOriginalText.length(); i++) {
            this.mConvertedText += this.mOriginalText.charAt(i) + juhua;
        }
    }

    /**
     * Puts the same pair of fixed characters after an opening bracket and after each plain char,
     * then closes the bracket. For example, "ab" becomes ten chars: "[", pair, "a", pair, "b",
     * pair, "]". Empty text stays empty, with no brackets.
     */
    protected void mars3_convert() {
        StringBuilder sb = new StringBuilder(1);
        String code = "0304";
        char ch = (char) Integer.parseInt(code, 16);
        sb.append(ch);
        String upLine = sb.toString();
        StringBuilder sb2 = new StringBuilder(1);
        String code2 = "0332";
        char ch2 = (char) Integer.parseInt(code2, 16);
        sb2.append(ch2);
        String bottomLine = sb2.toString();
        String wholeLine = upLine + bottomLine;
        if (this.mOriginalText.length() != 0) {
            this.mConvertedText = "[" + wholeLine;
            for (int i = 0; i < this.mOriginalText.length(); i++) {
                this.mConvertedText += this.mOriginalText.charAt(i) + wholeLine;
            }
            this.mConvertedText += "]";
            return;
        }
        this.mConvertedText = "";
    }

    protected void tradZhConvert() {
        String dicPath = "mars_dic_traditional.txt";
        fontConvertFromDic(dicPath);
    }

    // Dictionary entries are a character, a tab, then its replacement character
    protected void fontConvertFromDic(String dicPath) {
        // The dictionary is scanned from its start for each plain char. When openDic returns an
        // empty string, every char is copied unchanged.
        String dicStr = openDic(dicPath);
        for (int i = 0; i < this.mOriginalText.length(); i++) {
            int j = 0;
            while (true) {
                if (j < dicStr.length()) {
                    if (dicStr.charAt(j) == this.mOriginalText.charAt(i)) {
                        j++;
                        // A matching char counts only when a tab follows it; otherwise the scan
                        // goes on. The dictionary's last char has nothing after it.
                        if (j < dicStr.length() && dicStr.charAt(j) == '\t') {
                            j++;
                            this.mConvertedText += dicStr.charAt(j);
                            break;
                        }
                    }
                    j++;
                } else {
                    break;
                }
            }
            // j reaches or passes the end only when no entry matched; a match breaks out with j
            // below the length, so the char is then copied as it is.
            if (j >= dicStr.length()) {
                this.mConvertedText += this.mOriginalText.charAt(i);
            }
        }
    }

    /**
     * Reads a whole asset file as UTF-8, sizing the buffer from available(). Any failure prints
     * the stack trace and returns an empty string.
     */
    protected String openDic(String path) {
        String res = "";
        try {
            InputStream in = AppDelegate.getApp().getAssets().open(path);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
