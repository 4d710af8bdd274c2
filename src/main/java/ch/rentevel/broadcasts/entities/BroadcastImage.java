/*
 * Describes one broadcast image from JSON and builds its URL from a base path, a size stack name
 * and a hash. The Sizes annotation lets lint limit getUrl's argument to the twelve STACK
 * constants.
 */
package ch.rentevel.broadcasts.entities;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BroadcastImage {

    @JsonProperty("base_path")
    private String basePath;

    private String hash;
    private String title;
    private String source;

    public static final String STACK_60 = "teleboyteaser1";
    public static final String STACK_140 = "teleboyteaser2";
    public static final String STACK_220 = "teleboyteaser3";
    public static final String STACK_300 = "teleboyteaser4";
    public static final String STACK_380 = "teleboyteaser5";
    public static final String STACK_460 = "teleboyteaser6";
    public static final String STACK_540 = "teleboyteaser7";
    public static final String STACK_620 = "teleboyteaser8";
    public static final String STACK_700 = "teleboyteaser9";
    public static final String STACK_780 = "teleboyteaser10";
    public static final String STACK_860 = "teleboyteaser11";
    public static final String STACK_940 = "teleboyteaser12";

    /**
     * With SOURCE retention the check exists only at build time, and any string still works at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STACK_60, STACK_140, STACK_220, STACK_300, STACK_380, STACK_460, STACK_540, STACK_620, STACK_700,
            STACK_780, STACK_860, STACK_940})
    public @interface Sizes {
    }

    /**
     * Nothing is inserted after basePath, so basePath must end in a separator. For example,
     * basePath "img/", size STACK_60 and hash "abc" give "img/" + STACK_60 + "/abc.jpg". A null
     * basePath or hash appears as the text "null".
     */
    public String getUrl(@Sizes String size) {
        String postfix = ".jpg";
        return basePath + size + "/" + hash + postfix;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
