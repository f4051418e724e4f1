/*
 * Holds two strings, each paired with an int, all four set together through the four-argument
 * constructor or one by one through the setters after the no-argument constructor. Nothing checks
 * or limits the int values, so the getters return whatever was last stored, zero by default.
 */
package com.norvarix.palm.home.model;

/**
 * Description：主页顶部车夜根据车夜切换变化的内容组建
 */
public class TopContent {
    private String content1;
    private int show1;
    private String content2;
    private int show2;

    public TopContent(String content1, int show1, String content2, int show2) {
        this.content1 = content1;
        this.show1 = show1;
        this.content2 = content2;
        this.show2 = show2;
    }

    public TopContent() {
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public int getShow1() {
        return show1;
    }

    public void setShow1(int show1) {
        this.show1 = show1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getShow2() {
        return show2;
    }

    public void setShow2(int show2) {
        this.show2 = show2;
    }
}
