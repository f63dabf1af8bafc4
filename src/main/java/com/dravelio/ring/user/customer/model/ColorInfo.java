/*
 * Holds the colour values sent to the customer-service page and can only be written. Each field
 * has only a setter, so the caller fills the ones it needs and the object is then serialised to
 * JSON. A field that is never set stays null.
 */
package com.dravelio.ring.user.customer.model;

/**
 * The app's colours (#AARRGGBB) handed to the customer-service page as JSON, so it matches the app.
 */
public class ColorInfo {
    /**
     * No getters exist, so nothing in this class reads these values back.
     */
    private String main_bg;
    private String title_color;
    private String faqs_bg;
    private String faqs_high_color;
    private String faqs_arrows_high_color;
    private String faqs_color;
    private String faqs_arrows_color;
    private String faqs_line_color;
    private String faq_title_color;
    private String faq_line_color;
    private String faq_answer_color;
    private String faqs_type_color;

    /**
     * Setters store the value unchanged. No format check is made, so a string not in #AARRGGBB
     * form is passed on as given.
     */
    public void setMain_bg(String main_bg) {
        this.main_bg = main_bg;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public void setFaqs_bg(String faqs_bg) {
        this.faqs_bg = faqs_bg;
    }

    public void setFaqs_high_color(String faqs_high_color) {
        this.faqs_high_color = faqs_high_color;
    }

    public void setFaqs_arrows_high_color(String faqs_arrows_high_color) {
        this.faqs_arrows_high_color = faqs_arrows_high_color;
    }

    public void setFaqs_color(String faqs_color) {
        this.faqs_color = faqs_color;
    }

    public void setFaqs_arrows_color(String faqs_arrows_color) {
        this.faqs_arrows_color = faqs_arrows_color;
    }

    public void setFaqs_line_color(String faqs_line_color) {
        this.faqs_line_color = faqs_line_color;
    }

    public void setFaq_title_color(String faq_title_color) {
        this.faq_title_color = faq_title_color;
    }

    public void setFaq_line_color(String faq_line_color) {
        this.faq_line_color = faq_line_color;
    }

    public void setFaq_answer_color(String faq_answer_color) {
        this.faq_answer_color = faq_answer_color;
    }

    public void setFaqs_type_color(String faqs_type_color) {
        this.faqs_type_color = faqs_type_color;
    }
}
