/*
 * Holds one category's four strings (sign, key, title, count), set once in the constructor and
 * read through getters; count stays text, so it is shown exactly as passed.
 */
package com.qualefen.generalknowledgemcqs;

public class Category {
    String sign;
    String key;
    String title;
    String count;

    public Category(String sign, String key, String title, String count) {
        this.sign = sign;
        this.key = key;
        this.title = title;
        this.count = count;
    }


    public String getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }

    public String getSign() {
        return sign;
    }

    public String getTitle() {
        return title;
    }


}
