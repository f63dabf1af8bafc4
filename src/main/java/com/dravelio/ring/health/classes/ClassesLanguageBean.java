/*
 * Holds a language code and its translated text, with getters only, and is Serializable so it can
 * travel through Java serialization.
 */
package com.dravelio.ring.health.classes;

import java.io.Serializable;

public class ClassesLanguageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String code;
    private String translate;

    public ClassesLanguageBean(String code, String translate) {
        this.code = code;
        this.translate = translate;
    }

    public String getCode() {
        return code;
    }

    public String getTranslate() {
        return translate;
    }
}
